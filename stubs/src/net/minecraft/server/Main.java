// Stand-in for the Minecraft server's main class: starts the server on a world folder (world/
// unless an argument names another) and runs console commands read from standard input on the
// server thread. Its own lines: place X Y Z [dimension], level N, entities, save-all, stop.
package net.minecraft.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Objects;

import org.joml.Vector3f;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Handles stop, save-all, place, level and entities itself before the command dispatcher sees
 * them, whereas the real server has stop and save-all as registered commands; here stop just ends
 * console input and halts the loop, which then saves.
 */
public class Main {
    private final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8);
    private final MinecraftServer server;
    private ServerLevel level;
    private Vec3 position = new Vec3(0, 0, 0);
    private int permissionLevel = 4;

    private Main(MinecraftServer server) {
        this.server = server;
        level = server.getLevel("minecraft:overworld");
    }

    public static void main(String[] args) throws Exception {
        Path world = Path.of(args.length > 0 ? args[0] : "world");
        MinecraftServer server = new MinecraftServer(world);
        server.start();
        Main console = new Main(server);
        console.out.println("Server started on " + world.toAbsolutePath() + "; type commands, or stop");
        Thread thread = new Thread(server::runLoop, "Server thread");
        thread.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String command = line.trim();
            if (!command.isEmpty()) {
                server.execute(() -> console.handle(command));
            }
        }
        server.halt();
        thread.join();
        console.out.println("Saved and stopped");
    }

    private void handle(String line) {
        String[] words = line.split("\\s+");
        try {
            switch (words[0]) {
                case "place" -> {
                    Vec3 pos = new Vec3(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                    if (words.length > 4) {
                        level = Objects.requireNonNull(server.getLevel(words[4]), "no level " + words[4]);
                    }
                    position = pos;
                }
                case "level" -> permissionLevel = Integer.parseInt(words[1]);
                case "entities" -> server.m_129785_().forEach(l -> l.entities().forEach(e -> out.println(describe(l, e))));
                case "save-all" -> {
                    // Writes only each level's dirty saved data, while Minecraft's save-all also
                    // saves chunks and players.
                    server.saveAll();
                    out.println("Saved the game");
                }
                default -> server.runCommand(new CommandSourceStack(level, position, permissionLevel, out::println),
                        line.startsWith("/") ? line.substring(1) : line);
            }
        } catch (RuntimeException e) {
            out.println("[failure] " + e);
        }
    }

    private static String describe(ServerLevel level, Entity entity) {
        String line = level.m_46472_().m_135782_() + " " + entity.getType() + " " + entity.m_19880_() + " pos=" + entity.position()
                + " yaw=" + entity.getYRot() + " pitch=" + entity.getXRot();
        if (entity instanceof Display.TextDisplay display) {
            Vector3f scale = display.m_20088_().get(Display.f_268489_);
            line += " text=\"" + display.getText().getString().replace("\n", "\\n") + "\" scale=(" + scale.x + ", " + scale.y + ", "
                    + scale.z + ") billboard=" + display.m_20088_().get(Display.f_268593_) + " width=" + display.getLineWidth()
                    + " flags=" + display.m_269327_();
        }
        return line;
    }
}

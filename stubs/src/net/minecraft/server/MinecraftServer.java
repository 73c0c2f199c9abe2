// Stand-in for the Minecraft server: three levels, a command dispatcher and a loop of 20 ticks a
// second. It loads the mod as Forge does and posts Forge's server events. It has no players.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.LockSupport;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.ModLoader;

public class MinecraftServer {
    private final Map<String, ServerLevel> levels = new LinkedHashMap<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private boolean running = true;

    /** A server on the world folder; each level keeps its data in a folder of its own. */
    public MinecraftServer(Path worldFolder) {
        String[][] dimensions = {{"minecraft:overworld", ""}, {"minecraft:the_nether", "DIM-1"}, {"minecraft:the_end", "DIM1"}};
        for (String[] dimension : dimensions) {
            ResourceKey<Level> key = new ResourceKey<>(new ResourceLocation(dimension[0]));
            levels.put(dimension[0], new ServerLevel(this, key, worldFolder.resolve(dimension[1])));
        }
    }

    /** Loads the mod, then posts RegisterCommandsEvent and ServerStartedEvent. */
    public void start() throws Exception {
        ModLoader.loadMods();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /** One tick: a ServerTickEvent with phase START, then one with phase END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Queues a task for the server thread, which runs it between ticks. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** The server thread: ticks 20 times a second until halted, then saves. */
    public void runLoop() {
        while (running) {
            long next = System.nanoTime() + 50_000_000L;
            for (Runnable task; (task = tasks.poll()) != null; ) {
                task.run();
            }
            tick();
            LockSupport.parkNanos(next - System.nanoTime());
        }
        saveAll();
    }

    /** Stops the loop once the tasks queued before are done. */
    public void halt() {
        execute(() -> running = false);
    }

    /** Runs a command; a parse error goes to the source as a failure. */
    public void runCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        }
    }

    /** Writes the dirty saved data of every level. */
    public void saveAll() {
        levels.values().forEach(level -> level.m_8895_().save());
    }

    /** All levels. */
    public Collection<ServerLevel> m_129785_() {
        return levels.values();
    }

    /** The level of the name, such as minecraft:overworld, or null. */
    public ServerLevel getLevel(String dimension) {
        return levels.get(dimension);
    }

    /** The player count. */
    public int m_7416_() {
        return 0;
    }
}

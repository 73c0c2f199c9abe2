/*
 * Base for the hologram tests: it starts one server per test class on a temporary world. Its
 * helpers run commands as a console at a chosen position and permission level. They then find a
 * hologram's display by its holo: tag and its record in the overworld's HologramSaveData.
 */
package ru.welmevel.komaruholograms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Display;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

import ru.welmevel.komaruholograms.data.HologramData;
import ru.welmevel.komaruholograms.data.HologramSaveData;

/** Starts the stand-in server on a temporary world, which loads the mod as Forge does, and runs commands as its console. */
abstract class ServerTest {
    static final Vec3 ORIGIN = new Vec3(0, 0, 0);

    @TempDir
    static Path world;
    /**
     * Shared by every test in a class, so state left by one test is seen by the next; tests stay
     * apart by using distinct hologram ids.
     */
    static MinecraftServer server;

    @BeforeAll
    static void start() throws Exception {
        server = startServer(world);
    }

    static MinecraftServer startServer(Path folder) throws Exception {
        MinecraftServer started = new MinecraftServer(folder);
        started.start();
        return started;
    }

    /** Runs a command as the console would, and returns the messages that it sent. */
    static List<String> run(MinecraftServer on, Vec3 pos, int permissionLevel, String command) {
        List<String> messages = new ArrayList<>();
        // Messages reach the list through the source's output, with failures prefixed by
        // [failure], so a test can compare the whole list.
        on.runCommand(new CommandSourceStack(on.getLevel("minecraft:overworld"), pos, permissionLevel, messages::add), command);
        return messages;
    }

    static List<String> run(String command) {
        return run(server, ORIGIN, 4, command);
    }

    static Display.TextDisplay display(MinecraftServer on, String id) {
        // Returns null when no entity carries the tag, which the delete test relies on.
        return (Display.TextDisplay) on.getLevel("minecraft:overworld").entities().stream()
                .filter(e -> e.m_19880_().contains("holo:" + id)).findFirst().orElse(null);
    }

    static Display.TextDisplay display(String id) {
        return display(server, id);
    }

    static HologramData record(MinecraftServer on, String id) {
        return HologramSaveData.get(on.getLevel("minecraft:overworld")).getAll().get(id);
    }

    static HologramData record(String id) {
        return record(server, id);
    }

    static String text(Display.TextDisplay display) {
        return display.getText().getString();
    }

    static void assertRecord(String expected, HologramData record) {
        // HologramData's record toString lists components in declaration order, so the expected
        // text must follow that order and Vec3's own toString.
        assertEquals("HologramData[" + expected + "]", record.toString());
    }
}

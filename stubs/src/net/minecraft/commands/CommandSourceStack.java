// Stand-in for Minecraft's command source: where a command runs, with which permission level, and
// where its messages go. Failures are marked "[failure] ".
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final ServerLevel level;
    private final Vec3 position;
    private final int permissionLevel;
    private final Consumer<String> output;

    public CommandSourceStack(ServerLevel level, Vec3 position, int permissionLevel, Consumer<String> output) {
        this.level = level;
        this.position = position;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    /** Whether the source has the permission level. */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** The source's level. */
    public ServerLevel m_81372_() {
        return level;
    }

    /** The source's position. */
    public Vec3 m_81371_() {
        return position;
    }

    /** Sends a success message. */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        output.accept(message.get().getString());
    }

    /** Sends a failure message. */
    public void m_81352_(Component message) {
        output.accept("[failure] " + message.getString());
    }
}

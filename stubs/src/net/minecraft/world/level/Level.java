// Stand-in for Minecraft's level: its key, its server and the entities in it, held in memory.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final List<Entity> entities = new ArrayList<>();

    protected Level(MinecraftServer server, ResourceKey<Level> dimension) {
        this.server = server;
        this.dimension = dimension;
    }

    /** The server. */
    public MinecraftServer m_7654_() {
        return server;
    }

    /** The level's key. */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** Adds an entity to the level. */
    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    /** The entities inside the box, but the one excluded (none when null). */
    public List<Entity> m_45933_(Entity except, AABB box) {
        return entities.stream().filter(e -> e != except && box.contains(e.position())).toList();
    }

    public List<Entity> entities() {
        return entities;
    }
}

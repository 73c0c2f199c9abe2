// Stand-in for Minecraft's server level, with its saved data in its own folder.
package net.minecraft.server.level;

import java.nio.file.Path;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path folder) {
        super(server, dimension);
        dataStorage = new DimensionDataStorage(folder.resolve("data"));
    }

    /** The level's saved data. */
    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }
}

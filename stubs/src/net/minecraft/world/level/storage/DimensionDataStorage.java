// Stand-in for Minecraft's per-level saved data store. Each SavedData is kept in
// <folder>/<name>.dat, written with Java serialization of its tag.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    /**
     * Gets the data of the name: the one already loaded, else the one read from its file through
     * the reader, else a new one from the factory.
     */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> reader, Supplier<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            Path file = folder.resolve(n + ".dat");
            if (!Files.exists(file)) {
                return factory.get();
            }
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                return reader.apply((CompoundTag) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        });
    }

    /** Writes every dirty data to its file. */
    public void save() {
        for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
            if (!entry.getValue().isDirty()) {
                continue;
            }
            try {
                Files.createDirectories(folder);
                try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(folder.resolve(entry.getKey() + ".dat")))) {
                    out.writeObject(entry.getValue().m_7176_(new CompoundTag()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            entry.getValue().setDirty(false);
        }
    }
}

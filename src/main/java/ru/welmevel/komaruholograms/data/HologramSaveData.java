package ru.welmevel.komaruholograms.data;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

import ru.welmevel.komaruholograms.KomaruHolograms;

/**
 * Manages saving and loading of hologram data
 * in a level's save data.
 */
public class HologramSaveData extends SavedData {
    /**
     * Keyed by hologram ID, so adding an existing ID replaces its data. Save order follows HashMap
     * iteration, not insertion order.
     */
    private final Map<String, HologramData> holograms = new HashMap<>();

    /**
     * Gets or creates the hologram save data for the given level.
     *
     * @param level Server level
     * @return HologramSaveData instance
     */
    public static HologramSaveData get(ServerLevel level) {
        // "holograms" is the name this data is stored under. Changing it means data saved under
        // the old name is no longer found.
        return level.m_8895_().m_164861_(
                HologramSaveData::fromNbt, HologramSaveData::new, "holograms");
    }

    /**
     * Registers a hologram for saving.
     *
     * @param id Hologram ID
     * @param data Hologram metadata
     */
    public void add(String id, HologramData data) {
        holograms.put(id, data);
        m_77762_();
    }

    /**
     * Retrieves all saved hologram metadata.
     *
     * @return Map of ID to HologramData
     */
    public Map<String, HologramData> getAll() {
        // Returns the live map, not a copy. Changes made through it bypass add and remove and
        // their m_77762_ call.
        return holograms;
    }

    /**
     * Saves all hologram data to NBT.
     */
    @Override
    public @NotNull CompoundTag m_7176_(@NotNull CompoundTag tag) {
        ListTag list = new ListTag();
        for (Map.Entry<String, HologramData> entry : holograms.entrySet()) {
            CompoundTag holoTag = new CompoundTag();
            holoTag.m_128359_("id", entry.getKey());
            holoTag.m_128365_("data", entry.getValue().toNbt());
            list.add(holoTag);
        }
        tag.m_128365_("holograms", list);
        return tag;
    }

    /**
     * Loads hologram data from NBT.
     */
    public static HologramSaveData fromNbt(CompoundTag tag) {
        HologramSaveData data = new HologramSaveData();
        // 10 is the NBT compound tag type, which the CompoundTag cast below relies on.
        ListTag list = tag.m_128437_("holograms", 10);
        KomaruHolograms.LOGGER.debug("NBT hologram list size: {}", list.size());
        for (Tag t : list) {
            CompoundTag holoTag = (CompoundTag) t;
            String id = holoTag.m_128461_("id");
            HologramData holoData = HologramData.fromNbt(holoTag.m_128469_("data"));
            KomaruHolograms.LOGGER.debug("Parsed hologram from NBT -> id: {}, text: {}", id, holoData.text());
            // A duplicate id in the list overwrites the earlier entry.
            data.holograms.put(id, holoData);
        }
        data.m_77762_();
        return data;
    }

    /**
     * Unregisters a hologram from saving
     * @param id Hologram ID
     */
    public void remove(String id) {
        holograms.remove(id);
        m_77762_();
    }
}

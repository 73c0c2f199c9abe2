package ru.welmevel.komaruholograms.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.welmevel.komaruholograms.KomaruHolograms;

/**
 * Stores global placeholder values
 * that can be referenced in holograms.
 */
public class PlaceholderStore {
    /**
     * Holds both built-in values and hologram texts keyed by hologram ID, so a hologram ID equal
     * to a built-in key shares its slot.
     */
    private static final Map<String, String> placeholders = new ConcurrentHashMap<>();

    /**
     * Sets or updates a placeholder.
     *
     * @param id Placeholder key
     * @param text Value that will be shown
     */
    public static void set(String id, String text) {
        KomaruHolograms.LOGGER.debug("Setting placeholder {} -> {}", id, text);
        // A null id or text throws NullPointerException, since ConcurrentHashMap rejects nulls.
        placeholders.put(id, text);
    }

    /**
     * Removes a placeholder.
     *
     * @param id Placeholder key
     */
    public static void remove(String id) {
        placeholders.remove(id);
    }

    /**
     * Retrieves a placeholder value.
     *
     * @param id Placeholder key
     * @return Value or "<...>" if not set
     */
    public static String get(String id) {
        // Unknown keys come back as "<...>", never null.
        return placeholders.getOrDefault(id, "<...>");
    }

    /**
     * Loads placeholders from saved hologram data.
     *
     * @param data Saved hologram data
     */
    public static void loadFromSave(HologramSaveData data) {
        KomaruHolograms.LOGGER.debug("Loading placeholders from HologramSaveData...");
        for (Map.Entry<String, HologramData> entry : data.getAll().entrySet()) {
            KomaruHolograms.LOGGER.debug("-> loading id: {}, text: {}", entry.getKey(), entry.getValue().text());
            // Each hologram's raw text becomes a placeholder under its own ID, so {id} in another
            // hologram inserts it unprocessed. An ID like "time" is overwritten by the next
            // refresh.
            placeholders.put(entry.getKey(), entry.getValue().text());
        }
    }
}

package ru.welmevel.komaruholograms.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;

import ru.welmevel.komaruholograms.KomaruHolograms;

/**
 * Tracks all currently spawned hologram entities and manages
 * periodic updates of placeholders.
 */
public class HologramManager {
    /**
     * A plain static HashMap, filled from server events. Entries persist across server starts in
     * one process until unregistered or replaced.
     */
    private static final Map<String, Display.TextDisplay> holograms = new HashMap<>();

    /**
     * Registers a hologram for tracking.
     *
     * @param id Hologram ID
     * @param display TextDisplay instance
     */
    public static void register(String id, Display.TextDisplay display) {
        // Registering an existing ID replaces the tracked entity but leaves the old one in the
        // world.
        holograms.put(id, display);
    }

    /**
     * Updates all holograms by reprocessing their placeholders.
     */
    public static void updateAll() {
        KomaruHolograms.LOGGER.debug("Updating holos (from HologramManager)");
        for (Map.Entry<String, Display.TextDisplay> entry : holograms.entrySet()) {
            String id = entry.getKey();
            Display.TextDisplay display = entry.getValue();
            // The template is looked up by ID in the save data, not read from the entity, so the
            // display's current text is never reprocessed.
            String updatedText = PlaceholderProcessor.process(id, display);
            display.m_269037_(Component.m_237113_(updatedText));
        }
    }

    /**
     * Updates a single hologram by ID.
     *
     * @param id Hologram ID
     */
    public static void update(String id) {
        // Unknown IDs are ignored.
        Display.TextDisplay display = holograms.get(id);
        if (display != null) {
            String updatedText = PlaceholderProcessor.process(id, display);
            display.m_269037_(Component.m_237113_(updatedText));
        }
    }

    /**
     * Removes a hologram from tracking.
     *
     * @param id Hologram ID
     */
    public static void unregister(String id) {
        holograms.remove(id);
    }

    /**
     * Retrieves a hologram display entity.
     *
     * @param id Hologram ID
     * @return TextDisplay or null if not found
     */
    public static Display.TextDisplay get(String id) {
        return holograms.get(id);
    }
}

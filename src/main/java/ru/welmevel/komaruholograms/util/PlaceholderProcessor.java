/*
 * Builds the displayed text for one hologram. It finds the hologram's saved record by id in the
 * first level whose save data holds it, then replaces every {key} in the raw text with the current
 * PlaceholderStore value in a single left-to-right pass. It returns an empty string when no record
 * or no text exists.
 */
package ru.welmevel.komaruholograms.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Display;

import ru.welmevel.komaruholograms.KomaruHolograms;
import ru.welmevel.komaruholograms.data.HologramData;
import ru.welmevel.komaruholograms.data.HologramSaveData;
import ru.welmevel.komaruholograms.data.PlaceholderStore;

/**
 * Processes text templates inside hologram data,
 * replacing {key} with global placeholder values.
 */
public class PlaceholderProcessor {
    /**
     * The lazy quantifier stops at the first closing brace, so "{a}{b}" yields keys "a" and "b"
     * rather than "a}{b"; at least one character is needed, so "{}" stays literal.
     */
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\{(.+?)\\}");

    /**
     * Replaces placeholders in a hologram's text with their defined values.
     *
     * @param id Hologram ID
     * @param display TextDisplay entity
     * @return Text with placeholders replaced
     */
    public static String process(String id, Display.TextDisplay display) {
        HologramData data = null;

        // Every level is searched because the entity's own level may not hold the record; the
        // first match wins.
        for (ServerLevel level : display.m_9236_().m_7654_().m_129785_()) {
            HologramSaveData saveData = HologramSaveData.get(level);
            data = saveData.getAll().get(id);
            if (data != null) {
                break;
            }
        }

        if (data == null) {
            KomaruHolograms.LOGGER.warn("No HologramData found for id '{}'", id);
            return "";
        }

        String raw = data.text();
        if (raw == null || raw.isEmpty()) {
            KomaruHolograms.LOGGER.warn("Empty raw text for id '{}'", id);
            return "";
        }

        KomaruHolograms.LOGGER.debug("Processing {}: raw = {}", id, raw);

        Matcher matcher = PLACEHOLDER_PATTERN.matcher(raw);
        StringBuilder buffer = new StringBuilder();

        while (matcher.find()) {
            String key = matcher.group(1);
            // Unknown keys come back as "<...>" from the store. Inserted values are not rescanned,
            // so a value containing "{x}" stays literal.
            String replacement = PlaceholderStore.get(key);
            if (replacement == null || replacement.isEmpty()) {
                replacement = "";
            }
            // quoteReplacement keeps "$" and "\" in values literal instead of treating them as
            // group references. Example: "Online: {players}" with players set to "3" becomes
            // "Online: 3".
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(replacement));
            KomaruHolograms.LOGGER.debug("Trying to replace key '{}' -> '{}'", key, replacement);
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }
}

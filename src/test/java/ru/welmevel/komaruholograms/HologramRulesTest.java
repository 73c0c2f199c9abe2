/*
 * Tests the rules beneath the commands directly: placeholder values and missing text through
 * PlaceholderProcessor, and HologramData records through a save-and-read round trip.
 */
package ru.welmevel.komaruholograms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Display;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import ru.welmevel.komaruholograms.data.HologramData;
import ru.welmevel.komaruholograms.data.HologramSaveData;
import ru.welmevel.komaruholograms.data.PlaceholderStore;
import ru.welmevel.komaruholograms.util.PlaceholderProcessor;

/** The rules that the jobs rest on: placeholder replacement and the saved records. */
class HologramRulesTest extends ServerTest {
    @Test
    void placeholderValuesShowAsTheyAreAndMissingTextShowsEmpty() {
        // The $1 and the backslash-n come through literally, so the value is not read as a regex
        // replacement or an escape.
        PlaceholderStore.set("rules_value", "$1 \\n");
        run("holo create rules1 [{rules_value}]");
        assertEquals("[$1 \\n]", display("rules1").getText().getString());

        // The record for rules1 is swapped for one whose text is null. Processing that id, or an
        // id with no record at all, gives the empty string.
        HologramSaveData.get(server.getLevel("minecraft:overworld"))
                .add("rules1", new HologramData(new Vec3(0, 0, 0), null, 1, 0, 0, Display.BillboardConstraints.FIXED, Display.TextDisplay.Align.LEFT, 1));
        assertEquals("", PlaceholderProcessor.process("rules1", display("rules1")));
        assertEquals("", PlaceholderProcessor.process("rules_unknown", display("rules1")));
    }

    @Test
    void recordsComeBackWholeAndWidthDefaultsTo200() {
        HologramSaveData saved = new HologramSaveData();
        saved.add("one", new HologramData(new Vec3(1.5, -2, 3), "a {nl} b", 2, 90, -45, Display.BillboardConstraints.VERTICAL, Display.TextDisplay.Align.RIGHT, 321));
        saved.add("two", new HologramData(new Vec3(0, 0, 0), "", 1, 0, 0, Display.BillboardConstraints.CENTER, Display.TextDisplay.Align.CENTER, 200));
        // Saving through m_7176_ and reading back with fromNbt must give the same records,
        // compared by their toString.
        assertEquals(saved.getAll().toString(), HologramSaveData.fromNbt(saved.m_7176_(new CompoundTag())).getAll().toString());

        CompoundTag withoutWidth = new CompoundTag();
        withoutWidth.m_128359_("billboard", "FIXED");
        withoutWidth.m_128359_("align", "LEFT");
        // The stub CompoundTag reads a missing key as 0, so the 200 comes from fromNbt's own
        // default.
        assertEquals(200, HologramData.fromNbt(withoutWidth).width());
    }
}

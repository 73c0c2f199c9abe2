/*
 * Checks the /holo subcommands end to end: each test sends command text through run, then reads
 * back both the text display, found by its holo: tag, and the saved HologramData record. All tests
 * share the one server from ServerTest, so each uses its own hologram id. Refresh timing is tested
 * by calling server.tick() in loops. Saving is tested by starting a second server on the same
 * folder.
 */
package ru.welmevel.komaruholograms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.welmevel.komaruholograms.data.HologramData;
import ru.welmevel.komaruholograms.data.PlaceholderStore;
import ru.welmevel.komaruholograms.mixin.TextDisplayMixin;
import ru.welmevel.komaruholograms.util.HologramManager;

/** One test a job of the mod, through the stand-in server that loads it as Forge does. */
class HologramJobsTest extends ServerTest {
    @Test
    void modLoadsAndHoloNeedsPermissionLevelTwo() {
        // Permission level 2 reaches the delete command. At level 1 the requirement hides the holo
        // node, so the dispatcher reports the input as unknown rather than giving a permission
        // error.
        assertEquals(List.of("Голограмма удалена"), run(server, ORIGIN, 2, "holo delete none"));
        assertEquals(List.of("[failure] Unknown or incomplete command: holo delete none"), run(server, ORIGIN, 1, "holo delete none"));
    }

    @Test
    void createSpawnsTaggedDisplayWithDefaults() {
        Vec3 pos = new Vec3(5, 64, -5);
        // Placeholders are replaced as soon as the hologram is created, so {players} already shows
        // as 0, while the record keeps the raw text.
        assertEquals(List.of("Голограмма установлена"), run(server, pos, 4, "holo create create1 Hello {players}"));
        Display.TextDisplay display = display("create1");
        assertEquals(pos, display.position());
        assertEquals("Hello 0", text(display));
        // With the default CENTER billboard, the value under Display.f_268593_ is 3. The billboard
        // test expects 2 for HORIZONTAL, and the restart test expects 0 for FIXED.
        assertEquals((byte) 3, display.m_20088_().get(Display.f_268593_));
        assertRecord("vec=(5.0, 64.0, -5.0), text=Hello {players}, scale=1.0, yaw=0.0, pitch=0.0, billboard=CENTER, align=CENTER, width=200",
                record("create1"));
    }

    @Test
    void deleteRemovesEntityRegistrationAndRecord() {
        run("holo create delete1 x");
        assertEquals(List.of("Голограмма удалена"), run("holo delete delete1"));
        assertNull(display("delete1"));
        assertNull(HologramManager.get("delete1"));
        assertNull(record("delete1"));
    }

    @Test
    void nearestNamesTheNearerOrFailsBeyond64Blocks() {
        run(server, new Vec3(300, 0, 0), 4, "holo create near1 x");
        run(server, new Vec3(310, 0, 0), 4, "holo create near2 x");
        // From x=306, near1 is 6 blocks away and near2 is 4, so near2 is named. From x=375 the
        // nearer one, near2, is 65 blocks off, just past the 64-block radius.
        assertEquals(List.of("Ближайшая голограмма: near2"), run(server, new Vec3(306, 0, 0), 4, "holo nearest"));
        assertEquals(List.of("[failure] В радиусе 64 блоков голограмм нет."), run(server, new Vec3(375, 0, 0), 4, "holo nearest"));
    }

    @Test
    void scaleSetsVectorAndRecordWithinBounds() {
        run("holo create scale1 x");
        run("holo scale scale1 2.5");
        // Zero is below the argument's lower bound of 0.01, so parsing fails before the command
        // runs, and the 2.5 set above stays in both the entity and the record.
        assertEquals(List.of("[failure] Float must be between 0.01 and 100.0, found 0.0"), run("holo scale scale1 0"));
        assertEquals(new Vector3f(2.5f), display("scale1").m_20088_().get(Display.f_268489_));
        assertEquals(2.5f, record("scale1").scale());
    }

    @Test
    void rotateSetsYawAndPitch() {
        run("holo create rotate1 x");
        run("holo rotate rotate1 90 -45");
        assertEquals(90f, display("rotate1").getYRot());
        assertEquals(-45f, display("rotate1").getXRot());
        assertEquals(90f, record("rotate1").yaw());
        assertEquals(-45f, record("rotate1").pitch());
    }

    @Test
    void billboardSetsByteAndRejectsUnknownType() {
        run("holo create board1 x");
        assertEquals(List.of("Billboard для 'board1' установлен в HORIZONTAL"), run("holo billboard board1 horizontal"));
        // The type is upper-cased before lookup, as the message shows. startsWith leaves the rest
        // of the message unchecked, and the failed call leaves HORIZONTAL in place.
        assertTrue(run("holo billboard board1 sideways").get(0).startsWith("[failure] Неверный тип billboard: SIDEWAYS"));
        assertEquals((byte) 2, display("board1").m_20088_().get(Display.f_268593_));
        assertEquals(Display.BillboardConstraints.HORIZONTAL, record("board1").billboard());
    }

    @Test
    void textIsSavedAndShownThroughPlaceholdersAtNextRefresh() {
        run("holo create text1 old");
        // holo text saves the raw text at once, but placeholders on the display are replaced only
        // by the periodic refresh, which 100 ticks are sure to include.
        run("holo text text1 new {players}");
        assertEquals("new {players}", record("text1").text());
        for (int tick = 0; tick < 100; tick++) {
            server.tick();
        }
        assertEquals("new 0", text(display("text1")));
    }

    @Test
    void alignSetsOnlyItsBitOfTheFlags() {
        run("holo create align1 x");
        // Bit 0 is set by hand first to show that align keeps the other bits. LEFT gives 1 + 8 =
        // 9, then RIGHT clears 8 and sets 16, giving 1 + 16 = 17.
        display("align1").m_269559_((byte) 1);
        run("holo align align1 left");
        assertEquals((byte) 9, display("align1").m_269327_());
        assertEquals(List.of("Align для 'align1' установлен в RIGHT"), run("holo align align1 right"));
        assertEquals((byte) 17, display("align1").m_269327_());
        assertEquals(Display.TextDisplay.Align.RIGHT, record("align1").align());
    }

    @Test
    void tphereMovesToTheSource() {
        run("holo create tphere1 x");
        run(server, new Vec3(7, 8, 9), 4, "holo tphere tphere1");
        assertEquals("(7.0, 8.0, 9.0)", display("tphere1").position().toString());
        assertEquals("(7.0, 8.0, 9.0)", record("tphere1").vec().toString());
    }

    @Test
    void posMovesToTheCoordinates() {
        run("holo create pos1 x");
        run("holo pos pos1 1.5 -2 3");
        assertEquals("(1.5, -2.0, 3.0)", display("pos1").position().toString());
        assertEquals("(1.5, -2.0, 3.0)", record("pos1").vec().toString());
    }

    @Test
    void widthSetsLineWidth() {
        run("holo create width1 x");
        run("holo width width1 300");
        assertEquals(300, display("width1").getLineWidth());
        assertEquals(300, record("width1").width());
    }

    @Test
    void placeholdersAreReplacedAndRefreshedEvery100Ticks() {
        // {gold} becomes §6, {nl} a newline and {players} 0, while an unknown name such as
        // {nothing} shows as <...>.
        run("holo create ph1 {gold}A{nl}{players} {nothing}");
        assertEquals("§6A\n0 <...>", text(display("ph1")));

        run("holo create ph2 {time}");
        run("holo text ph1 {players}");
        // The loop stops on the first tick whose refresh replaced ph1's text, which puts the
        // refresh counter at a known point for the 99-tick count below.
        for (int tick = 0; tick < 100 && text(display("ph1")).contains("{"); tick++) {
            server.tick();
        }
        assertEquals("0", text(display("ph1")));
        assertEquals(PlaceholderStore.get("time"), text(display("ph2")));

        // Just refreshed: the next refresh comes on the 100th tick.
        run("holo text ph1 {players}");
        for (int tick = 0; tick < 99; tick++) {
            server.tick();
        }
        // After 99 ticks, the display still holds the raw text that holo text put there.
        assertEquals("{players}", text(display("ph1")));
        server.tick();
        assertEquals("0", text(display("ph1")));
    }

    @Test
    void hologramsComeBackAfterRestart(@TempDir Path folder) throws Exception {
        // The second server on the same folder must bring back every setting from what saveAll
        // wrote on the first.
        MinecraftServer first = startServer(folder);
        run(first, new Vec3(1, 2, 3), 4, "holo create keep1 {gold}kept");
        run(first, ORIGIN, 4, "holo create keep2 see {keep1}");
        for (String command : List.of("scale keep1 3", "rotate keep1 45 10", "billboard keep1 fixed", "align keep1 left", "width keep1 150")) {
            run(first, ORIGIN, 4, "holo " + command);
        }
        first.saveAll();

        MinecraftServer second = startServer(folder);
        Display.TextDisplay display = display(second, "keep1");
        assertEquals("(1.0, 2.0, 3.0) 45.0 10.0 §6kept", display.position() + " " + display.getYRot() + " " + display.getXRot() + " " + text(display));
        assertEquals(new Vector3f(3), display.m_20088_().get(Display.f_268489_));
        // FIXED gives 0 here, and LEFT alone gives 8, since no other flag bit was set on this
        // hologram.
        assertEquals((byte) 0, display.m_20088_().get(Display.f_268593_));
        assertEquals(150, display.getLineWidth());
        assertEquals((byte) 8, display.m_269327_());
        assertRecord("vec=(1.0, 2.0, 3.0), text={gold}kept, scale=3.0, yaw=45.0, pitch=10.0, billboard=FIXED, align=LEFT, width=150",
                record(second, "keep1"));
        // {keep1} names another hologram and shows its saved text as written, so keep1's {gold} is
        // not replaced a second time.
        assertEquals("see {gold}kept", text(display(second, "keep2")));
    }

    @Test
    void mixinKeepsOnlyHologramsOutOfWorldSaves() {
        // Both subclasses are built with a null level and differ only in their tags, so the tag
        // alone decides the result of m_142391_: false with the holo: prefix, true without it.
        TextDisplayMixin hologram = new TextDisplayMixin(EntityType.f_268607_, null) {
        };
        hologram.m_20049_("holo:x");
        TextDisplayMixin other = new TextDisplayMixin(EntityType.f_268607_, null) {
        };
        other.m_20049_("sign");
        assertFalse(hologram.m_142391_());
        assertTrue(other.m_142391_());
    }
}

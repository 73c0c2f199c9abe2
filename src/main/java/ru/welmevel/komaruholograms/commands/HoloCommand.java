/*
 * Builds the /holo command tree, whose subcommands create, delete, find and edit text display
 * holograms. Each hologram is kept in two places that the handlers keep in step: a live
 * Display.TextDisplay looked up by id through HologramManager, and a HologramData record reached
 * through HologramSaveData.get(level). Create spawns the entity and writes both. The edit
 * subcommands first require the live entity and change it, then copy the saved record with one
 * field replaced and add it back under the same id. Each entity carries a "holo:<id>" tag, and the
 * nearest subcommand looks for that tag and nothing else.
 */
package ru.welmevel.komaruholograms.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import ru.welmevel.komaruholograms.KomaruHolograms;
import ru.welmevel.komaruholograms.data.HologramData;
import ru.welmevel.komaruholograms.data.HologramSaveData;
import ru.welmevel.komaruholograms.util.HologramManager;

/**
 * Holds no state of its own; all work happens inside the lambdas passed to executes, so each run
 * reads the source, the manager and the save data anew.
 */
public class HoloCommand {

    /**
     * Registers one root literal "holo" with eleven child branches; it must be called with the
     * dispatcher before any of these commands can be parsed. Brigadier runs an executes lambda
     * only after every argument on its path has parsed, so the handlers never see a missing id or
     * an out-of-range number.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires predicate passes 2 to m_6761_ on the source, and because it sits on the
        // root it gates all eleven subcommands at once.
        dispatcher.register(
                Commands.m_82127_("holo")
                        .requires(source -> source.m_6761_(2))

                        .then(Commands.m_82127_("create")
                                .then(Commands.m_82129_("id", StringArgumentType.word())
                                        .then(Commands.m_82129_("text", StringArgumentType.greedyString())
                                                .executes(ctx -> {
                                                    CommandSourceStack source = ctx.getSource();
                                                    // word() stops at the first space, so an id is a
                                                    // single token, while greedyString() takes the rest
                                                    // of the input; "/holo create a Hello world" gives
                                                    // id "a" and text "Hello world".
                                                    String id = StringArgumentType.getString(ctx, "id");
                                                    String text = StringArgumentType.getString(ctx, "text");
                                                    KomaruHolograms.LOGGER.debug("Creating hologram id:{} text:{}", id, text);

                                                    ServerLevel level = source.m_81372_();
                                                    Vec3 vec = source.m_81371_();

                                                    // The new display gets the position from m_81371_
                                                    // and m_237113_ of an empty string before it is
                                                    // passed to m_7967_; the requested text is not put
                                                    // on the entity here, only into the HologramData
                                                    // built below.
                                                    Display.TextDisplay display = new Display.TextDisplay(EntityType.f_268607_, level);
                                                    display.m_146884_(vec);
                                                    display.m_269037_(Component.m_237113_(""));
                                                    // This tag links the entity to its id: nearest gets
                                                    // the id back by stripping the "holo:" prefix, so
                                                    // the prefix here and the checks there must stay
                                                    // identical.
                                                    display.m_20049_("holo:" + id);
                                                    level.m_7967_(display);

                                                    // The billboard mode goes into entity data as the
                                                    // byte of its ordinal, so the stored value depends
                                                    // on the declaration order of
                                                    // Display.BillboardConstraints; CENTER is set both
                                                    // here and in the saved record so the two agree.
                                                    display.m_20088_().m_135381_(Display.f_268593_, (byte) Display.BillboardConstraints.CENTER.ordinal());
                                                    // Nothing checks whether id is already taken; a
                                                    // second create with the same id spawns another
                                                    // tagged display and passes it to
                                                    // HologramManager.register and HologramSaveData.add
                                                    // again, and what becomes of the earlier one is left
                                                    // to those classes.
                                                    HologramManager.register(id, display);

                                                    // Defaults for a new hologram, in constructor order:
                                                    // scale 1.0, yaw 0, pitch 0, CENTER billboard,
                                                    // CENTER align and width 200; every edit subcommand
                                                    // copies these fields forward and replaces only one
                                                    // of them.
                                                    HologramData holoData = new HologramData(
                                                            vec, text,
                                                            1.0f, 0.0f, 0.0f,
                                                            Display.BillboardConstraints.CENTER,
                                                            Display.TextDisplay.Align.CENTER,
                                                            200
                                                    );
                                                    // The save data is fetched for the source's level,
                                                    // the same level the display was just added to.
                                                    HologramSaveData.get(level).add(id, holoData);
                                                    // update is called only after add, so it runs with
                                                    // this id's record already present in the save data.
                                                    HologramManager.update(id);

                                                    source.m_288197_(() -> Component.m_237113_("Голограмма установлена"), false);
                                                    return 1;
                                                })
                                        )
                                )
                        )

                        .then(Commands.m_82127_("delete")
                                .then(Commands.m_82129_("id", StringArgumentType.word())
                                        .executes(ctx -> {
                                            CommandSourceStack source = ctx.getSource();
                                            String id = StringArgumentType.getString(ctx, "id");
                                            KomaruHolograms.LOGGER.info("Deleting hologram {}", id);
                                            // A missing live display is not an error here: m_6074_
                                            // is called only when the manager still holds one, and
                                            // the unregister and the save-data removal below run
                                            // either way.
                                            Display.TextDisplay display = HologramManager.get(id);
                                            if (display != null) {
                                                display.m_6074_();
                                            }
                                            HologramManager.unregister(id);
                                            ServerLevel level = source.m_81372_();
                                            HologramSaveData saveData = HologramSaveData.get(level);
                                            saveData.remove(id);
                                            // Delete always replies with success and returns 1,
                                            // even for an id that neither the manager nor the save
                                            // data knew.
                                            source.m_288197_(() -> Component.m_237113_("Голограмма удалена"), false);
                                            return 1;
                                        })
                                )
                        )

                        .then(Commands.m_82127_("nearest")
                                .executes(ctx -> {
                                    CommandSourceStack source = ctx.getSource();
                                    ServerLevel level = source.m_81372_();
                                    Vec3 sourcePos = source.m_81371_();
                                    // Starting at Double.MAX_VALUE makes the first tagged display
                                    // found become the closest; the strict comparison below keeps
                                    // the earlier entity when two lie at equal distance.
                                    double closestDistance = Double.MAX_VALUE;
                                    String closestId = null;

                                    // Candidates come from m_45933_ with null as the first
                                    // argument and a box whose two corners are both the source
                                    // position, passed through m_82400_(64); only
                                    // Display.TextDisplay entities in that result are checked.
                                    for (Entity entity : level.m_45933_(null, new AABB(sourcePos, sourcePos).m_82400_(64))) {
                                        if (entity instanceof Display.TextDisplay display) {
                                            // Every tag of a display is checked, so a display with
                                            // several "holo:" tags is compared once per tag; since
                                            // its distance is the same each time, only its first
                                            // such tag can win.
                                            for (String tag : display.m_19880_()) {
                                                if (tag.startsWith("holo:")) {
                                                    double distance = entity.m_20238_(sourcePos);
                                                    if (distance < closestDistance) {
                                                        closestDistance = distance;
                                                        // The id is whatever follows the prefix; a tag that
                                                        // is exactly "holo:" yields an empty id.
                                                        closestId = tag.substring("holo:".length());
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    if (closestId != null) {
                                        // A copy is needed because closestId is reassigned in the
                                        // loop, and a lambda may only capture effectively final
                                        // locals.
                                        String finalClosestId = closestId;
                                        source.m_288197_(() -> Component.m_237113_("Ближайшая голограмма: " + finalClosestId), false);
                                    } else {
                                        source.m_81352_(Component.m_237113_("В радиусе 64 блоков голограмм нет."));
                                    }

                                    // Both outcomes return 1, so a search that finds nothing still
                                    // counts as a successful run.
                                    return 1;
                                })
                        )

                        .then(Commands.m_82127_("scale")
                                .then(Commands.m_82129_("id", StringArgumentType.word())
                                        .then(Commands.m_82129_("scale", FloatArgumentType.floatArg(0.01f, 100f))
                                                .executes(ctx -> {
                                                    CommandSourceStack source = ctx.getSource();
                                                    ServerLevel level = source.m_81372_();
                                                    String id = StringArgumentType.getString(ctx, "id");
                                                    // floatArg(0.01f, 100f) means scale is already
                                                    // inside that range here, so zero and negative
                                                    // scales never reach the entity.
                                                    float scale = FloatArgumentType.getFloat(ctx, "scale");

                                                    // Like every edit subcommand, this replies with an
                                                    // error and returns 0 when the manager has no live
                                                    // display, before it touches the entity or the saved
                                                    // data.
                                                    Display.TextDisplay display = HologramManager.get(id);
                                                    if (display == null) {
                                                        source.m_81352_(Component.m_237113_("Голограмма с id '" + id + "' не найдена"));
                                                        return 0;
                                                    }

                                                    // The same value goes on all three axes, so scaling
                                                    // is uniform; 2.5 becomes (2.5, 2.5, 2.5).
                                                    display.m_20088_().m_135381_(Display.f_268489_, new Vector3f(scale, scale, scale));

                                                    HologramSaveData saveData = HologramSaveData.get(level);
                                                    // The saved record is read by id through getAll();
                                                    // if none exists, the entity keeps the new scale,
                                                    // nothing is saved, and the command still reports
                                                    // success.
                                                    HologramData data = saveData.getAll().get(id);
                                                    if (data != null) {
                                                        // HologramData is rebuilt with every field copied
                                                        // from the old record except scale, then added again
                                                        // under the same id.
                                                        HologramData holoData = new HologramData(
                                                                data.vec(), data.text(),
                                                                scale,
                                                                data.yaw(), data.pitch(), data.billboard(), data.align(), data.width()
                                                        );
                                                        saveData.add(id, holoData);
                                                    }

                                                    source.m_288197_(() -> Component.m_237113_("Размер голограммы '" + id + "' установлен в " + scale), false);
                                                    return 1;
                                                })
                                        )
                                )
                        )

                        .then(Commands.m_82127_("rotate")
                                .then(Commands.m_82129_("id", StringArgumentType.word())
                                        .then(Commands.m_82129_("yaw", FloatArgumentType.floatArg(-180f, 180f))
                                                .then(Commands.m_82129_("pitch", FloatArgumentType.floatArg(-90f, 90f))
                                                        .executes(ctx -> {
                                                            CommandSourceStack source = ctx.getSource();
                                                            ServerLevel level = source.m_81372_();
                                                            String id = StringArgumentType.getString(ctx, "id");
                                                            float yaw = FloatArgumentType.getFloat(ctx, "yaw");
                                                            // By this point Brigadier has already limited yaw to
                                                            // -180..180 and pitch to -90..90.
                                                            float pitch = FloatArgumentType.getFloat(ctx, "pitch");

                                                            Display.TextDisplay display = HologramManager.get(id);
                                                            if (display == null) {
                                                                source.m_81352_(Component.m_237113_("Голограмма с id '" + id + "' не найдена"));
                                                                return 0;
                                                            }

                                                            // The entity is turned with m_146922_ and m_146926_
                                                            // first, and the same two values are then saved as
                                                            // the record's yaw and pitch.
                                                            display.m_146922_(yaw);
                                                            display.m_146926_(pitch);

                                                            // Обновим данные сохранения
                                                            HologramSaveData saveData = HologramSaveData.get(level);
                                                            HologramData data = saveData.getAll().get(id);
                                                            // As with scale, a missing record leaves the
                                                            // rotation unsaved while the command still returns
                                                            // 1.
                                                            if (data != null) {
                                                                HologramData newData = new HologramData(
                                                                        data.vec(),
                                                                        data.text(),
                                                                        data.scale(),
                                                                        yaw,
                                                                        pitch,
                                                                        data.billboard(),
                                                                        data.align(),
                                                                        data.width()
                                                                );
                                                                saveData.add(id, newData);
                                                            }

                                                            source.m_288197_(() -> Component.m_237113_("Поворот голограммы '" + id + "' установлен: yaw=" + yaw + ", pitch=" + pitch), false);
                                                            return 1;
                                                        })
                                                )
                                        )
                                )
                        )

                        .then(Commands.m_82127_("billboard")
                                .then(Commands.m_82129_("id", StringArgumentType.word())
                                        .then(Commands.m_82129_("type", StringArgumentType.word())
                                                .executes(ctx -> {
                                                    CommandSourceStack source = ctx.getSource();
                                                    String id = StringArgumentType.getString(ctx, "id");
                                                    // Upper-casing lets lowercase input match the enum
                                                    // constant names; "center" becomes CENTER.
                                                    String typeStr = StringArgumentType.getString(ctx, "type").toUpperCase();

                                                    Display.TextDisplay display = HologramManager.get(id);
                                                    if (display == null) {
                                                        source.m_81352_(Component.m_237113_("Голограмма с id '" + id + "' не найдена"));
                                                        return 0;
                                                    }

                                                    Display.BillboardConstraints constraint;
                                                    try {
                                                        // valueOf throws IllegalArgumentException for any
                                                        // name that is not a constant, and the catch turns
                                                        // that into an error reply and a 0 result instead of
                                                        // a failed command.
                                                        constraint = Display.BillboardConstraints.valueOf(typeStr);
                                                    } catch (IllegalArgumentException e) {
                                                        source.m_81352_(Component.m_237113_("Неверный тип billboard: " + typeStr + ". Доступные типы: FIXED, CENTER, HORIZONTAL, VERTICAL"));
                                                        return 0;
                                                    }

                                                    // Written as the constant's ordinal byte, the same
                                                    // encoding create uses.
                                                    display.m_20088_().m_135381_(Display.f_268593_, (byte) constraint.ordinal());

                                                    ServerLevel level = source.m_81372_();
                                                    HologramSaveData saveData = HologramSaveData.get(level);
                                                    HologramData data = saveData.getAll().get(id);

                                                    // Unlike scale, rotate, text, tphere and pos, this
                                                    // branch returns 0 when the record is missing; the
                                                    // entity has already received the new constraint by
                                                    // then, so that change stays on the live display
                                                    // without being saved.
                                                    if (data == null) {
                                                        source.m_81352_(Component.m_237113_("Сохранённые данные не найдены"));
                                                        return 0;
                                                    }

                                                    HologramData updated = new HologramData(
                                                            data.vec(),
                                                            data.text(),
                                                            data.scale(),
                                                            data.yaw(),
                                                            data.pitch(),
                                                            constraint,
                                                            data.align(),
                                                            data.width()
                                                    );
                                                    // Only the billboard field changes; all other saved
                                                    // fields are copied from the old record.
                                                    saveData.add(id, updated);

                                                    source.m_288197_(() -> Component.m_237113_("Billboard для '" + id + "' установлен в " + constraint.name()), false);
                                                    return 1;
                                                })
                                        )
                                )
                        )

                        .then(Commands.m_82127_("text")
                                .then(Commands.m_82129_("id", StringArgumentType.word())
                                        .then(Commands.m_82129_("text", StringArgumentType.greedyString())
                                                .executes(ctx -> {
                                                    CommandSourceStack source = ctx.getSource();
                                                    String id = StringArgumentType.getString(ctx, "id");
                                                    String newText = StringArgumentType.getString(ctx, "text");

                                                    // Text is a greedy argument, so the new text may
                                                    // contain spaces; it is applied to the entity first
                                                    // and saved afterwards.
                                                    Display.TextDisplay display = HologramManager.get(id);
                                                    if (display == null) {
                                                        source.m_81352_(Component.m_237113_("Голограмма с id '" + id + "' не найдена"));
                                                        return 0;
                                                    }

                                                    // The raw string goes onto the entity through
                                                    // m_237113_ and is saved as the same string, so the
                                                    // record and the display hold matching text.
                                                    display.m_269037_(Component.m_237113_(newText));

                                                    ServerLevel level = source.m_81372_();
                                                    HologramSaveData saveData = HologramSaveData.get(level);
                                                    HologramData data = saveData.getAll().get(id);
                                                    if (data != null) {
                                                        HologramData updated = new HologramData(
                                                                data.vec(),
                                                                newText,
                                                                data.scale(),
                                                                data.yaw(),
                                                                data.pitch(),
                                                                data.billboard(),
                                                                data.align(),
                                                                data.width()
                                                        );
                                                        saveData.add(id, updated);
                                                        source.m_288197_(() -> Component.m_237113_("Текст голограммы '" + id + "' изменён на: " + newText), false);
                                                    } else {
                                                        // A missing record gives an error reply here, yet
                                                        // the branch still returns 1 and the entity keeps
                                                        // the new text.
                                                        source.m_81352_(Component.m_237113_("Ошибка сохранения данных голограммы."));
                                                    }

                                                    return 1;
                                                })
                                        )
                                )
                        )
                        .then(Commands.m_82127_("align")
                                .then(Commands.m_82129_("id", StringArgumentType.word())
                                        .then(Commands.m_82129_("type", StringArgumentType.word())
                                                .executes(ctx -> {
                                                    CommandSourceStack source = ctx.getSource();
                                                    String id = StringArgumentType.getString(ctx, "id");
                                                    String typeStr = StringArgumentType.getString(ctx, "type").toUpperCase();

                                                    Display.TextDisplay display = HologramManager.get(id);
                                                    if (display == null) {
                                                        source.m_81352_(Component.m_237113_("Голограмма с id '" + id + "' не найдена"));
                                                        return 0;
                                                    }

                                                    Display.TextDisplay.Align align;
                                                    try {
                                                        align = Display.TextDisplay.Align.valueOf(typeStr);
                                                    } catch (IllegalArgumentException e) {
                                                        source.m_81352_(Component.m_237113_("Неверный тип align: " + typeStr + ". Доступные типы: CENTER, RIGHT, LEFT"));
                                                        return 0;
                                                    }

                                                    // Alignment is kept as bits in the byte from
                                                    // m_269327_; only the bits 8 and 16 are changed, so
                                                    // any other bits in that byte keep their value.
                                                    byte flags = display.m_269327_();
                                                    // Clearing both alignment bits first leaves at most
                                                    // one of them set afterwards; without this,
                                                    // switching from LEFT to RIGHT would leave 8 | 16 =
                                                    // 24.
                                                    flags &= ~(8 | 16);
                                                    // LEFT sets 8, RIGHT sets 16 and CENTER leaves both
                                                    // clear; starting from flags 24, LEFT gives 8, RIGHT
                                                    // gives 16 and CENTER gives 0.
                                                    switch (align) {
                                                        case LEFT -> flags |= 8;
                                                        case RIGHT -> flags |= 16;
                                                        case CENTER -> flags |= 0;
                                                    }
                                                    // The byte is written back with m_269559_ before the
                                                    // save data is checked, so a missing record below
                                                    // still leaves the entity with the new alignment.
                                                    display.m_269559_(flags);

                                                    ServerLevel level = source.m_81372_();
                                                    HologramSaveData saveData = HologramSaveData.get(level);
                                                    HologramData data = saveData.getAll().get(id);

                                                    if (data == null) {
                                                        source.m_81352_(Component.m_237113_("Сохранённые данные не найдены"));
                                                        return 0;
                                                    }

                                                    // Only align changes in the rebuilt record, and the
                                                    // enum constant is saved, not the flag bits.
                                                    HologramData updated = new HologramData(
                                                            data.vec(),
                                                            data.text(),
                                                            data.scale(),
                                                            data.yaw(),
                                                            data.pitch(),
                                                            data.billboard(),
                                                            align,
                                                            data.width()
                                                    );
                                                    saveData.add(id, updated);

                                                    source.m_288197_(() -> Component.m_237113_("Align для '" + id + "' установлен в " + align.name()), false);
                                                    return 1;
                                                })
                                        )
                                )
                        )
                        .then(Commands.m_82127_("tphere")
                                .then(Commands.m_82129_("id", StringArgumentType.word())
                                        .executes(ctx -> {
                                            CommandSourceStack source = ctx.getSource();
                                            String id = StringArgumentType.getString(ctx, "id");

                                            Display.TextDisplay display = HologramManager.get(id);
                                            if (display == null) {
                                                source.m_81352_(Component.m_237113_("Голограмма с id '" + id + "' не найдена"));
                                                return 0;
                                            }

                                            // The hologram moves to the source's m_81371_
                                            // position, the same value create uses to place a new
                                            // hologram.
                                            Vec3 pos = source.m_81371_();
                                            display.m_146884_(pos);

                                            ServerLevel level = source.m_81372_();
                                            HologramSaveData saveData = HologramSaveData.get(level);
                                            // A missing record leaves the move unsaved, and the
                                            // reply still says the hologram was moved.
                                            HologramData data = saveData.getAll().get(id);
                                            if (data != null) {
                                                HologramData updated = new HologramData(
                                                        pos,
                                                        data.text(),
                                                        data.scale(),
                                                        data.yaw(),
                                                        data.pitch(),
                                                        data.billboard(),
                                                        data.align(),
                                                        data.width()
                                                );
                                                saveData.add(id, updated);
                                            }

                                            source.m_288197_(() -> Component.m_237113_("Голограмма '" + id + "' телепортирована"), false);
                                            return 1;
                                        })
                                )
                        )

                        .then(Commands.m_82127_("pos")
                                .then(Commands.m_82129_("id", StringArgumentType.word())
                                        .then(Commands.m_82129_("x", FloatArgumentType.floatArg())
                                                .then(Commands.m_82129_("y", FloatArgumentType.floatArg())
                                                        .then(Commands.m_82129_("z", FloatArgumentType.floatArg())
                                                                .executes(ctx -> {
                                                                    CommandSourceStack source = ctx.getSource();
                                                                    String id = StringArgumentType.getString(ctx, "id");
                                                                    // floatArg() is given no bounds here, so unlike
                                                                    // scale and rotate, pos has no range check on its
                                                                    // coordinates.
                                                                    float x = FloatArgumentType.getFloat(ctx, "x");
                                                                    float y = FloatArgumentType.getFloat(ctx, "y");
                                                                    float z = FloatArgumentType.getFloat(ctx, "z");

                                                                    Display.TextDisplay display = HologramManager.get(id);
                                                                    if (display == null) {
                                                                        source.m_81352_(Component.m_237113_("Голограмма с id '" + id + "' не найдена"));
                                                                        return 0;
                                                                    }

                                                                    // The floats widen to double in Vec3, so an input
                                                                    // such as 0.1 is stored as the float's value
                                                                    // 0.10000000149011612, not exactly 0.1.
                                                                    Vec3 newPos = new Vec3(x, y, z);
                                                                    display.m_146884_(newPos);

                                                                    ServerLevel level = source.m_81372_();
                                                                    HologramSaveData saveData = HologramSaveData.get(level);
                                                                    HologramData data = saveData.getAll().get(id);
                                                                    // The new position replaces only vec, and the reply
                                                                    // echoes the parsed float values.
                                                                    if (data != null) {
                                                                        HologramData updated = new HologramData(
                                                                                newPos,
                                                                                data.text(),
                                                                                data.scale(),
                                                                                data.yaw(),
                                                                                data.pitch(),
                                                                                data.billboard(),
                                                                                data.align(),
                                                                                data.width()
                                                                        );
                                                                        saveData.add(id, updated);
                                                                    }

                                                                    source.m_288197_(() -> Component.m_237113_("Голограмма '" + id + "' перемещена на " + x + ", " + y + ", " + z), false);
                                                                    return 1;
                                                                })
                                                        )
                                                )
                                        )
                                )
                        )


                        .then(Commands.m_82127_("width")
                                .then(Commands.m_82129_("id", StringArgumentType.word())
                                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(1, 10000))
                                                .executes(ctx -> {
                                                    CommandSourceStack source = ctx.getSource();
                                                    String id = StringArgumentType.getString(ctx, "id");
                                                    // integer(1, 10000) bounds the width, so the value
                                                    // passed to m_269174_ is never zero or negative.
                                                    int width = IntegerArgumentType.getInteger(ctx, "value");

                                                    Display.TextDisplay display = HologramManager.get(id);
                                                    if (display == null) {
                                                        source.m_81352_(Component.m_237113_("Голограмма с id '" + id + "' не найдена"));
                                                        return 0;
                                                    }

                                                    display.m_269174_(width);

                                                    ServerLevel level = source.m_81372_();
                                                    HologramSaveData saveData = HologramSaveData.get(level);
                                                    HologramData data = saveData.getAll().get(id);

                                                    // As with billboard and align, the entity already
                                                    // has the new width when a missing record makes this
                                                    // branch return 0.
                                                    if (data == null) {
                                                        source.m_81352_(Component.m_237113_("Сохранённые данные не найдены"));
                                                        return 0;
                                                    }

                                                    HologramData updated = new HologramData(
                                                            data.vec(),
                                                            data.text(),
                                                            data.scale(),
                                                            data.yaw(),
                                                            data.pitch(),
                                                            data.billboard(),
                                                            data.align(),
                                                            width
                                                    );
                                                    saveData.add(id, updated);

                                                    // This reply is reached only after the record has
                                                    // been saved, so it means both the entity and the
                                                    // save data hold the new width.
                                                    source.m_288197_(() -> Component.m_237113_("Ширина для '" + id + "' установлена: " + width), false);
                                                    return 1;
                                                })
                                        )
                                )
                        )



        );
    }
}

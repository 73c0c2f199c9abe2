/*
 * Immutable snapshot of one text hologram (position, text, scale, rotation, billboard mode,
 * alignment and width) that converts itself to and from a flat NBT compound with one key per
 * field, so it can sit inside the level's saved hologram list.
 */
package ru.welmevel.komaruholograms.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Display;
import net.minecraft.world.phys.Vec3;

/**
 * Holds metadata about a hologram entity.
 * Automatically serializes/deserailizes to NBT.
 */
public record HologramData(Vec3 vec, String text, float scale, float yaw, float pitch, Display.BillboardConstraints billboard,
                           Display.TextDisplay.Align align, int width) {

    /**
     * Serializes hologram data to NBT.
     *
     * @return CompoundTag representation
     */
    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("x", vec.f_82479_);
        tag.m_128347_("y", vec.f_82480_);
        tag.m_128347_("z", vec.f_82481_);
        tag.m_128359_("text", text);
        tag.m_128350_("scale", scale);
        tag.m_128350_("yaw", yaw);
        tag.m_128350_("pitch", pitch);
        // Enums are stored by constant name rather than ordinal, so reordering the enum constants
        // does not change what saved data loads as.
        tag.m_128359_("billboard", billboard.name());
        tag.m_128359_("align", align.name());
        tag.m_128405_("width", width);
        return tag;
    }

    /**
     * Loads hologram data from NBT.
     *
     * @param tag CompoundTag to parse
     * @return HologramData instance
     */
    public static HologramData fromNbt(CompoundTag tag) {
        double x = tag.m_128459_("x");
        double y = tag.m_128459_("y");
        double z = tag.m_128459_("z");
        String text = tag.m_128461_("text");
        float scale = tag.m_128457_("scale");
        float yaw = tag.m_128457_("yaw");
        float pitch = tag.m_128457_("pitch");
        // Enum.valueOf throws IllegalArgumentException on a name that matches no constant, so a
        // bad "billboard" or "align" string fails the whole load instead of falling back.
        Display.BillboardConstraints billboard = Display.BillboardConstraints.valueOf(tag.m_128461_("billboard"));
        Display.TextDisplay.Align align = Display.TextDisplay.Align.valueOf(tag.m_128461_("align"));
        // Width is the only field with a default: when the check on the "width" key is false, it
        // becomes 200.
        int width = tag.m_128441_("width")? tag.m_128451_("width") : 200;
        return new HologramData(new Vec3(x, y, z), text, scale, yaw, pitch, billboard, align, width);
    }
}

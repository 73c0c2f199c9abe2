// Stand-in for Minecraft's display entities: the text display and the values the mod sets on it.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

public abstract class Display extends Entity {
    /** The scale vector. */
    public static final EntityDataAccessor<Vector3f> f_268489_ = new EntityDataAccessor<>();
    /** The billboard constraint, as the ordinal of BillboardConstraints. */
    public static final EntityDataAccessor<Byte> f_268593_ = new EntityDataAccessor<>();

    protected Display(EntityType<?> type, Level level) {
        super(type, level);
        m_20088_().m_135381_(f_268489_, new Vector3f(1, 1, 1));
        m_20088_().m_135381_(f_268593_, (byte) BillboardConstraints.FIXED.ordinal());
    }

    public enum BillboardConstraints {
        FIXED, VERTICAL, HORIZONTAL, CENTER
    }

    public static class TextDisplay extends Display {
        private Component text = Component.m_237113_("");
        private int lineWidth = 200;
        private byte flags;

        public TextDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        /** Sets the text. */
        public void m_269037_(Component text) {
            this.text = text;
        }

        public Component getText() {
            return text;
        }

        /** Sets the line width. */
        public void m_269174_(int width) {
            lineWidth = width;
        }

        public int getLineWidth() {
            return lineWidth;
        }

        /** The flags byte: 8 aligns left, 16 right. */
        public byte m_269327_() {
            return flags;
        }

        /** Sets the flags byte. */
        public void m_269559_(byte flags) {
            this.flags = flags;
        }

        public enum Align {
            CENTER, LEFT, RIGHT
        }
    }
}

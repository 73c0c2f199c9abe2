package ru.welmevel.komaruholograms.mixin;

import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;

/**
 * This applies to every TextDisplay. Only those with an m_19880_ entry starting with "holo:" are
 * excluded from saving; others save as usual.
 */
@Mixin(Display.TextDisplay.class)
public abstract class TextDisplayMixin extends Entity {
    public TextDisplayMixin(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * Overrides default behavior to prevent
     * hologram entities from persisting between sessions.
     *
     * @return true if entity should be saved
     */
    @Override
    public boolean m_142391_() {
        // Don't save hologram entities to disk
        return m_19880_().stream().noneMatch(t -> t.startsWith("holo:"));
    }
}

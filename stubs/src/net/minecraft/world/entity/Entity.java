// Stand-in for Minecraft's entity: its type, level, position, rotation, tags and data values.
package net.minecraft.world.entity;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final SynchedEntityData entityData = new SynchedEntityData();
    private final Set<String> tags = new LinkedHashSet<>();
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot;
    private float xRot;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    /** The entity's level. */
    public Level m_9236_() {
        return level;
    }

    /** The entity's data values. */
    public SynchedEntityData m_20088_() {
        return entityData;
    }

    /** The entity's tags. */
    public Set<String> m_19880_() {
        return tags;
    }

    /** Adds a tag; false when it was there. */
    public boolean m_20049_(String tag) {
        return tags.add(tag);
    }

    /** Moves the entity. */
    public void m_146884_(Vec3 pos) {
        position = pos;
    }

    public Vec3 position() {
        return position;
    }

    /** Sets the yaw. */
    public void m_146922_(float yaw) {
        yRot = yaw;
    }

    public float getYRot() {
        return yRot;
    }

    /** Sets the pitch. */
    public void m_146926_(float pitch) {
        xRot = pitch;
    }

    public float getXRot() {
        return xRot;
    }

    /** The squared distance from the entity to the point. */
    public double m_20238_(Vec3 p) {
        double dx = position.f_82479_ - p.f_82479_;
        double dy = position.f_82480_ - p.f_82480_;
        double dz = position.f_82481_ - p.f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Kills the entity: it leaves its level. */
    public void m_6074_() {
        level.entities().remove(this);
    }

    /** Whether the entity is written to world saves. */
    public boolean m_142391_() {
        return true;
    }
}

// Stand-in for Minecraft's axis-aligned box.
package net.minecraft.world.phys;

/**
 * The box test includes points on the max faces, which Minecraft's AABB.contains leaves out.
 */
public class AABB {
    private final Vec3 min;
    private final Vec3 max;

    public AABB(Vec3 a, Vec3 b) {
        min = new Vec3(Math.min(a.f_82479_, b.f_82479_), Math.min(a.f_82480_, b.f_82480_), Math.min(a.f_82481_, b.f_82481_));
        max = new Vec3(Math.max(a.f_82479_, b.f_82479_), Math.max(a.f_82480_, b.f_82480_), Math.max(a.f_82481_, b.f_82481_));
    }

    /** This box grown by the amount on every side. */
    public AABB m_82400_(double amount) {
        return new AABB(new Vec3(min.f_82479_ - amount, min.f_82480_ - amount, min.f_82481_ - amount),
                new Vec3(max.f_82479_ + amount, max.f_82480_ + amount, max.f_82481_ + amount));
    }

    public boolean contains(Vec3 p) {
        return p.f_82479_ >= min.f_82479_ && p.f_82479_ <= max.f_82479_ && p.f_82480_ >= min.f_82480_
                && p.f_82480_ <= max.f_82480_ && p.f_82481_ >= min.f_82481_ && p.f_82481_ <= max.f_82481_;
    }
}

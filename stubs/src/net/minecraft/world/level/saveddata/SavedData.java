// Stand-in for Minecraft's saved data: a level's data that is written when marked dirty.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    private boolean dirty;

    /** Writes this data into the tag and returns it. */
    public abstract CompoundTag m_7176_(CompoundTag tag);

    /** Marks this data to be written at the next save. */
    public void m_77762_() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}

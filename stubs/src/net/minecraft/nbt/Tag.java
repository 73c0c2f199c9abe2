// Stand-in for Minecraft's NBT tag. Tags are Serializable so that the stand-in server can write
// saved data with Java serialization in place of the NBT file format.
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {
    /** The tag's type number: 9 for a list, 10 for a compound. */
    byte getId();
}

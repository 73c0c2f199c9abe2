// Stand-in for Minecraft's key of an entity data value: compared by identity.
package net.minecraft.network.syncher;

public final class EntityDataAccessor<T> {
}

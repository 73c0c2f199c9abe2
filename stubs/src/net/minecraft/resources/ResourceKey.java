// Stand-in for Minecraft's registry key: here only the key of a level.
package net.minecraft.resources;

public final class ResourceKey<T> {
    private final ResourceLocation location;

    public ResourceKey(ResourceLocation location) {
        this.location = location;
    }

    /** The key's location. */
    public ResourceLocation m_135782_() {
        return location;
    }
}

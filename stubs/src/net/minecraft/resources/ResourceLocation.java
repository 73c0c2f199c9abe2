// Stand-in for Minecraft's namespaced id, such as minecraft:overworld.
package net.minecraft.resources;

public final class ResourceLocation {
    private final String id;

    public ResourceLocation(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}

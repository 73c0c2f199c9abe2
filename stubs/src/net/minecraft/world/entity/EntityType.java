// Stand-in for Minecraft's entity types: only the text display is used.
package net.minecraft.world.entity;

public final class EntityType<T extends Entity> {
    /** The text display. */
    public static final EntityType<Display.TextDisplay> f_268607_ = new EntityType<>("minecraft:text_display");

    private final String id;

    private EntityType(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}

/*
 * Drives the hologram lifecycle on the server. At startup it fills built-in placeholders, then for
 * every level reads the saved hologram list, copies each hologram's text into the placeholder
 * store, spawns a text display entity and registers it with HologramManager. It then renders all
 * of them once. Afterwards a shared tick counter triggers a placeholder refresh followed by a full
 * redraw every 100 ticks.
 */
package ru.welmevel.komaruholograms.event;

import java.time.LocalTime;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

import ru.welmevel.komaruholograms.KomaruHolograms;
import ru.welmevel.komaruholograms.data.HologramData;
import ru.welmevel.komaruholograms.data.HologramSaveData;
import ru.welmevel.komaruholograms.data.PlaceholderStore;
import ru.welmevel.komaruholograms.util.HologramManager;

/**
 * Runs server-wide tick updates.
 */
@Mod.EventBusSubscriber(modid = KomaruHolograms.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ServerEvents {

    /**
     * Shared across all levels, since the tick event is server-wide; it counts only END phases.
     */
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires at both START and END of each tick; without this check the counter
        // would advance twice per tick.
        if (event.phase != TickEvent.Phase.END) return;

        tickCounter++;

        // At the standard 20 ticks per second this refreshes about every 5 seconds.
        if (tickCounter >= 100) {
            tickCounter = 0;
            // Placeholders are refreshed before holograms are redrawn, so they show fresh values.
            updatePlaceholders(event.getServer());
            HologramManager.updateAll();
        }
    }

    /**
     * Spawns all saved holograms on server startup.
     */
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        KomaruHolograms.LOGGER.debug("Reviving holos");
        // Built-ins are set before loadFromSave, which adds each hologram's raw text under its
        // hologram id; an id equal to a built-in key, such as "time", replaces that value until
        // the next 100-tick refresh.
        updatePlaceholders(server);
        for (ServerLevel level : server.m_129785_()) {
            KomaruHolograms.LOGGER.debug("Loading from level: {}", level.m_46472_().m_135782_());
            HologramSaveData saveData = HologramSaveData.get(level);
            PlaceholderStore.loadFromSave(saveData);

            for (Map.Entry<String, HologramData> entry : saveData.getAll().entrySet()) {
                String id = entry.getKey();
                HologramData data = entry.getValue();

                // Each saved hologram gets a new entity here on every start, because the "holo:"
                // tag below makes TextDisplayMixin keep these entities out of the save.
                Display.TextDisplay display = new Display.TextDisplay(EntityType.f_268607_, level);
                display.m_146884_(data.vec());
                display.m_146922_(data.yaw());
                display.m_146926_(data.pitch());
                // The entity starts with an empty component; the real text arrives once updateAll
                // runs after all levels are spawned.
                display.m_269037_(Component.m_237113_(""));
                display.m_20088_().m_135381_(Display.f_268489_, new Vector3f(data.scale(), data.scale(), data.scale()));
                // The billboard mode is written as its enum ordinal, so it depends on the
                // declaration order of BillboardConstraints.
                display.m_20088_().m_135381_(Display.f_268593_, (byte) data.billboard().ordinal());
                display.m_269174_(data.width());

                byte flags = display.m_269327_();
                // Both alignment bits are cleared first so only one can end up set; CENTER falls
                // to the default branch and leaves both clear. For example, flags 0x19 become
                // 0x01, and RIGHT then gives 0x11.
                flags &= ~(0x8 | 0x10); // clear alignment bits

                switch (data.align()) {
                    case LEFT -> flags |= 0x8;
                    case RIGHT -> flags |= 0x10;
                    default -> {
                    }
                }

                display.m_269559_(flags);
                // The tag carries the hologram id, which links the entity back to its saved entry.
                display.m_20049_("holo:" + id);

                level.m_7967_(display);
                HologramManager.register(id, display);
            }
        }
        HologramManager.updateAll();
    }

    /**
     * Updates placeholders with fresh values
     */
    private static void updatePlaceholders(MinecraftServer server) {
        // Every call overwrites the same keys, so values only change when this runs: at startup
        // and on each 100-tick refresh.
        KomaruHolograms.LOGGER.debug("Updating placeholders");

        // Common placeholders
        PlaceholderStore.set("time", LocalTime.now().toString());
        PlaceholderStore.set("players", String.valueOf(server.m_7416_()));
        // Lets hologram text written as one line break into several lines with {nl}.
        PlaceholderStore.set("nl", "\n");

        // Color Placeholders - based on ChatFormatting
        PlaceholderStore.set("black", "§0");
        PlaceholderStore.set("dark_blue", "§1");
        PlaceholderStore.set("dark_green", "§2");
        PlaceholderStore.set("dark_aqua", "§3");
        PlaceholderStore.set("dark_red", "§4");
        PlaceholderStore.set("dark_purple", "§5");
        PlaceholderStore.set("gold", "§6");
        PlaceholderStore.set("gray", "§7");
        PlaceholderStore.set("dark_gray", "§8");
        PlaceholderStore.set("blue", "§9");
        PlaceholderStore.set("green", "§a");
        PlaceholderStore.set("aqua", "§b");
        PlaceholderStore.set("red", "§c");
        PlaceholderStore.set("light_purple", "§d");
        PlaceholderStore.set("yellow", "§e");
        PlaceholderStore.set("white", "§f");

        // Styles
        PlaceholderStore.set("bold", "§l");
        PlaceholderStore.set("italic", "§o");
        PlaceholderStore.set("underlined", "§n");
        PlaceholderStore.set("strikethrough", "§m");
        PlaceholderStore.set("obfuscated", "§k");
        PlaceholderStore.set("reset", "§r");
    }
}

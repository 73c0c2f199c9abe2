/*
 * Hooks the /holo command tree into Forge's command registration event; it only delegates the
 * dispatcher to HoloCommand and logs once.
 */
package ru.welmevel.komaruholograms.event;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ru.welmevel.komaruholograms.KomaruHolograms;
import ru.welmevel.komaruholograms.commands.HoloCommand;

/**
 * Registers all commands for the mod.
 */
@Mod.EventBusSubscriber(modid = KomaruHolograms.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CommandRegistry {
    /**
     * Registers the /holo command tree.
     *
     * @param dispatcher Minecraft command dispatcher
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        HoloCommand.register(dispatcher);
    }

    /**
     * Forge fires this on the FORGE bus whenever command trees are rebuilt, so registration can
     * run more than once per game session.
     */
    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
        KomaruHolograms.LOGGER.info("Registered commands!");
    }
}

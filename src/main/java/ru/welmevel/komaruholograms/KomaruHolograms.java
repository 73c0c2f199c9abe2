/*
 * Defines the mod's entry class under MODID, offers a shared logger to other classes and, on
 * construction, registers the new instance on the Forge event bus.
 */
package ru.welmevel.komaruholograms;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod(KomaruHolograms.MODID)
public class KomaruHolograms {
    public static final String MODID = "komaruholograms";
    public static final Logger LOGGER = LogUtils.getLogger();

    public KomaruHolograms() {
        MinecraftForge.EVENT_BUS.register(this);
    }
}

// Stand-in for Forge's mod loader. It finds each META-INF/mods.toml on the thread's context class
// loader, goes through the classes beside it, constructs each @Mod class and registers each
// @Mod.EventBusSubscriber class of the Forge bus on that bus (the mod has no mod-bus listeners).
// Once per process, as Forge does.
package net.minecraftforge.fml;

import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

public final class ModLoader {
    private static boolean loaded;

    private ModLoader() {
    }

    public static synchronized void loadMods() throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            URI uri = url.toURI();
            Path root = "jar".equals(uri.getScheme()) ? FileSystems.newFileSystem(uri, Map.of()).getPath("/") : Path.of(uri).getParent().getParent();
            List<String> classes;
            try (Stream<Path> files = Files.walk(root)) {
                classes = files.map(file -> root.relativize(file).toString()).filter(name -> name.endsWith(".class"))
                        .map(name -> name.substring(0, name.length() - ".class".length()).replace('/', '.')).toList();
            }
            for (String name : classes) {
                Class<?> type = Class.forName(name, false, loader);
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.bus() == Mod.EventBusSubscriber.Bus.FORGE) {
                    MinecraftForge.EVENT_BUS.register(type);
                }
                if (type.isAnnotationPresent(Mod.class)) {
                    type.getConstructor().newInstance();
                }
            }
        }
    }
}

// Stand-in for Fabric Loader (see README): finds the mods by their fabric.mod.json, applies their
// mixin configs with the real Mixin library, and creates and calls their entrypoints.
package stub.loader;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Loader {
    /** Loaded child-first, each class through the mixin transformer; the rest stays with the parent. */
    private static final List<String> GAME_PACKAGES =
        List.of("net.minecraft.", "com.mojang.", "net.fabricmc.fabric.", "dev.isxander.", "com.syriZo.", "stub.game.");

    private static ClassLoader gameLoader;

    /** Starts the mods, then the host game, which reads its commands from standard input. */
    public static void main(String[] args) throws Exception {
        ClassLoader loader = start();
        Thread.currentThread().setContextClassLoader(loader);
        Class.forName("stub.game.Host", true, loader).getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /** Once per JVM, as Mixin makes only one transformer. */
    public static synchronized ClassLoader start() throws ReflectiveOperationException {
        if (gameLoader != null) return gameLoader;
        System.setProperty("java.awt.headless", "true");
        MixinBootstrap.init();
        // This is always the client side, while Fabric Loader sets the side from the environment
        // it launches in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        List<FabricLoader.Mod> mods = FabricLoader.getInstance().mods();
        for (FabricLoader.Mod mod : mods) {
            if (mod.mixins() != null) mod.mixins().forEach(Mixins::addConfiguration);
        }
        gameLoader = new GameClassLoader(StubMixinService.createTransformer());
        for (FabricLoader.Mod mod : mods) {
            for (Object entrypoint : entrypoints(mod, "main")) ((ModInitializer) entrypoint).onInitialize();
        }
        for (FabricLoader.Mod mod : mods) {
            for (Object entrypoint : entrypoints(mod, "client")) ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        return gameLoader;
    }

    private static List<Object> entrypoints(FabricLoader.Mod mod, String side) throws ReflectiveOperationException {
        List<String> names = mod.entrypoints() == null ? null : mod.entrypoints().get(side);
        if (names == null) return List.of();
        Object[] created = new Object[names.size()];
        for (int i = 0; i < created.length; i++) {
            // Each entrypoint here must be a class made through its no-argument constructor, while
            // Fabric Loader also accepts class::field and class::method entrypoints.
            created[i] = Class.forName(names.get(i), true, gameLoader).getDeclaredConstructor().newInstance();
        }
        return List.of(created);
    }

    static ClassLoader gameLoader() { return gameLoader; }

    static byte[] readClass(String name) throws ClassNotFoundException {
        try (InputStream in = Loader.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    private static final class GameClassLoader extends ClassLoader {
        private final IMixinTransformer transformer;

        GameClassLoader(IMixinTransformer transformer) {
            super(Loader.class.getClassLoader());
            this.transformer = transformer;
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (GAME_PACKAGES.stream().noneMatch(name::startsWith)) return super.loadClass(name, resolve);
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded == null) {
                    byte[] bytes = transformer.transformClassBytes(name, name, readClass(name));
                    loaded = defineClass(name, bytes, 0, bytes.length);
                }
                return loaded;
            }
        }
    }
}

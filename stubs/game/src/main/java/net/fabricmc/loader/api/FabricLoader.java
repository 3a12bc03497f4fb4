// Stand-in for Fabric Loader (see README): the mods are the fabric.mod.json files on the class path.
package net.fabricmc.loader.api;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    /** What the loader reads of a fabric.mod.json. */
    public record Mod(String id, Map<String, List<String>> entrypoints, List<String> mixins) {
    }

    private final List<Mod> mods = new ArrayList<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(new Gson().fromJson(in, Mod.class));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() { return INSTANCE; }

    public List<Mod> mods() { return mods; }

    public boolean isModLoaded(String id) { return mods.stream().anyMatch(mod -> mod.id().equals(id)); }

    /** The config folder in the working directory. */
    public Path getConfigDir() { return Path.of("config").toAbsolutePath(); }
}

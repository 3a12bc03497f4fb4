// Stand-in for Minecraft (see README): chat text, translated through the assets/<mod id>/lang/en_us.json
// files of the mods on the class path ("minecraft" is the game's own).
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class Component {
    private static Map<String, String> lang;

    private final String key;
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String key, String text, Object[] args) {
        this.key = key;
        this.text = text;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) { return new Component(key, null, args); }
    public static Component literal(String text) { return new Component(null, text, new Object[0]); }
    public static Component empty() { return literal(""); }

    public Component append(String text) { return append(literal(text)); }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? text : translate());
        for (Component sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    private String translate() {
        String template = lang().get(key);
        if (template == null) return key;
        Object[] values = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        try {
            // String.format accepts any Java conversion such as %d, where the game's translations
            // take only %s, %n$s and %% and show the raw template for anything else.
            return String.format(template, values);
        } catch (IllegalFormatException e) {
            return template;
        }
    }

    private static synchronized Map<String, String> lang() {
        if (lang == null) {
            lang = new HashMap<>();
            for (FabricLoader.Mod mod : FabricLoader.getInstance().mods()) {
                InputStream in = Component.class.getClassLoader().getResourceAsStream("assets/" + mod.id() + "/lang/en_us.json");
                if (in == null) continue;
                Map<?, ?> entries = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
                entries.forEach((k, v) -> lang.put((String) k, (String) v));
            }
        }
        return lang;
    }

    @Override
    public String toString() { return getString(); }
}

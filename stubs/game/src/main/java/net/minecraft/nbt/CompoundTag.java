// Stand-in for Minecraft (see README): named string data, as block entities keep it.
package net.minecraft.nbt;

import java.util.Map;
import java.util.TreeMap;

public class CompoundTag {
    private final Map<String, String> values = new TreeMap<>();

    public void putString(String key, String value) { values.put(key, value); }
    public String getString(String key) { return values.getOrDefault(key, ""); }

    public CompoundTag copy() {
        CompoundTag tag = new CompoundTag();
        tag.values.putAll(values);
        return tag;
    }

    @Override
    public String toString() { return values.toString(); }
}

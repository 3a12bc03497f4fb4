// Stand-in for Minecraft (see README): a key binding that counts its presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;

public class KeyMapping {
    public enum Category { MISC }

    private final InputConstants.Type type;
    private final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this.type = type;
        this.key = key;
    }

    public boolean matches(InputConstants.Type type, int key) { return this.type == type && this.key == key; }
    public void click() { clickCount++; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** Releases every registered key mapping, which drops its pending clicks. */
    public static void releaseAll() { KeyMappingHelper.registered().forEach(mapping -> mapping.clickCount = 0); }
}

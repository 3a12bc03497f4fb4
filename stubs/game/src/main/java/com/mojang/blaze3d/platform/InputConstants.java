// Stand-in for Minecraft (see README): key kinds and the held-key check.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM, MOUSE }

    public static boolean isKeyDown(Window window, int key) { return window.heldKeys.contains(key); }
}

// Stand-in for Minecraft (see README): what handling a click came to.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, FAIL, PASS }

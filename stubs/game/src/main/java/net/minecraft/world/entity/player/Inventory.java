// Stand-in for Minecraft (see README): a player's 41 slots.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[41];
    public int timesChanged;

    /**
     * Built for no player here, unlike Minecraft's Inventory, whose constructor takes the owning
     * player.
     */
    public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }

    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    public void setChanged() { timesChanged++; }
}

// Stand-in for Minecraft (see README): a count of one item.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Blocks;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Blocks.AIR.asItem(), 0);

    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() { return item; }
    /**
     * An empty stack copies to a new object; Minecraft's copy returns EMPTY.
     */
    public ItemStack copy() { return new ItemStack(item, count); }

    @Override
    public String toString() { return count + " " + item; }
}

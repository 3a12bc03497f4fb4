// Stand-in for Minecraft (see README): a kind of block, with one state.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final String id;
    /** A chest keeps its contents in a block entity. */
    public final boolean hasBlockEntity;
    /** A torch drops off when the block below it goes. */
    public final boolean needsSupport;
    private final BlockState defaultState = new BlockState(this);
    private final Item item = new BlockItem(this);

    public Block(String id, boolean hasBlockEntity, boolean needsSupport) {
        this.id = id;
        this.hasBlockEntity = hasBlockEntity;
        this.needsSupport = needsSupport;
    }

    public BlockState defaultBlockState() { return defaultState; }
    public Item asItem() { return item; }
    public Component getName() { return Component.translatable("block.minecraft." + id); }

    @Override
    public String toString() { return id; }
}

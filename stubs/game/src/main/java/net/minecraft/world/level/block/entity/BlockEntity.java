// Stand-in for Minecraft (see README): the data a block such as a chest keeps beside its state.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockPos pos;
    private final CompoundTag data;

    public BlockEntity(BlockPos pos, CompoundTag data) {
        this.pos = pos;
        this.data = data;
    }

    /** Null when the state's block keeps no block entity. */
    public static BlockEntity loadStatic(BlockPos pos, BlockState state, CompoundTag tag, HolderLookup.Provider registries) {
        return state.getBlock().hasBlockEntity ? new BlockEntity(pos, tag.copy()) : null;
    }

    public CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) { return data.copy(); }
    public BlockPos getBlockPos() { return pos; }
    /** The live data, which the host's tag command writes into. */
    public CompoundTag data() { return data; }
}

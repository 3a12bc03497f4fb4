// Stand-in for Minecraft (see README): a world of blocks and block entities kept per position
// (unset = air).
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public abstract MinecraftServer getServer();

    public boolean isClientSide() { return false; }
    public HolderLookup.Provider registryAccess() { return HolderLookup.Provider.EMPTY; }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return setBlock(pos, state, flags, 512);
    }

    /**
     * False when the state there is already this one. A new block gets a fresh block entity if it
     * keeps one; a block that needs support drops off when the block below turns to air.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int maxUpdateDepth) {
        if (getBlockState(pos) == state) return false;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        blockEntities.remove(pos);
        if (state.getBlock().hasBlockEntity) blockEntities.put(pos, new BlockEntity(pos, new CompoundTag()));
        if (state.isAir() && maxUpdateDepth > 0 && getBlockState(pos.above()).getBlock().needsSupport) {
            setBlock(pos.above(), state, flags, maxUpdateDepth - 1);
        }
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public void setBlockEntity(BlockEntity blockEntity) { blockEntities.put(blockEntity.getBlockPos(), blockEntity); }
}

/*
 * Records one block change at a single position (a placement, a break or a state change) and can
 * reverse or replay it in a server world. The constructor captures the previous state, the placed
 * state and an optional block-entity tag. undo writes previousState back and reattaches the saved
 * block entity. redo writes placedState again, or air for a break. Both check the current block
 * first where a mismatch would overwrite later edits. Failures and exceptions are reported as
 * false rather than thrown, so a surrounding batch can keep going.
 */
package com.syriZo.undo.action;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 方块操作记录
 * 支持：放置、破坏、状态变化
 */
public class BlockAction implements UndoAction {

    /**
     * Selects the branch taken in undo, redo and describe; STATE_CHANGE shares the BREAK path in
     * undo but has its own redo path.
     */
    public enum Type {
        PLACE,          // 玩家放置了方块（现在地图上有 placedState）
        BREAK,          // 玩家破坏了方块（之前地图上有 previousState）
        STATE_CHANGE,   // 方块状态变化（如红石、楼梯朝向等）
    }

    private final BlockPos pos;
    private BlockState previousState;
    private BlockState placedState;
    private final CompoundTag previousBlockEntityNbt; // 方块实体数据（箱子、炉等）
    private final Type type;

    public BlockAction(Type type, BlockPos pos, BlockState previousState,
                       BlockState placedState, CompoundTag blockEntityNbt) {
        this.type = type;
        this.pos = pos;
        this.previousState = previousState;
        this.placedState = placedState;
        // The tag is copied so that later edits by the caller to the passed tag cannot alter the
        // recorded data; null means there is no block entity to restore.
        this.previousBlockEntityNbt = blockEntityNbt != null ? blockEntityNbt.copy() : null;
    }

    /** 在记录动作后可以更新放置后的状态（redo 时用） */
    public void setPlacedState(BlockState placedState) {
        this.placedState = placedState;
    }

    /**
     * Rebuilds a block entity at pos from the saved tag, typed by previousState, and attaches it.
     * It is called only after setBlock has put previousState in place, so the new entity matches
     * the block under it. A null tag or a null result from loadStatic leaves the world unchanged.
     */
    private void restoreBlockEntityNbt(ServerLevel world, CompoundTag nbt) {
        if (nbt == null) return;
        HolderLookup.Provider provider = world.registryAccess();
        BlockEntity newBe = BlockEntity.loadStatic(pos, previousState, nbt, provider);
        if (newBe != null) {
            world.setBlockEntity(newBe);
        }
    }

    @Override
    public boolean undo(ServerLevel world) {
        try {
            if (type == Type.PLACE) {
                // 方块当前是 placedState，undo 后变回 previousState（空气等）
                // 仅当实际方块类型与记录一致时才恢复，避免误覆盖已被破坏/更换的方块
                BlockState currentState = world.getBlockState(pos);
                // Compares blocks rather than full states, so a placed block whose state has
                // changed since (for example a rotated stair) still counts as a match and is
                // removed.
                if (currentState.getBlock() == placedState.getBlock()) {
                    // Flag 3 both updates neighbours and sends the change to clients; a failed set
                    // is reported as false to the batch.
                    if (!world.setBlock(pos, previousState, 3)) {
                        return false;
                    }

                    if (previousBlockEntityNbt != null) {
                        restoreBlockEntityNbt(world, previousBlockEntityNbt);
                    }
                }
                // 即使现状与记录不符，也跳过此次撤销以保证整批次继续执行
                return true;
            } else {
                // BREAK / STATE_CHANGE 的 undo 需要 best-effort：即使门、床等多格方块
                // 返回 false，也不中止整批次撤销，跳过此方块继续执行。
                if (world.setBlock(pos, previousState, 3)) {
                    // 恢复方块实体数据
                    if (previousBlockEntityNbt != null) {
                        restoreBlockEntityNbt(world, previousBlockEntityNbt);
                    }
                    return true;
                }
                // setBlock 失败不影响后续操作
                return false;
            }
        } catch (Exception e) {
            // 区块未加载等异常，跳过
            return false;
        }
    }

    @Override
    public boolean redo(ServerLevel world) {
        try {
            if (type == Type.PLACE) {
                // 方块当前是空气（或 previousState），redo 后重新放上 placedState
                return world.setBlock(pos, placedState, 3);
            } else if (type == Type.BREAK) {
                // BREAK redo：重新破坏方块（变回空气）
                // 检查当前方块是否与记录一致，不一致则跳过（已被重新放置等）
                BlockState current = world.getBlockState(pos);
                // The block must still match previousState; for example, if stone was broken and
                // dirt was later placed there, the dirt is left alone and true is returned.
                if (current.getBlock() == previousState.getBlock()) {
                    return world.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                }
                return true; // 不一致则跳过，不阻断批量
            } else {
                // redo 时要恢复为 placedState（与 undo 方向相反）
                // 已是 placedState（如随支撑方块一同掉落）则跳过，不阻断批量
                if (world.getBlockState(pos) == placedState) return true;
                return world.setBlock(pos, placedState, 3);
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String describe() {
        // For a stone block placed at x=1, y=64, z=-3, the prefix is "(1,64,-3) ", followed by the
        // block's display name from placedState for PLACE or from previousState otherwise.
        String p = "(" + pos.getX() + "," + pos.getY() + "," + pos.getZ() + ") ";
        return switch (type) {
            case PLACE -> "撤回放置 " + p + placedState.getBlock().getName().getString();
            case BREAK -> "撤回破坏 " + p + previousState.getBlock().getName().getString();
            case STATE_CHANGE -> "撤回状态变化 " + p + previousState.getBlock().getName().getString();
        };
    }

    public BlockPos getPos() { return pos; }
    public BlockState getPreviousState() { return previousState; }
    public BlockState getPlacedState() { return placedState; }
    public Type getType() { return type; }
}

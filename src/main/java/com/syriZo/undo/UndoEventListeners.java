/*
 * Records block placements and same-block state changes made by right-clicking, and feeds them
 * into the undo history. A held block item opens a transaction. A server task queued for later
 * checks whether the block really appeared, then commits or cancels the transaction. Any other
 * item pushes a STATE_CHANGE action when a stashed previous state shows a property change on the
 * same block. The callback always returns PASS, so the normal interaction still runs.
 */
package com.syriZo.undo;

import com.syriZo.undo.action.BlockAction;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 监听方块放置等事件，录入撤回历史
 */
public class UndoEventListeners {

    public static void register() {
        registerBlockPlace();
    }

    private static void registerBlockPlace() {
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // Only server-side players are recorded; the client copy of this event passes through
            // untouched.
            if (world.isClientSide() || !(player instanceof ServerPlayer)) {
                return InteractionResult.PASS;
            }
            ItemStack stack = player.getItemInHand(hand);
            // The placement cell is the neighbour on the clicked face, e.g. clicking the top of a
            // block at y=64 targets y=65.
            BlockPos targetPos = hitResult.getBlockPos().relative(hitResult.getDirection());
            BlockState currentState = world.getBlockState(targetPos);

            UndoConfig.UndoMode mode = UndoConfig.INSTANCE.getModeForPlayer(player.getUUID());

            if (mode != UndoConfig.UndoMode.BLOCK_ONLY && mode != UndoConfig.UndoMode.FULL) {
                return InteractionResult.PASS;
            }

            if (stack.getItem() instanceof BlockItem) {
                BlockState placed = ((BlockItem) stack.getItem()).getBlock().defaultBlockState();
                // If the target already holds the same block, placing it would change nothing, so
                // no transaction is opened.
                if (currentState.getBlock() == placed.getBlock()) {
                    return InteractionResult.PASS;
                }

                // 开启事务。initialAction 记录在第一个方块放置位置
                CompoundTag beNbt = null;
                BlockEntity be = world.getBlockEntity(targetPos);
                if (be != null) beNbt = null; // 暂时跳过 BE 完整序列化

                BlockAction placeAction = new BlockAction(
                    BlockAction.Type.PLACE, targetPos, currentState, placed, beNbt
                );
                // Starting a transaction first commits any still-open, non-empty one for this
                // player, so rapid placements each end up as separate entries.
                UndoHistoryManager.INSTANCE.beginTransaction(player.getUUID(), targetPos, placeAction);
                
                // 延后到服务器任务中检查是否放置成功并补齐 placedState
                world.getServer().execute(() -> {
                    // A later beginTransaction or a cancel removes this action from the pending
                    // list, and then this check quietly does nothing.
                    if (UndoHistoryManager.INSTANCE.isPendingContains(player.getUUID(), placeAction)) {
                        BlockState actualState = world.getBlockState(targetPos);
                        // Only the block is compared, not the full state, because placement may
                        // pick a facing or other properties. The actual resulting state is what
                        // gets stored for redo.
                        if (actualState.getBlock() == placed.getBlock()) {
                            placeAction.setPlacedState(actualState);
                            UndoHistoryManager.INSTANCE.commitTransaction(player.getUUID(), "放置");
                        } else {
                            UndoHistoryManager.INSTANCE.cancelTransaction(player.getUUID());
                        }
                    }
                });
            } else {
                // 非 BlockItem 使用：可能是右键交互（开门、拉杆等）
                BlockState previousState = UndoAccessHelper.popPreviousState();
                // Only a change within the same block is recorded, e.g. an open and a closed state
                // of one door. Changes to a different block, or no change at all, are ignored.
                if (previousState != null && !previousState.equals(currentState) && previousState.getBlock() == currentState.getBlock()) {
                    CompoundTag beNbt = null;
                    BlockEntity be = world.getBlockEntity(targetPos);
                    if (be != null) {
                        beNbt = null; // 暂不序列化 BE
                    }
                    // If the player has an open transaction, push appends to it instead of writing
                    // straight to history.
                    UndoHistoryManager.INSTANCE.push(player.getUUID(),
                        new BlockAction(BlockAction.Type.STATE_CHANGE, targetPos, previousState, currentState, beNbt));
                }
            }

            return InteractionResult.PASS;
        });
    }
}

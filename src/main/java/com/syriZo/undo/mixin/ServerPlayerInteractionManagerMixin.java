/*
 * Hooks the server-side block break so a successful break by a player is recorded as an undoable
 * action. The HEAD injection reads the block state, and in FULL mode the block entity's NBT,
 * before the block is removed, then opens a transaction for the player at that position. The
 * RETURN injection commits that transaction when destroyBlock returned true and cancels it
 * otherwise, so each call opens and then closes one transaction.
 */
package com.syriZo.undo.mixin;

import com.syriZo.undo.UndoConfig;
import com.syriZo.undo.UndoHistoryManager;
import com.syriZo.undo.action.BlockAction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayerGameMode.class)
public class ServerPlayerInteractionManagerMixin {
    
    /**
     * Shadowed from ServerPlayerGameMode so both hooks read the game mode's own level and player.
     */
    @Shadow protected ServerLevel level;
    @Shadow protected ServerPlayer player;

    @Inject(method = "destroyBlock", at = @At("HEAD"))
    private void onDestroyBlock_Begin(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        // Both hooks share this guard, so when either field is null no transaction is opened and
        // none is closed.
        if (level == null || player == null) return;

        UndoConfig.UndoMode mode = UndoConfig.INSTANCE.getModeForPlayer(player.getUUID());
        BlockState state = level.getBlockState(pos);
        
        // In FULL mode, capture the complete block entity NBT with all items
        CompoundTag nbt = null;
        // Outside FULL mode nbt stays null and only the before and after block states are
        // recorded.
        if (mode == UndoConfig.UndoMode.FULL) {
            BlockEntity be = level.getBlockEntity(pos);
            if (be != null) {
                // Use saveWithoutMetadata to get complete block entity data including items
                HolderLookup.Provider provider = level.registryAccess();
                nbt = be.saveWithoutMetadata(provider);
            }
        }
        
        // The after state is fixed to air because the action describes the block being removed.
        BlockAction initialAction = new BlockAction(BlockAction.Type.BREAK, pos, state, Blocks.AIR.defaultBlockState(), nbt);
        UndoHistoryManager.INSTANCE.beginTransaction(player.getUUID(), pos, initialAction);
    }

    @Inject(method = "destroyBlock", at = @At("RETURN"))
    private void onDestroyBlock_End(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        if (level == null || player == null) return;

        // Boolean.TRUE.equals treats a null or false return as a failed break, so the transaction
        // is cancelled.
        if (Boolean.TRUE.equals(cir.getReturnValue())) {
            UndoHistoryManager.INSTANCE.commitTransaction(player.getUUID(), "破坏");
        } else {
            UndoHistoryManager.INSTANCE.cancelTransaction(player.getUUID());
        }
    }
}

package com.syriZo.undo.mixin;

import com.syriZo.undo.UndoHistoryManager;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Records block changes that follow from a player's action (neighbour updates, blocks that drop
 * off) into that action's open transaction, so one undo reverts them all.
 */
@Mixin(Level.class)
public class LevelSetBlockMixin {

    @Inject(
        method = "setBlock(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;II)Z",
        at = @At("HEAD")
    )
    private void onSetBlock(BlockPos pos, BlockState state, int flags, int maxUpdateDepth, CallbackInfoReturnable<Boolean> cir) {
        // The player whose transaction is open on this thread, if any.
        UUID actingPlayerUuid = UndoHistoryManager.getCurrentActingPlayer();
        if (actingPlayerUuid == null) return;

        // The action's own position is already recorded by its initial action.
        if (UndoHistoryManager.INSTANCE.isInitialActionPos(actingPlayerUuid, pos)) return;

        BlockState before = ((Level) (Object) this).getBlockState(pos);
        UndoHistoryManager.INSTANCE.pushCascadeBlockChange(actingPlayerUuid, pos, before, state);
    }
}

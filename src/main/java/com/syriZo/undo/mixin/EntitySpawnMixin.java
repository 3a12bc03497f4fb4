package com.syriZo.undo.mixin;

import com.syriZo.undo.UndoConfig;
import com.syriZo.undo.UndoHistoryManager;
import com.syriZo.undo.action.EntityAction;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hook entity spawning in ServerLevel to track entity placements (Full mode only).
 * This allows undo to remove spawned entities.
 */
@Mixin(ServerLevel.class)
public class EntitySpawnMixin {
    
    @Inject(
        method = "addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z",
        at = @At("HEAD")
    )
    private void onAddFreshEntity(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        // Get the player currently placing, if any, for this add.
        UUID placingPlayerUuid = UndoHistoryManager.getCurrentPlacingPlayer();
        if (placingPlayerUuid == null) return;

        if (UndoConfig.INSTANCE.getModeForPlayer(placingPlayerUuid) != UndoConfig.UndoMode.FULL) {
            UndoHistoryManager.clearCurrentPlacingPlayer();
            return;
        }
        
        EntityAction spawnAction = new EntityAction(EntityAction.Type.SPAWN, entity);
        UndoHistoryManager.INSTANCE.push(placingPlayerUuid, spawnAction);
        
        UndoHistoryManager.clearCurrentPlacingPlayer();
    }
}

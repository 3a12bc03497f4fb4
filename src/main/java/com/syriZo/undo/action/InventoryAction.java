/*
 * Stores a copy of a player's inventory taken before a change and writes it back on undo. The
 * player is found by UUID among online players, so undo only works while that player is connected.
 * redo is not supported and returns false, as the UndoAction contract allows.
 */
package com.syriZo.undo.action;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * 物品栏变化记录
 */
public class InventoryAction implements UndoAction {

    private final UUID playerUuid;
    private final List<ItemStack> snapshotBefore;

    public InventoryAction(UUID playerUuid, List<ItemStack> snapshotBefore) {
        this.playerUuid = playerUuid;
        // Each stack is copied, so later changes to the live stacks do not alter the snapshot.
        this.snapshotBefore = snapshotBefore.stream()
                .map(ItemStack::copy)
                .toList();
    }

    @Override
    public boolean undo(ServerLevel world) {
        ServerPlayer player = world.getServer().getPlayerList().getPlayer(playerUuid);
        // An offline player cannot be restored, and the action reports failure.
        if (player == null) return false;

        Inventory inv = player.getInventory();
        // Only slots present in both the snapshot and the inventory are written. If the snapshot
        // has 36 entries and the inventory 41 slots, slots 36 to 40 keep their current contents.
        int size = Math.min(snapshotBefore.size(), inv.getContainerSize());

        for (int i = 0; i < size; i++) {
            // Copies again, so the snapshot stays reusable if undo is called more than once.
            inv.setItem(i, snapshotBefore.get(i).copy());
        }
        inv.setChanged();
        // Pushes the changed slots to the player's open container menu so the client display
        // follows the restored contents.
        player.containerMenu.broadcastChanges();
        return true;
    }

    @Override
    public boolean redo(ServerLevel world) {
        return false; // 暂不支持 redo
    }

    @Override
    public String describe() {
        return "撤回物品栏变化";
    }
}

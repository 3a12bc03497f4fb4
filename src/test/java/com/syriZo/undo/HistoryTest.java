/*
 * Tests the server-side history through the host's place, break and key commands, and through
 * direct calls on UndoHistoryManager and the actions. It covers what creates, joins, counts, drops
 * and trims entries, how each undo mode changes what comes back, and how undo and redo treat
 * blocks that were changed in between.
 */
package com.syriZo.undo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syriZo.undo.action.BlockAction;
import com.syriZo.undo.action.InventoryAction;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class HistoryTest extends UndoTestBase {

    @Test
    void placingRecordsOneEntryThatBackspaceUndoesAndEnterRedoes() {
        host.run("place 0 64 0 stone");
        assertEquals(1, history());
        host.run("key backspace");
        assertEquals(Blocks.AIR, block(0, 65, 0));
        host.run("key enter");
        assertEquals(Blocks.STONE, block(0, 65, 0));
    }

    @Test
    void breakingIsUndoneWithTheBlockEntityDataOnlyInFullMode() {
        for (UndoConfig.UndoMode mode : UndoConfig.UndoMode.values()) {
            // Each mode gets its own column, x = 10 + ordinal, so the loop's chests don't overlap.
            int x = 10 + mode.ordinal();
            UndoConfig.INSTANCE.setModeForPlayer(uuid, mode);
            host.run("place " + x + " 64 0 chest");
            host.run("tag " + x + " 65 0 item diamond");
            host.run("break " + x + " 65 0");
            assertEquals(Blocks.AIR, block(x, 65, 0));
            host.run("key backspace");
            assertEquals(Blocks.CHEST, block(x, 65, 0));
            String item = level.getBlockEntity(new BlockPos(x, 65, 0)).data().getString("item");
            // Only FULL mode restores the chest's block entity tag; the other mode brings the
            // chest back with an empty item value.
            assertEquals(mode == UndoConfig.UndoMode.FULL ? "diamond" : "", item);
        }
    }

    @Test
    void aBlockThatDropsOffWithABrokenOneJoinsItsEntry() {
        host.run("place 20 64 0 stone");
        // The stone lands at (20, 65, 0) and the torch on top of it at (20, 66, 0).
        host.run("place 20 65 0 torch");
        host.run("break 20 65 0");
        assertEquals(Blocks.AIR, block(20, 66, 0));
        // Three entries: two placements and one break; the torch falling off adds none of its own.
        assertEquals(3, history());
        host.run("key backspace");
        assertEquals(Blocks.STONE, block(20, 65, 0));
        // One undo brings back both the broken stone and the torch that dropped with it.
        assertEquals(Blocks.TORCH, block(20, 66, 0));
        host.run("key enter");
        // Redo counts the whole entry as one action, yet clears both blocks.
        assertEquals("Redid 1 action(s).", lastMessage());
        assertEquals(Blocks.AIR, block(20, 65, 0));
        assertEquals(Blocks.AIR, block(20, 66, 0));
        assertEquals(3, history());
    }

    @Test
    void aPlayerWhoDisconnectsLosesHistoryAndMode() {
        ServerPlayer other = host.join("Other");
        // Set directly, so this stone records no entry.
        level.setBlock(new BlockPos(30, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        UndoConfig.INSTANCE.setModeForPlayer(other.getUUID(), UndoConfig.UndoMode.FULL);
        other.gameMode.destroyBlock(new BlockPos(30, 64, 0));
        assertEquals(1, UndoHistoryManager.INSTANCE.getHistorySize(other.getUUID()));
        host.disconnect(other);
        // Disconnecting clears the player's history, and the mode falls back to BLOCK_ONLY.
        assertEquals(0, UndoHistoryManager.INSTANCE.getHistorySize(other.getUUID()));
        assertEquals(UndoConfig.UndoMode.BLOCK_ONLY, UndoConfig.INSTANCE.getModeForPlayer(other.getUUID()));
    }

    @Test
    void inventoryUndoRestoresTheSnapshotForAnOnlinePlayerOnly() {
        player.getInventory().setItem(1, new ItemStack(Blocks.STONE.asItem(), 5));
        // The snapshot keeps slot 0 empty and slot 1 holding the stack of 5 stone. setItem then
        // replaces that slot with a new dirt stack, so the snapshot still holds the stone.
        InventoryAction action = new InventoryAction(uuid, List.of(ItemStack.EMPTY, player.getInventory().getItem(1)));
        player.getInventory().setItem(1, new ItemStack(Blocks.DIRT.asItem(), 1));
        assertTrue(action.undo(level));
        assertEquals("5 stone", player.getInventory().getItem(1).toString());
        // A random UUID matches no online player, so the undo reports false.
        assertFalse(new InventoryAction(UUID.randomUUID(), List.of()).undo(level));
    }

    @Test
    void aNewEntityRecordsAnEntryForThePlacingPlayerInFullModeOnly() {
        UndoHistoryManager.setCurrentPlacingPlayer(uuid);
        level.addFreshEntity(new Entity(EntityType.PIG, level));
        // In the default mode the spawn adds no entry but still clears the placing player.
        assertEquals(0, history());
        assertNull(UndoHistoryManager.getCurrentPlacingPlayer());

        UndoConfig.INSTANCE.setModeForPlayer(uuid, UndoConfig.UndoMode.FULL);
        UndoHistoryManager.setCurrentPlacingPlayer(uuid);
        level.addFreshEntity(new Entity(EntityType.PIG, level));
        // In FULL mode the same spawn records one entry.
        assertEquals(1, history());
        assertNull(UndoHistoryManager.getCurrentPlacingPlayer());
    }

    @Test
    void undoAndRedoAreRefusedOutsideCreative() {
        host.run("place 40 64 0 stone");
        host.run("creative off");
        // All four undo and redo combinations are refused with the same message, and the world and
        // history are unchanged.
        for (String keys : List.of("backspace", "enter", "shift alt backspace", "shift alt enter")) {
            host.run("key " + keys);
            assertEquals("Undo and redo work only in Creative mode.", lastMessage());
        }
        assertEquals(Blocks.STONE, block(40, 65, 0));
        assertEquals(1, history());
    }

    @Test
    void emptyStacksSayThereIsNothingToUndoOrRedo() {
        host.run("key backspace");
        assertEquals("Nothing to undo.", lastMessage());
        host.run("key enter");
        assertEquals("Nothing to redo.", lastMessage());
    }

    @Test
    void aFailedUndoDropsItsEntryWithoutCountingIt() {
        BlockPos pos = new BlockPos(50, 64, 0);
        // Puts stone at (50, 64, 0), recorded as the first entry.
        host.run("place 50 63 0 stone");
        // Restoring air where there is air changes nothing, so this undo fails.
        UndoHistoryManager.INSTANCE.push(uuid, new BlockAction(BlockAction.Type.BREAK, pos.above(), Blocks.AIR.defaultBlockState(), Blocks.AIR.defaultBlockState(), null));
        host.run("key 2");
        // With a count of 2, the air entry at (50, 65, 0) fails and is dropped. The placement undo
        // succeeds, so only 1 is reported and only 1 reaches redo.
        host.run("key backspace");
        assertEquals("Undid 1 action(s).", lastMessage());
        assertEquals(0, history());
        assertEquals(1, redo());
        assertEquals(Blocks.AIR, block(50, 64, 0));
    }

    @Test
    void aNewEntryClearsRedo() {
        host.run("place 60 64 0 stone");
        host.run("key backspace");
        assertEquals(1, redo());
        // A new entry empties the redo stack that the undo filled.
        host.run("place 61 64 0 stone");
        assertEquals(0, redo());
    }

    @Test
    void historyIsTrimmedAtItsCap() {
        // Pushes MAX_HISTORY + 1 entries; the history is kept at MAX_HISTORY.
        for (int i = 0; i <= UndoHistoryManager.MAX_HISTORY; i++) {
            UndoHistoryManager.INSTANCE.push(uuid, new BlockAction(BlockAction.Type.PLACE, new BlockPos(70, 64, i),
                Blocks.AIR.defaultBlockState(), Blocks.STONE.defaultBlockState(), null));
        }
        assertEquals(UndoHistoryManager.MAX_HISTORY, history());
    }

    @Test
    void placingTheSameBlockOrAPlacementThatFailsRecordsNothing() {
        // (80, 65, 0) already holds stone, so placing stone changes nothing. At (81, 65, 0) the
        // dirt blocks the placement. Neither records an entry.
        level.setBlock(new BlockPos(80, 65, 0), Blocks.STONE.defaultBlockState(), 3);
        host.run("place 80 64 0 stone");
        level.setBlock(new BlockPos(81, 65, 0), Blocks.DIRT.defaultBlockState(), 3);
        host.run("place 81 64 0 stone");
        assertEquals(Blocks.DIRT, block(81, 65, 0));
        assertEquals(0, history());
    }

    @Test
    void undoingAReplacedPlacementLeavesItAndStillSucceeds() {
        host.run("place 90 64 0 stone");
        // Dirt replaces the placed stone before the undo; the undo leaves the dirt yet counts as
        // done.
        level.setBlock(new BlockPos(90, 65, 0), Blocks.DIRT.defaultBlockState(), 3);
        host.run("key backspace");
        assertEquals(Blocks.DIRT, block(90, 65, 0));
        assertEquals("Undid 1 action(s).", lastMessage());
    }

    @Test
    void redoingABreakLeavesAReplacedBlock() {
        level.setBlock(new BlockPos(100, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        host.run("break 100 64 0");
        host.run("key backspace");
        // Dirt fills the restored spot before redo; redoing the break leaves the dirt and still
        // reports success.
        level.setBlock(new BlockPos(100, 64, 0), Blocks.DIRT.defaultBlockState(), 3);
        host.run("key enter");
        assertEquals(Blocks.DIRT, block(100, 64, 0));
        assertEquals("Redid 1 action(s).", lastMessage());
    }
}

/*
 * Registers the undo feature's custom payload types and the receivers on both sides, and pushes
 * history and mode state back to clients. Undo and redo requests from a client run on the server
 * through UndoHistoryManager. syncHistoryCount then reads the player's undo and redo stack sizes
 * and sends them with the number of actions done. The client handlers copy those values and the
 * mode flag into ClientUndoState. registerAllTypes has to run before any receiver for these types
 * is registered or any of them is sent.
 */
package com.syriZo.undo.network;

import com.syriZo.undo.UndoConfig;
import com.syriZo.undo.UndoHistoryManager;
import com.syriZo.undo.SyriZo;
import com.syriZo.undo.client.ClientUndoState;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;

public class UndoNetworking {

    // ---- Initialization ----

    public static void registerAllTypes() {
        // Three client-to-server and two server-to-client types, each pairing the payload's id
        // with the codec used to read and write it.
        PayloadTypeRegistry.serverboundPlay().register(UndoPayloads.UndoRequestPayload.TYPE, UndoPayloads.UndoRequestPayload.STREAM_CODEC);
        PayloadTypeRegistry.serverboundPlay().register(UndoPayloads.RedoRequestPayload.TYPE, UndoPayloads.RedoRequestPayload.STREAM_CODEC);
        PayloadTypeRegistry.serverboundPlay().register(UndoPayloads.SetModePayload.TYPE, UndoPayloads.SetModePayload.STREAM_CODEC);
        PayloadTypeRegistry.clientboundPlay().register(UndoPayloads.HistorySyncPayload.TYPE, UndoPayloads.HistorySyncPayload.STREAM_CODEC);
        PayloadTypeRegistry.clientboundPlay().register(UndoPayloads.ModeSyncPayload.TYPE, UndoPayloads.ModeSyncPayload.STREAM_CODEC);
        SyriZo.LOGGER.info("[Undo] Payload types registered (C2S: undo_request, redo_request, set_mode; S2C: history_sync, mode_sync)");
    }

    public static void registerServerHandlers() {
        ServerPlayNetworking.registerGlobalReceiver(UndoPayloads.UndoRequestPayload.TYPE, (payload, context) -> {
            ServerPlayer player = context.player();
            SyriZo.LOGGER.info("[Undo] Received undo request from {}: count={}", player.getName().getString(), payload.count());
            // The undo and the reply are queued on the server executor, so the history and level
            // change there and the sync reads sizes after the undo has finished.
            context.server().execute(() -> {
                int done;
                // A count of -1 asks for the whole history; any other value is passed to undo as
                // the number of steps.
                if (payload.count() == -1) {
                    done = UndoHistoryManager.INSTANCE.undoAll(player, player.level());
                } else {
                    done = UndoHistoryManager.INSTANCE.undo(player, payload.count(), player.level());
                }
                // Send count of actually undone actions (not remaining)
                syncHistoryCount(player, done);
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(UndoPayloads.RedoRequestPayload.TYPE, (payload, context) -> {
            ServerPlayer player = context.player();
            SyriZo.LOGGER.info("[Undo] Received redo request from {}: count={}", player.getName().getString(), payload.count());
            context.server().execute(() -> {
                int done;
                // Same -1 convention as undo, applied to the redo stack.
                if (payload.count() == -1) {
                    done = UndoHistoryManager.INSTANCE.redoAll(player, player.level());
                } else {
                    done = UndoHistoryManager.INSTANCE.redo(player, payload.count(), player.level());
                }
                syncHistoryCount(player, done);
            });
        });

        SyriZo.LOGGER.info("[Undo] Server handlers registered (undo_request, redo_request, set_mode)");
    }

    public static void registerSetModeReceiver() {
        ServerPlayNetworking.registerGlobalReceiver(UndoPayloads.SetModePayload.TYPE, (payload, context) -> {
            ServerPlayer player = context.player();
            // Only 1 selects FULL; 0 or any other value falls back to BLOCK_ONLY, e.g. a mode of 2
            // becomes BLOCK_ONLY.
            UndoConfig.UndoMode mode = payload.mode() == 1 ? UndoConfig.UndoMode.FULL : UndoConfig.UndoMode.BLOCK_ONLY;

            // Storing the mode and sending the ModeSyncPayload reply run together on the server
            // thread. The reply goes only to the sender and confirms the mode that was stored.
            context.server().execute(() -> {
                // Store the mode for this player
                UndoConfig.INSTANCE.setModeForPlayer(player.getUUID(), mode);
                // Send mode sync only to the requesting player (S2C play channel)
                ServerPlayNetworking.send(player, new UndoPayloads.ModeSyncPayload(mode == UndoConfig.UndoMode.FULL));
            });
        });
        SyriZo.LOGGER.info("[Undo] SetMode server handler registered");
    }

    public static void registerClientHandlers() {
        ClientPlayNetworking.registerGlobalReceiver(UndoPayloads.HistorySyncPayload.TYPE, (payload, context) -> {
            // Client state is written on the client's main thread through execute.
            context.client().execute(() -> {
                ClientUndoState.historyCount = payload.remaining();
                ClientUndoState.redoCount = payload.redoCount();
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(UndoPayloads.ModeSyncPayload.TYPE, (payload, context) -> {
            context.client().execute(() -> {
                ClientUndoState.fullMode = payload.fullMode();
            });
        });

        SyriZo.LOGGER.info("[Undo] Client handlers registered (history_sync, mode_sync)");
    }

    // ---- Sync ----

    public static void syncHistoryCount(ServerPlayer player, int doneCount) {
        // Sizes are read after the undo or redo has run, so the payload reflects the stacks after
        // the change. For example, if the history went from 5 to 3 with 2 actions undone, the
        // payload carries remaining 3 and doneCount 2 alongside the current redo size.
        int remaining = UndoHistoryManager.INSTANCE.getHistorySize(player.getUUID());
        int redoCount = UndoHistoryManager.INSTANCE.getRedoSize(player.getUUID());
        // doneCount = number of actions just undone/redone
        ServerPlayNetworking.send(player, new UndoPayloads.HistorySyncPayload(remaining, doneCount, redoCount));
    }

    // ---- Availability ----

    public static boolean isNetworkAvailable() {
        return true;
    }
}

/*
 * Client-side senders that wrap each request in its payload and hand it to Fabric's client
 * networking. Any exception from the send is caught and logged with its message rather than thrown
 * to the caller.
 */
package com.syriZo.undo.network;

import com.syriZo.undo.SyriZo;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class UndoPacketSender {
    public static void sendUndoRequest(int count) {
        try {
            // count is sent as given, so -1 makes the server undo the whole history.
            ClientPlayNetworking.send(new UndoPayloads.UndoRequestPayload(count));
            SyriZo.LOGGER.info("[Undo] Sent undo request: count={}", count);
        } catch (Exception e) {
            SyriZo.LOGGER.error("[Undo] Failed to send undo request: {}", e.getMessage());
        }
    }

    public static void sendRedoRequest(int count) {
        try {
            ClientPlayNetworking.send(new UndoPayloads.RedoRequestPayload(count));
            SyriZo.LOGGER.info("[Undo] Sent redo request: count={}", count);
        } catch (Exception e) {
            SyriZo.LOGGER.error("[Undo] Failed to send redo request: {}", e.getMessage());
        }
    }

    public static void sendSetMode(boolean full) {
        try {
            // Encoded as 1 for full and 0 otherwise, matching the server's rule that only 1 means
            // FULL.
            ClientPlayNetworking.send(new UndoPayloads.SetModePayload(full ? 1 : 0));
            SyriZo.LOGGER.info("[Undo] Sent set_mode: full={}", full);
        } catch (Exception e) {
            SyriZo.LOGGER.error("[Undo] Failed to send set_mode: {}", e.getMessage());
        }
    }
}

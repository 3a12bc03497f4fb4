/*
 * Defines the five custom packet payloads the undo feature exchanges, each a record with a typed
 * id under the undo namespace and a stream codec built with StreamCodec.composite. The codec
 * writes the record's fields in the listed order and reads them back in the same order into the
 * canonical constructor, so client and server must share these definitions exactly. Three payloads
 * travel client to server (undo count, redo count, mode number). Two travel server to client
 * (history counts, full-mode flag).
 */
package com.syriZo.undo.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public class UndoPayloads {

    // ---- C2S: Undo request ----
    public record UndoRequestPayload(int count) implements CustomPacketPayload {
        public static final Type<UndoRequestPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("undo", "undo_request")
        );
        /**
         * The count is a VarInt; the -1 used for undo-all is still valid, though a negative VarInt
         * takes five bytes on the wire.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, UndoRequestPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, UndoRequestPayload::count,
            UndoRequestPayload::new
        );
        /**
         * type() returns the shared TYPE so the networking layer can route the payload to the
         * receiver registered for its id.
         */
        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    // ---- C2S: Redo request ----
    public record RedoRequestPayload(int count) implements CustomPacketPayload {
        public static final Type<RedoRequestPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("undo", "redo_request")
        );
        public static final StreamCodec<RegistryFriendlyByteBuf, RedoRequestPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, RedoRequestPayload::count,
            RedoRequestPayload::new
        );
        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    // ---- C2S: Request to change undo mode ----
    public record SetModePayload(int mode) implements CustomPacketPayload {
        public static final Type<SetModePayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("undo", "set_mode")
        );
        /**
         * Mode travels as a plain int rather than an enum; the server maps 1 to FULL and
         * everything else to BLOCK_ONLY.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, SetModePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, SetModePayload::mode,
            SetModePayload::new
        );
        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    // ---- S2C: History sync ----
    public record HistorySyncPayload(int remaining, int doneCount, int redoCount) implements CustomPacketPayload {
        public static final Type<HistorySyncPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("undo", "history_sync")
        );
        /**
         * Fields go on the wire as remaining, doneCount, redoCount; reordering these pairs changes
         * the format for both sides.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, HistorySyncPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, HistorySyncPayload::remaining,
            ByteBufCodecs.VAR_INT, HistorySyncPayload::doneCount,
            ByteBufCodecs.VAR_INT, HistorySyncPayload::redoCount,
            HistorySyncPayload::new
        );
        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    // ---- S2C: Mode sync — sent to the specific player who changed their mode ----
    public record ModeSyncPayload(boolean fullMode) implements CustomPacketPayload {
        public static final Type<ModeSyncPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("undo", "mode_sync")
        );
        /**
         * A single boolean, true when the player's stored mode is FULL.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, ModeSyncPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, ModeSyncPayload::fullMode,
            ModeSyncPayload::new
        );
        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }
}

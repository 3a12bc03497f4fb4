// Stand-in for Minecraft (see README): the codecs the mod's payloads are made of.
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<FriendlyByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        public Integer decode(FriendlyByteBuf buf) { return buf.readVarInt(); }
        public void encode(FriendlyByteBuf buf, Integer value) { buf.writeVarInt(value); }
    };

    StreamCodec<FriendlyByteBuf, Boolean> BOOL = new StreamCodec<>() {
        public Boolean decode(FriendlyByteBuf buf) { return buf.source.readBoolean(); }
        public void encode(FriendlyByteBuf buf, Boolean value) { buf.source.writeBoolean(value); }
    };
}

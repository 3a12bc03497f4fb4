// Stand-in for Minecraft (see README): the players on the server.
package net.minecraft.server.players;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final Map<UUID, ServerPlayer> players = new ConcurrentHashMap<>();

    /**
     * Here placeNewPlayer only stores the player; Minecraft's takes a connection as well and sets
     * it up.
     */
    public void placeNewPlayer(ServerPlayer player) { players.put(player.getUUID(), player); }
    public void remove(ServerPlayer player) { players.remove(player.getUUID()); }
    public ServerPlayer getPlayer(UUID uuid) { return players.get(uuid); }
}

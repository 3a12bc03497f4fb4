// Stand-in for Minecraft (see README): a player on the server, keeping what it was told.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode;
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    public final AbstractContainerMenu containerMenu = new AbstractContainerMenu();
    public final List<Component> messages = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
        gameMode = new ServerPlayerGameMode(this);
    }

    public ServerLevel level() { return (ServerLevel) level; }

    /**
     * This only records the message and ignores overlay; the game sends it to the client, which
     * shows it above the hotbar when overlay is true.
     */
    public void sendSystemMessage(Component message, boolean overlay) { messages.add(message); }
}

/*
 * Gives each test the running host, its player and level, plus helpers for the history and redo
 * sizes, a block's type, the last chat message and the open screen. The fields read Host.current
 * when JUnit creates each test instance, so the host has to be running by then.
 */
package com.syriZo.undo;

import com.syriZo.undo.client.ClientUndoState;
import com.syriZo.undo.client.UndoSettingsScreen;

import java.util.UUID;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.BeforeEach;

import stub.game.Host;

/**
 * The game the loader started for the tests (see TestInterceptor): one player, whose history, mode
 * and client state each test starts from empty. Each test uses its own blocks.
 */
public abstract class UndoTestBase {
    protected final Host host = Host.current;
    protected final ServerPlayer player = host.player;
    protected final ServerLevel level = host.level;
    protected final UUID uuid = player.getUUID();

    @BeforeEach
    void reset() {
        // History and mode are cleared first, then any screen is closed and Creative restored, so
        // each test starts with undo allowed.
        UndoHistoryManager.INSTANCE.clearHistory(uuid);
        UndoConfig.INSTANCE.removePlayer(uuid);
        host.client.gui.setScreen(null);
        host.run("creative on");
        // Client values go back to the same defaults UndoClientConfig starts with.
        ClientUndoState.fullMode = false;
        ClientUndoState.mouseSideButtonsEnabled = false;
        ClientUndoState.hudCorner = UndoSettingsScreen.HudCorner.TOP_LEFT;
        ClientUndoState.historyCount = 0;
        ClientUndoState.redoCount = 0;
    }

    protected int history() { return UndoHistoryManager.INSTANCE.getHistorySize(uuid); }
    protected int redo() { return UndoHistoryManager.INSTANCE.getRedoSize(uuid); }
    protected Block block(int x, int y, int z) { return level.getBlockState(new BlockPos(x, y, z)).getBlock(); }
    /**
     * Requires the player to have at least one message; with none, get(-1) throws.
     */
    protected String lastMessage() { return player.messages.get(player.messages.size() - 1).getString(); }
    protected Screen screen() { return host.client.gui.screen(); }
}

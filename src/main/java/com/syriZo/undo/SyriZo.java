/*
 * Mod entry point that wires up block undo on the server. It registers the network payload types
 * and handlers, then installs the block-use listener. The history manager is bound to the running
 * server once it has started and unbound while it stops. When a player disconnects, that player's
 * history and per-player mode are dropped.
 */
package com.syriZo.undo;

import com.syriZo.undo.network.UndoNetworking;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Undo Mod 主类
 * 功能：方块放置、移除、转变等撤回功能（仅创造模式）
 */
public class SyriZo implements ModInitializer {

    public static final String MOD_ID = "undo";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("[Undo] Initializing server...");

        // 注册网络系统
        UndoNetworking.registerAllTypes();
        UndoNetworking.registerServerHandlers();
        UndoNetworking.registerSetModeReceiver();
        LOGGER.info("[Undo] Network system fully enabled for MC 26.1");

        // 注册事件监听器
        UndoEventListeners.register();

        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            UndoHistoryManager.INSTANCE.setServer(server);
            LOGGER.info("[Undo] Server ready, history manager bound.");
        });
        
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            // With no server bound, the manager's history-count sync returns early, so no packets
            // are sent while shutting down.
            UndoHistoryManager.INSTANCE.setServer(null);
        });

        // 玩家断开连接时清理历史
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
			// History is kept only in memory per UUID, so a reconnecting player starts with empty
			// undo and redo stacks, and their mode falls back to the current default.
			UndoHistoryManager.INSTANCE.clearHistory(handler.player.getUUID());
            UndoConfig.INSTANCE.removePlayer(handler.player.getUUID());
            LOGGER.info("[Undo] Clearing history for player {}", handler.player.getName().getString());
        });

        LOGGER.info("[Undo] Server initialization complete.");
    }
}

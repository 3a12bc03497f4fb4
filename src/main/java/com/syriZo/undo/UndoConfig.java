/*
 * Chooses the undo mode for each player. An entry in the concurrent map overrides a shared
 * default. Players without an entry follow whatever the default is at the moment of lookup.
 */
package com.syriZo.undo;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Undo 模组配置管理
 * 支持全局默认模式与每玩家覆盖
 */
public class UndoConfig {
	    public static final UndoConfig INSTANCE = new UndoConfig();

	    public enum UndoMode {
	        BLOCK_ONLY,   // 仅方块模式（方块放置/破坏/状态）
	        FULL         // 完整模式
	    }

    private UndoMode defaultMode = UndoMode.BLOCK_ONLY;
    private final Map<UUID, UndoMode> playerModes = new ConcurrentHashMap<>();

    private UndoConfig() {
    }

    public UndoMode getModeForPlayer(UUID playerUuid) {
        // With no entry for this UUID, the default is read now, so a later setDefaultMode changes
        // the result for every player who has no override.
        return playerModes.getOrDefault(playerUuid, defaultMode);
    }

    public void setModeForPlayer(UUID playerUuid, UndoMode mode) {
        playerModes.put(playerUuid, mode);
    }

    public UndoMode getDefaultMode() {
        return defaultMode;
    }

    public void setDefaultMode(UndoMode mode) {
        this.defaultMode = mode;
    }

    public void removePlayer(UUID uuid) {
        playerModes.remove(uuid);
    }
}

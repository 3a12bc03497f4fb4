/*
 * Keeps the client's undo settings (full mode, mouse side buttons, HUD corner) in a pretty-printed
 * undo-client.json under the Fabric config folder. load reads that file or falls back to the field
 * defaults. apply pushes the fields into ClientUndoState's static fields, and updateFromState
 * pulls them back. Since save writes only this object's fields, persisting a change made to
 * ClientUndoState needs updateFromState before save.
 */
package com.syriZo.undo.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syriZo.undo.SyriZo;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * 客户端配置：ClientUndoState 中的本地设置，以 JSON 保存在 Fabric 配置目录
 */
public class UndoClientConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Defaults match the values ClientUndoState starts with.
    public boolean fullMode = false;
    public boolean mouseSideButtonsEnabled = false;
    public UndoSettingsScreen.HudCorner hudCorner = UndoSettingsScreen.HudCorner.TOP_LEFT;

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("undo-client.json");
    }

    /** 读取配置文件；文件不存在时返回默认值 */
    public static UndoClientConfig load() {
        Path file = file();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                // Gson builds the object through the no-argument constructor, so a key missing
                // from the file keeps its field default.
                return GSON.fromJson(reader, UndoClientConfig.class);
            } catch (IOException e) {
                // A read failure is only logged and falls through to a fresh default config.
                SyriZo.LOGGER.error("[Undo] Failed to read client config: {}", e.getMessage());
            }
        }
        return new UndoClientConfig();
    }

    /** 将配置写入 ClientUndoState */
    public void apply() {
        ClientUndoState.fullMode = fullMode;
        ClientUndoState.mouseSideButtonsEnabled = mouseSideButtonsEnabled;
        ClientUndoState.hudCorner = hudCorner;
    }

    /** 从 ClientUndoState 读取当前设置 */
    public void updateFromState() {
        fullMode = ClientUndoState.fullMode;
        mouseSideButtonsEnabled = ClientUndoState.mouseSideButtonsEnabled;
        hudCorner = ClientUndoState.hudCorner;
    }

    public void save() {
        Path file = file();
        try {
            // Creates the config folder on first save; it does nothing when the folder exists.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(this));
        } catch (IOException e) {
            // A failed write is only logged, so the settings stay in memory but are lost at
            // restart.
            SyriZo.LOGGER.error("[Undo] Failed to save client config: {}", e.getMessage());
        }
    }
}

/*
 * Shows a settings screen with three buttons: one toggles mouse side-button undo, one toggles the
 * undo mode, and one closes the screen. Each toggle flips a flag in ClientUndoState, refreshes its
 * button label, and saves the client config. The mode toggle also sends the new mode to the server
 * before saving. Closing saves once more and returns to the parent screen.
 */
package com.syriZo.undo.client;

import com.syriZo.undo.network.UndoPacketSender;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * 基础设置界面
 */
public class UndoBasicSettingsScreen extends Screen {

    @Nullable
    private final Screen parent;

    public UndoBasicSettingsScreen(@Nullable Screen parent) {
        super(Component.translatable("undo.screen.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();

        // All buttons are 200 wide and centred on this x, stacked at y 60, 90 and 140.
        int cx = this.width / 2;

        // ===== 鼠标侧键开关按钮 =====
        addRenderableWidget(
            Button.builder(mouseButtonLabel(), btn -> {
                ClientUndoState.mouseSideButtonsEnabled = !ClientUndoState.mouseSideButtonsEnabled;
                saveConfig();
                // The label is rebuilt from the flag after the change, so the text always shows
                // the current on/off value.
                btn.setMessage(mouseButtonLabel());
            })
            .bounds(cx - 100, 60, 200, 20)
            .build()
        );

        // ===== 撤回模式切换按钮（根级） =====
        addRenderableWidget(
            Button.builder(modeButtonLabel(), btn -> {
                ClientUndoState.fullMode = !ClientUndoState.fullMode;
                // The server is told the new mode before the config is saved, so the server side
                // follows the toggle even if saving fails afterwards.
                UndoPacketSender.sendSetMode(ClientUndoState.fullMode);
                saveConfig();
                btn.setMessage(modeButtonLabel());
            })
            .bounds(cx - 100, 90, 200, 20)
            .build()
        );

        // ===== 完成按钮 =====
        addRenderableWidget(
            Button.builder(Component.translatable("gui.done"), btn -> onClose())
            .bounds(cx - 100, 140, 200, 20)
            .build()
        );
    }

    private Component mouseButtonLabel() {
        return Component.translatable("undo.screen.mouse.label")
            .append(": ")
            .append(Component.translatable(ClientUndoState.mouseSideButtonsEnabled ? "options.on" : "options.off"));
    }

    private Component modeButtonLabel() {
        return Component.translatable("undo.screen.mode.label")
            .append(": ")
            .append(Component.translatable(
                ClientUndoState.fullMode ? "undo.screen.mode.full" : "undo.screen.mode.block_only"
            ));
    }

    /** 将当前 ClientUndoState 保存到客户端配置 */
    private void saveConfig() {
        // Loads the stored config, copies the current ClientUndoState values into it and writes it
        // back, so the settings stored on disk match the ones just changed.
        UndoClientConfig cfg = UndoClientConfig.load();
        cfg.updateFromState();
        cfg.save();
    }

    @Override
    public void onClose() {
        saveConfig();
        if (this.minecraft != null) {
            // The parent may be null; whatever was passed to the constructor becomes the next
            // screen.
            this.minecraft.gui.setScreen(parent);
        }
    }
}

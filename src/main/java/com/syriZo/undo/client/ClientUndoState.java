/*
 * Holds client-side undo settings and counters as static fields shared by the client screens. The
 * settings screen toggles fullMode and mouseSideButtonsEnabled. The history screen reads fullMode,
 * historyCount and redoCount to build its display. historyCount is adjusted through the helper
 * methods and never drops below zero when decremented.
 */
package com.syriZo.undo.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ClientUndoState {
    public static boolean fullMode = false;

    // 最后一次执行操作后的动态反馈数据
    public static int lastRemaining   = 0;  // 撤销栈中剩余批次数
    public static int lastDoneCount   = 0;  // 上次撤销批次包含的方块数
    public static int lastRedoCount   = 0;  // 上次redo批次包含的方块数

    // 历史与重做计数
    public static int historyCount = 0;
    public static int redoCount = 0;

    public static void incrementHistory() { historyCount++; }
    /**
     * Clamps at zero; with historyCount 2 and n 5 the result is 0, not -3.
     */
    public static void decrementHistory(int n) { historyCount = Math.max(0, historyCount - n); }
    public static void clearHistory() { historyCount = 0; }

    // 鼠标侧键撤销/重做功能开关（客户端本地设置）
    public static boolean mouseSideButtonsEnabled = false;
    // HUD 显示位置（左上 / 右上 / 左下 / 右下）
    public enum HudCorner {
        /**
         * Each corner carries the translation key used for its label.
         */
        TOP_LEFT("undo.screen.hud.corner.top_left"),      // 左上
        TOP_RIGHT("undo.screen.hud.corner.top_right"),    // 右上
        BOTTOM_LEFT("undo.screen.hud.corner.bottom_left"),    // 左下
        BOTTOM_RIGHT("undo.screen.hud.corner.bottom_right");   // 右下

        private final String translationKey;
        HudCorner(String key) { this.translationKey = key; }
        public String getTranslationKey() { return translationKey; }
    }
    public static UndoSettingsScreen.HudCorner hudCorner = UndoSettingsScreen.HudCorner.TOP_LEFT;
}

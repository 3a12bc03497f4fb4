/*
 * Draws a fixed-size panel showing the current undo mode and two cards, one with the undo count
 * and one with the redo count, all read from ClientUndoState on every render. The panel is 300 by
 * 240 and centred on screen. init places the back button using the same 240 height, so the button
 * stays inside the panel's bottom area. Closing returns to the parent screen.
 */
package com.syriZo.undo.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * 历史记录界面
 * 显示可撤销记录数（historyCount）和可重做记录数（redoCount）。
 */
public class UndoHistoryScreen extends Screen {

    private final Screen parent;

    private static final int C_BG       = 0xE818181C;
    private static final int C_CARD     = 0xFF222228;
    private static final int C_BORDER   = 0x30FFFFFF;
    private static final int C_ACCENT   = 0xFF5C8AA8;
    private static final int C_TITLE    = 0xFFF2F2F2;
    private static final int C_HEADER   = 0xFF9EB8C8;
    private static final int C_TEXT     = 0xFFC0C0C4;
    private static final int C_NUMBER   = 0xFFE8E8EA;
    private static final int C_HINT     = 0xFF58585E;
    private static final int C_DIVIDER  = 0x18FFFFFF;

    public UndoHistoryScreen(@Nullable Screen parent) {
        super(Component.empty());
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        int cx        = this.width / 2;
        // height/2 - 120 equals the render pass's py, since the panel is 240 tall; the button
        // lands at py + 212.
        int panelY    = this.height / 2 - 120;
        this.addRenderableWidget(
            Button.builder(Component.translatable("undo.history.back"), btn -> onClose())
                .pos(cx - 100, panelY + 240 - 28)
                .size(200, 20)
                .build()
        );
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        ctx.fill(0, 0, this.width, this.height, 0x60000000);

        Minecraft mc = Minecraft.getInstance();
        int cx     = this.width / 2;
        int panelW = 300;
        int panelH = 240;
        int px     = cx - panelW / 2;
        int py     = this.height / 2 - panelH / 2;

        ctx.fill(px, py, px + panelW, py + panelH, C_BG);
        ctx.fill(px, py, px + panelW, py + 3, C_ACCENT);
        // 左、右、下边框（顶部由强调色条覆盖）
        ctx.fill(px, py, px + 1, py + panelH, C_BORDER);
        ctx.fill(px + panelW - 1, py, px + panelW, py + panelH, C_BORDER);
        ctx.fill(px, py + panelH - 1, px + panelW, py + panelH, C_BORDER);

        Component title = Component.translatable("undo.history.title");
        ctx.text(mc.font, title, cx - mc.font.width(title) / 2, py + 10, C_TITLE, false);
        ctx.fill(px + 16, py + 28, px + panelW - 16, py + 29, C_DIVIDER);

        // 当前模式（支持翻译）
        String modeKey = ClientUndoState.fullMode ? "undo.history.mode.full" : "undo.history.mode.block_only";
        // The mode name is resolved to plain text first and then passed as the argument of the
        // "undo.history.mode" line.
        Component modeLine = Component.translatable("undo.history.mode",
            Component.translatable(modeKey).getString());
        ctx.text(mc.font, modeLine, cx - mc.font.width(modeLine) / 2, py + 38, C_TEXT, false);

        // ===== 可撤销记录数 =====
        int cardW = panelW - 32;
        int cardX = px + 16;
        int undoCardY  = py + 58;
        int cardH = 40;

        drawCard(ctx, cardX, undoCardY, cardW, cardH);
        Component undoLabel = Component.translatable("undo.history.undo_stack");
        ctx.text(mc.font, undoLabel, cardX + 8, undoCardY + 6, C_HEADER, false);
        String undoNum = String.valueOf(ClientUndoState.historyCount);
        // The count is right-aligned: its x is the card's right edge minus the text width minus 8.
        ctx.text(mc.font, Component.literal(undoNum), cardX + cardW - mc.font.width(undoNum) - 8, undoCardY + 6, C_NUMBER, false);
        Component undoDesc = Component.translatable("undo.history.undo_count", String.valueOf(ClientUndoState.historyCount));
        ctx.text(mc.font, undoDesc, cardX + 8, undoCardY + 20, C_HINT, false);

        // ===== 可重做记录数 =====
        int redoCardY = undoCardY + cardH + 10;

        drawCard(ctx, cardX, redoCardY, cardW, cardH);
        Component redoLabel = Component.translatable("undo.history.redo_stack");
        ctx.text(mc.font, redoLabel, cardX + 8, redoCardY + 6, C_HEADER, false);
        String redoNum = String.valueOf(ClientUndoState.redoCount);
        ctx.text(mc.font, Component.literal(redoNum), cardX + cardW - mc.font.width(redoNum) - 8, redoCardY + 6, C_NUMBER, false);
        Component redoDesc = Component.translatable("undo.history.redo_count", String.valueOf(ClientUndoState.redoCount));
        ctx.text(mc.font, redoDesc, cardX + 8, redoCardY + 20, C_HINT, false);

        // ===== 底部提示 =====
        int hintY = py + panelH - 44;
        ctx.fill(px + 16, hintY - 6, px + panelW - 16, hintY - 5, C_DIVIDER);
        Component hint = Component.translatable("undo.history.hint");
        ctx.text(mc.font, hint, cx - mc.font.width(hint) / 2, hintY, C_HINT, false);

        super.extractRenderState(ctx, mouseX, mouseY, delta);
    }

    /**
     * Fills the card body and then draws its edges, with the top edge brighter than the sides and
     * the bottom edge the faintest.
     */
    private void drawCard(GuiGraphicsExtractor ctx, int x, int y, int w, int h) {
        ctx.fill(x, y, x + w, y + h, C_CARD);
        ctx.fill(x, y, x + w, y + 1, 0x28FFFFFF);
        ctx.fill(x,         y, x + 1,         y + h, 0x18FFFFFF);
        ctx.fill(x + w - 1, y, x + w,         y + h, 0x18FFFFFF);
        ctx.fill(x, y + h - 1, x + w, y + h,  0x10FFFFFF);
    }

    @Override
    public void onClose() {
        Minecraft.getInstance().gui.setScreen(parent);
    }
}

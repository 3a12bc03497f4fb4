/*
 * Draws a two-line box in a chosen screen corner that shows the undo and redo counts held in
 * ClientUndoState. It is drawn only for a player in creative mode with no screen open. The box
 * size comes from the wider of the two translated lines, and calculateHudPosition places it 10 px
 * from the edges named by ClientUndoState.hudCorner.
 */
package com.syriZo.undo.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * HUD-отображение истории команд в углу экрана.
 */
@Environment(EnvType.CLIENT)
public class UndoHudRenderer implements HudElement {

    private static final Identifier ID = Identifier.fromNamespaceAndPath("undo", "history_hud");

    private UndoHudRenderer() {
    }

    /**
     * Регистрация HUD-элемента. Вызывать из SyriZoClient.onInitializeClient().
     */
    public static void register() {
        // Only one instance is ever created, here, since the constructor is private; it is
        // appended at the end of the HUD element order.
        HudElementRegistry.addLast(ID, new UndoHudRenderer());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, DeltaTracker tickCounter) {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.player == null) return;
        if (!mc.player.isCreative()) return; // HUD только для креатива
        if (mc.gui.screen() != null) return; // Не рисуем HUD когда открыт экран

        int undoCount = ClientUndoState.historyCount;
        int redoCount = ClientUndoState.redoCount;

        // ── Текст ──
        Component undoComp = Component.translatable("undo.hud.undo", undoCount);
        Component redoComp = Component.translatable("undo.hud.redo", redoCount);

        int lineHeight = mc.font.lineHeight + 4; // 13px с отступом 4px
        // The widest line plus 16 px leaves 8 px on each side, matching the x + 8 text offset. For
        // example, widths of 60 and 72 give a box 88 px wide.
        int boxW = Math.max(
            mc.font.width(undoComp.getString()),
            mc.font.width(redoComp.getString())
        ) + 16;
        // Two lines plus 8 px of padding; with the 13 px line step noted above this gives 34 px.
        int boxH = lineHeight * 2 + 8;

        // ── Позиция в зависимости от угла ──
        int[] pos = calculateHudPosition(mc, boxW, boxH);
        int x = pos[0], y = pos[1];

        // ── Цвета ──
        int borderColor = 0xFF609EFF;
        // Colours are ARGB with alpha in the top byte, so the background is partly transparent
        // while the border and text are opaque.
        int bgColor = 0xD0303040;
        int textColor = 0xFFFFFFFF;
        int accentColor = 0x60609EFF;

        // ── Рендер ──
        ctx.fill(x - 1, y - 1, x + boxW + 1, y + boxH + 1, borderColor);
        ctx.fill(x, y, x + boxW, y + boxH, bgColor);

        ctx.text(mc.font, undoComp, x + 8, y + 5, textColor);
        ctx.text(mc.font, redoComp, x + 8, y + lineHeight + 6, textColor);

        // A 1 px accent line sits 2 to 3 px above the bottom edge, inset 4 px from each side.
        ctx.fill(x + 4, y + boxH - 3, x + boxW - 4, y + boxH - 2, accentColor);
    }

    /**
     * Рассчитать позицию HUD на экране.
     */
    private static int[] calculateHudPosition(Minecraft mc, int boxW, int boxH) {
        int screenW = mc.getWindow().getGuiScaledWidth();
        int screenH = mc.getWindow().getGuiScaledHeight();
        int padding = 10;

        // The switch covers all four corners with no default. For example, on a 480 px wide screen
        // with an 88 px box, TOP_RIGHT puts x at 480 - 88 - 10 = 382.
        return switch (ClientUndoState.hudCorner) {
            case TOP_LEFT -> new int[]{padding, padding};
            case TOP_RIGHT -> new int[]{screenW - boxW - padding, padding};
            case BOTTOM_LEFT -> new int[]{padding, screenH - boxH - padding};
            case BOTTOM_RIGHT -> new int[]{screenW - boxW - padding, screenH - boxH - padding};
        };
    }
}

package com.syriZo.undo.client;

import com.syriZo.undo.UndoConfig;
import com.syriZo.undo.network.UndoPacketSender;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5676;

import org.jetbrains.annotations.Nullable;

public class UndoSettingsScreen extends class_437 {

    private final class_437 parent;

    // Paleta de colores
    private static final int BG_COLOR = -14671824;
    private static final int BORDER_COLOR = -10445057;
    private static final int SECTION_COLOR = -8339201;
    private static final int DESC_COLOR = -5588020;

    /**
     * Pending choices, applied only by saveAndClose(); closing any other way leaves
     * ClientUndoState untouched.
     */
    private UndoConfig.UndoMode tempMode;
    private boolean tempMouseSideButtons;
    private HudCorner tempHudCorner;

    public UndoSettingsScreen(@Nullable class_437 parent) {
        super(class_2561.method_43473());
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // These start from the live client state every time the widgets are built, so they always
        // open on the stored values.
        tempMode = ClientUndoState.fullMode ? UndoConfig.UndoMode.FULL : UndoConfig.UndoMode.BLOCK_ONLY;
        tempMouseSideButtons = ClientUndoState.mouseSideButtonsEnabled;
        tempHudCorner = ClientUndoState.hudCorner;

        // This layout is repeated in method_25394; change both together. With a 400x300 screen,
        // the panel is at x 70, y 40 and the first toggle at y 85.
        int centerX = this.field_22789 / 2;
        int panelW = 260;
        int panelH = 220;
        int panelX = centerX - panelW / 2;
        int panelY = this.field_22790 / 2 - panelH / 2;

        int btnW = 200;
        int btnH = 20;
        int colX = centerX - btnW / 2;

        int startY = panelY + 45;
        int gap = 32;

        // Modo
        class_5676<UndoConfig.UndoMode> modeBtn = class_5676.<UndoConfig.UndoMode>method_32606(
                        m -> class_2561.method_43471(m == UndoConfig.UndoMode.FULL ? "undo.screen.mode.full" : "undo.screen.mode.block_only"))
                .method_32624(UndoConfig.UndoMode.values())
                .method_32619(tempMode)
                .method_32617(colX, startY, btnW, btnH, class_2561.method_43471("undo.screen.mode.label"),
                        (btn, mode) -> tempMode = mode);
        method_37063(modeBtn);

        // Botones laterales
        class_5676<Boolean> mouseBtn = class_5676.method_32607(
                        class_2561.method_43471("undo.screen.mouse.on"),
                        class_2561.method_43471("undo.screen.mouse.off"))
                .method_32619(tempMouseSideButtons)
                .method_32617(colX, startY + gap, btnW, btnH, class_2561.method_43471("undo.screen.mouse.label"),
                        (btn, value) -> tempMouseSideButtons = value);
        method_37063(mouseBtn);

        // Esquina HUD
        class_5676<HudCorner> cornerBtn = class_5676.<HudCorner>method_32606(
                        c -> class_2561.method_43471(c.getTranslationKey()))
                .method_32624(HudCorner.values())
                .method_32619(tempHudCorner)
                .method_32617(colX, startY + gap * 2, btnW, btnH, class_2561.method_43471("undo.screen.hud.label"),
                        (btn, corner) -> tempHudCorner = corner);
        method_37063(cornerBtn);

        // Botones de acción
        method_37063(class_4185.method_46430(
                class_2561.method_43471("undo.screen.save"), btn -> saveAndClose())
                .method_46434(colX, startY + gap * 3 + 10, btnW, btnH)
                .method_46431());

        // Cancel discards the pending choices and returns to the parent screen.
        method_37063(class_4185.method_46430(
                class_2561.method_43471("undo.screen.cancel"), btn -> method_25419())
                .method_46434(colX, startY + gap * 3 + 35, btnW, btnH)
                .method_46431());

        // Botones secundarios
        method_37063(class_4185.method_46430(
                class_2561.method_43471("undo.screen.help"),
                btn -> field_22787.method_1507(new UndoHelpScreen(this)))
                .method_46434(panelX + 10, panelY + panelH - 35, 70, 20)
                .method_46431());

        // The panel width minus 80 mirrors the help button's 10 px inset on the right edge.
        method_37063(class_4185.method_46430(
                class_2561.method_43471("undo.screen.history"),
                btn -> field_22787.method_1507(new UndoHistoryScreen(this)))
                .method_46434(panelX + panelW - 80, panelY + panelH - 35, 70, 20)
                .method_46431());
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Fondo negro opaco que cubre toda la pantalla
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF000000);
    }

    /**
     * The widgets are drawn by the loop at the end so they sit above the panel fill and the text.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Fondo opaco
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF000000);

        int centerX = this.field_22789 / 2;
        int panelW = 260;
        int panelH = 220;
        int panelX = centerX - panelW / 2;
        int panelY = this.field_22790 / 2 - panelH / 2;

        // Fondo del panel
        context.method_25294(panelX, panelY, panelX + panelW, panelY + panelH, BG_COLOR);
        drawBorder(context, panelX, panelY, panelW, panelH, BORDER_COLOR);

        // Título
        class_2561 title = class_2561.method_43471("undo.screen.title");
        // Centred by shifting left by half the rendered text width.
        context.method_51439(this.field_22793, title,
                centerX - this.field_22793.method_27525(title) / 2, panelY + 12, 0xFFFFFFFF, true);

        // Línea divisora
        context.method_25294(panelX + 10, panelY + 32, panelX + panelW - 10, panelY + 33, 0x40FFFFFF);

        // Descripciones
        int colX = centerX - 100;
        // These must match the layout values in method_25426 so each description sits 10 px above
        // its toggle.
        int startY = panelY + 45;
        int gap = 32;

        context.method_51439(this.field_22793, class_2561.method_43471("undo.screen.mode.desc"),
                colX + 5, startY - 10, DESC_COLOR, false);
        context.method_51439(this.field_22793, class_2561.method_43471("undo.screen.mouse.desc"),
                colX + 5, startY + gap - 10, DESC_COLOR, false);
        context.method_51439(this.field_22793, class_2561.method_43471("undo.screen.hud.desc"),
                colX + 5, startY + gap * 2 - 10, DESC_COLOR, false);

        // Línea divisora inferior
        context.method_25294(panelX + 10, startY + gap * 3, panelX + panelW - 10, startY + gap * 3 + 1, 0x40FFFFFF);

        // Hint inferior
        class_2561 hint = class_2561.method_43471("undo.screen.hint");
        context.method_51439(this.field_22793, hint,
                centerX - this.field_22793.method_27525(hint) / 2, panelY + panelH - 15, 0xFF888888, false);

        // Widgets (botones, toggles)
        for (class_364 child : this.method_25396()) {
            // Only children that can be drawn are rendered; any others are skipped.
            if (child instanceof class_4068 drawable) {
                drawable.method_25394(context, mouseX, mouseY, delta);
            }
        }
    }

    /**
     * Draws a 1 px frame as four filled strips that overlap at the corners.
     */
    private void drawBorder(class_332 context, int x, int y, int w, int h, int color) {
        int t = 1;
        context.method_25294(x, y, x + w, y + t, color);
        context.method_25294(x, y + h - t, x + w, y + h, color);
        context.method_25294(x, y, x + t, y + h, color);
        context.method_25294(x + w - t, y, x + w, y + h, color);
    }

    /**
     * Only the mode goes out through the packet sender; the other two choices are copied into
     * ClientUndoState before updateFromState() so the saved config picks them up.
     */
    private void saveAndClose() {
        UndoPacketSender.sendSetMode(tempMode == UndoConfig.UndoMode.FULL);
        ClientUndoState.mouseSideButtonsEnabled = tempMouseSideButtons;
        ClientUndoState.hudCorner = tempHudCorner;

        UndoClientConfig config = new UndoClientConfig();
        config.updateFromState();
        config.save();

        method_25419();
    }

    /**
     * Goes back to the parent, which may be null.
     */
    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }

    /**
     * toString() returns the translation key, so printing a value gives the key rather than
     * display text.
     */
    public enum HudCorner {
        TOP_LEFT("undo.screen.hud.corner.top_left"),
        TOP_RIGHT("undo.screen.hud.corner.top_right"),
        BOTTOM_LEFT("undo.screen.hud.corner.bottom_left"),
        BOTTOM_RIGHT("undo.screen.hud.corner.bottom_right");

        private final String translationKey;
        HudCorner(String key) { this.translationKey = key; }
        public String getTranslationKey() { return translationKey; }

        @Override
        public String toString() { return translationKey; }
    }
}

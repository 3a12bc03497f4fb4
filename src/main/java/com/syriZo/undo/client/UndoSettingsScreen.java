/*
 * Shows a modal settings panel where the player picks the undo mode, the mouse side-button option
 * and the HUD corner. The cycle buttons only change pending temp fields. Save copies those fields
 * into ClientUndoState, sends the mode through UndoPacketSender, writes them through
 * UndoClientConfig and returns to the parent screen. Cancel returns to the parent without touching
 * ClientUndoState. Help and history open child screens that have this screen as their parent.
 */
package com.syriZo.undo.client;

import com.syriZo.undo.UndoConfig;
import com.syriZo.undo.network.UndoPacketSender;

import net.minecraft.network.chat.Component;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.components.CycleButton;

import org.jetbrains.annotations.Nullable;

public class UndoSettingsScreen extends Screen {

    private final Screen parent;

    // Paleta de colores
    private static final int BG_COLOR = 0xFF202030;
    private static final int BORDER_COLOR = 0xFF609EFF;
    private static final int SECTION_COLOR = 0xFF80C0FF;
    /**
     * Colour for the three description lines drawn above the toggles.
     */
    private static final int DESC_COLOR = 0xFFAABBCC;

    /**
     * A null tempMode is what init checks to decide whether the three temp fields still need
     * seeding from ClientUndoState.
     */
    private UndoConfig.UndoMode tempMode;
    private boolean tempMouseSideButtons;
    private HudCorner tempHudCorner;

    public UndoSettingsScreen(@Nullable Screen parent) {
        // The title passed to Screen is empty; the visible heading is drawn from a translation key
        // in extractRenderState.
        super(Component.empty());
        this.parent = parent;
    }

    @Override
    protected void init() {
        // These start from the live client state the first time the widgets are built, so the screen
        // opens on the stored values and keeps its pending choices when the widgets are rebuilt.
        if (tempMode == null) {
            // The boolean fullMode maps to FULL when true, and to BLOCK_ONLY otherwise.
            tempMode = ClientUndoState.fullMode ? UndoConfig.UndoMode.FULL : UndoConfig.UndoMode.BLOCK_ONLY;
            tempMouseSideButtons = ClientUndoState.mouseSideButtonsEnabled;
            tempHudCorner = ClientUndoState.hudCorner;
        }

        // This layout is repeated in extractRenderState; change both together. With a 400x300 screen,
        // the panel is at x 70, y 40 and the first toggle at y 85.
        int centerX = this.width / 2;
        int panelW = 260;
        int panelH = 220;
        int panelX = centerX - panelW / 2;
        int panelY = this.height / 2 - panelH / 2;

        int btnW = 200;
        int btnH = 20;
        // This centres the 200-px column, so with a screen width of 400 every toggle and action
        // button starts at x 100.
        int colX = centerX - btnW / 2;

        int startY = panelY + 45;
        int gap = 32;

        // Modo
        CycleButton<UndoConfig.UndoMode> modeBtn = CycleButton.<UndoConfig.UndoMode>builder(
                        m -> Component.translatable(m == UndoConfig.UndoMode.FULL ? "undo.screen.mode.full" : "undo.screen.mode.block_only"))
                .withValues(UndoConfig.UndoMode.values())
                .withInitialValue(tempMode)
                .create(colX, startY, btnW, btnH, Component.translatable("undo.screen.mode.label"),
                        (btn, mode) -> tempMode = mode);
        // The callback only stores the choice in tempMode; nothing reaches the client state or the
        // server until saveAndClose runs.
        addRenderableWidget(modeBtn);

        // Botones laterales
        CycleButton<Boolean> mouseBtn = CycleButton.booleanBuilder(
                        Component.translatable("undo.screen.mouse.on"),
                        Component.translatable("undo.screen.mouse.off"))
                .withInitialValue(tempMouseSideButtons)
                .create(colX, startY + gap, btnW, btnH, Component.translatable("undo.screen.mouse.label"),
                        (btn, value) -> tempMouseSideButtons = value);
        addRenderableWidget(mouseBtn);

        // Esquina HUD
        CycleButton<HudCorner> cornerBtn = CycleButton.<HudCorner>builder(
                        c -> Component.translatable(c.getTranslationKey()))
                .withValues(HudCorner.values())
                .withInitialValue(tempHudCorner)
                .create(colX, startY + gap * 2, btnW, btnH, Component.translatable("undo.screen.hud.label"),
                        (btn, corner) -> tempHudCorner = corner);
        // The constants come from HudCorner.values(), so pressing the button steps through the
        // corners in declaration order.
        addRenderableWidget(cornerBtn);

        // Botones de acción
        addRenderableWidget(Button.builder(
                Component.translatable("undo.screen.save"), btn -> saveAndClose())
                .bounds(colX, startY + gap * 3 + 10, btnW, btnH)
                .build());

        // Cancel goes straight to onClose, so the temp values are dropped and ClientUndoState
        // keeps its old values.
        addRenderableWidget(Button.builder(
                Component.translatable("undo.screen.cancel"), btn -> onClose())
                .bounds(colX, startY + gap * 3 + 35, btnW, btnH)
                .build());

        // Botones secundarios
        addRenderableWidget(Button.builder(
                Component.translatable("undo.screen.help"),
                btn -> minecraft.gui.setScreen(new UndoHelpScreen(this)))
                .bounds(panelX + 10, panelY + panelH - 35, 70, 20)
                .build());

        // Both secondary buttons pass this screen as the parent, so coming back rebuilds the
        // widgets through init while the pending temp values survive. With a 400x300 screen, help
        // sits at x 80 and history at x 250, both at y 225.
        addRenderableWidget(Button.builder(
                Component.translatable("undo.screen.history"),
                btn -> minecraft.gui.setScreen(new UndoHistoryScreen(this)))
                .bounds(panelX + panelW - 80, panelY + panelH - 35, 70, 20)
                .build());
    }

    /**
     * Fills the whole screen with opaque black instead of drawing the default background.
     */
    @Override
    public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // Fondo negro opaco que cubre toda la pantalla
        context.fill(0, 0, this.width, this.height, 0xFF000000);
    }

    /**
     * Draws black, then the panel, the title, the dividers, the descriptions and the hint, and
     * only then the widgets. The widgets therefore end up on top of the panel.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // Fondo opaco
        context.fill(0, 0, this.width, this.height, 0xFF000000);

        int centerX = this.width / 2;
        int panelW = 260;
        int panelH = 220;
        int panelX = centerX - panelW / 2;
        int panelY = this.height / 2 - panelH / 2;

        // Fondo del panel
        context.fill(panelX, panelY, panelX + panelW, panelY + panelH, BG_COLOR);
        drawBorder(context, panelX, panelY, panelW, panelH, BORDER_COLOR);

        // Título
        Component title = Component.translatable("undo.screen.title");
        // The title is centred by shifting it left by half its font width, and it is placed 12 px
        // below the panel top.
        context.text(this.font, title,
                centerX - this.font.width(title) / 2, panelY + 12, 0xFFFFFFFF, true);

        // Línea divisora
        context.fill(panelX + 10, panelY + 32, panelX + panelW - 10, panelY + 33, 0x40FFFFFF);

        // Descripciones
        int colX = centerX - 100;
        // These must match the layout values in init so each description sits 10 px above
        // its toggle.
        int startY = panelY + 45;
        int gap = 32;

        // colX here is centerX - 100, which equals init's centerX - btnW / 2 with btnW 200, so
        // each description is indented 5 px from its toggle's left edge.
        context.text(this.font, Component.translatable("undo.screen.mode.desc"),
                colX + 5, startY - 10, DESC_COLOR, false);
        context.text(this.font, Component.translatable("undo.screen.mouse.desc"),
                colX + 5, startY + gap - 10, DESC_COLOR, false);
        context.text(this.font, Component.translatable("undo.screen.hud.desc"),
                colX + 5, startY + gap * 2 - 10, DESC_COLOR, false);

        // Línea divisora inferior
        context.fill(panelX + 10, startY + gap * 3, panelX + panelW - 10, startY + gap * 3 + 1, 0x40FFFFFF);

        // Hint inferior
        Component hint = Component.translatable("undo.screen.hint");
        // The hint is centred the same way as the title, 15 px above the panel bottom, which is y
        // 245 on a 300-px-high screen.
        context.text(this.font, hint,
                centerX - this.font.width(hint) / 2, panelY + panelH - 15, 0xFF888888, false);

        // Widgets (botones, toggles)
        for (GuiEventListener child : this.children()) {
            // Widgets are drawn by walking children() and keeping only the Renderable ones; every
            // widget was added with addRenderableWidget, so each one is drawn here.
            if (child instanceof Renderable drawable) {
                drawable.extractRenderState(context, mouseX, mouseY, delta);
            }
        }
    }

    /**
     * Draws four 1-px strips (top, bottom, left, right) along the inside of the rectangle; the
     * corners are filled twice.
     */
    private void drawBorder(GuiGraphicsExtractor context, int x, int y, int w, int h, int color) {
        int t = 1;
        context.fill(x, y, x + w, y + t, color);
        context.fill(x, y + h - t, x + w, y + h, color);
        context.fill(x, y, x + t, y + h, color);
        context.fill(x + w - t, y, x + w, y + h, color);
    }

    /**
     * Only the mode goes out through the packet sender; all three choices are copied into
     * ClientUndoState before updateFromState() so the saved config picks them up.
     */
    private void saveAndClose() {
        // The server only gets the mode, as a boolean that is true for FULL.
        UndoPacketSender.sendSetMode(tempMode == UndoConfig.UndoMode.FULL);
        ClientUndoState.fullMode = tempMode == UndoConfig.UndoMode.FULL;
        ClientUndoState.mouseSideButtonsEnabled = tempMouseSideButtons;
        ClientUndoState.hudCorner = tempHudCorner;

        UndoClientConfig config = new UndoClientConfig();
        config.updateFromState();
        config.save();

        // The screen closes only after the config has been written, and it returns to the parent.
        onClose();
    }

    @Override
    public void onClose() {
        // Save and Cancel both end here, so either path shows the parent screen again.
        minecraft.gui.setScreen(parent);
    }

    /**
     * Each corner carries the translation key used for its label on the cycle button.
     */
    public enum HudCorner {
        TOP_LEFT("undo.screen.hud.corner.top_left"),
        TOP_RIGHT("undo.screen.hud.corner.top_right"),
        BOTTOM_LEFT("undo.screen.hud.corner.bottom_left"),
        BOTTOM_RIGHT("undo.screen.hud.corner.bottom_right");

        private final String translationKey;
        HudCorner(String key) { this.translationKey = key; }
        public String getTranslationKey() { return translationKey; }

        /**
         * toString returns the raw translation key, not the translated text.
         */
        @Override
        public String toString() { return translationKey; }
    }
}

/*
 * Draws a help panel listing the undo and redo controls, built from a table of translation keys.
 * The panel height comes from calcPanelHeight. Both init and the render pass use it, so the back
 * button and the panel agree on where the bottom is. Rendering walks the same table, drawing
 * section headers, indented entries and blank gaps at a running y position.
 */
package com.syriZo.undo.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * 按键与操作帮助界面
 * 展示所有支持的撤回/重做快捷键与操作。
 */
public class UndoHelpScreen extends Screen {

    private final Screen parent;

    /**
     * Colours are ARGB; the top byte is opacity, so 0xE8 on the background gives a mostly opaque
     * panel.
     */
    private static final int C_BG       = 0xE818181C;
    private static final int C_BORDER   = 0x30FFFFFF;
    private static final int C_ACCENT   = 0xFF5C8AA8;
    private static final int C_TITLE    = 0xFFF2F2F2;
    private static final int C_HEADER   = 0xFF9EB8C8;
    private static final int C_TEXT     = 0xFFC0C0C4;
    private static final int C_INDENT   = 0xFF828288;
    private static final int C_DIVIDER  = 0x18FFFFFF;

    // 提示内容为可翻译键，运行时通过 Component.translatable(key) 解析
    // "#" 开头为段落标题，两个空格开头为缩进行，null 为空行
    private static final String[] LINES = {
        "#undo.help.basic",
        "  undo.help.undo.key",
        "  undo.help.undo.digit",
        "  undo.help.undo.all",
        "  undo.help.redo.key",
        "  undo.help.redo.digit",
        "  undo.help.redo.all",
        null,
        "#undo.help.shortcuts",
        "  undo.help.shortcuts.u",
        "  undo.help.shortcuts.h",
        null,
        "#undo.help.mouse",
        "  undo.help.mouse.back",
        "  undo.help.mouse.forward",
        "  undo.help.mouse.note",
        null,
        "#undo.help.mode",
        "  undo.help.mode.block_only",
        "  undo.help.mode.full",
    };

    public UndoHelpScreen(@Nullable Screen parent) {
        super(Component.empty());
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        int cx = this.width / 2;
        // Uses the same height formula as the render pass, placing the button 28 pixels above the
        // panel's bottom edge.
        int panelH = calcPanelHeight(Minecraft.getInstance());
        int panelY = this.height / 2 - panelH / 2;

        this.addRenderableWidget(
            Button.builder(Component.translatable("undo.help.back"), btn -> onClose())
                .pos(cx - 100, panelY + panelH - 28)
                .size(200, 20)
                .build()
        );
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        // Dims the whole screen behind the panel before drawing it.
        ctx.fill(0, 0, this.width, this.height, 0x60000000);

        Minecraft mc = Minecraft.getInstance();
        int lineH   = mc.font.lineHeight + 3;
        int panelW  = 330;
        int panelH  = calcPanelHeight(mc);
        int px      = this.width  / 2 - panelW / 2;
        int py      = this.height / 2 - panelH / 2;

        ctx.fill(px, py, px + panelW, py + panelH, C_BG);
        ctx.fill(px, py, px + panelW, py + 3, C_ACCENT);
        // 左、右、下边框（顶部由强调色条覆盖）
        ctx.fill(px, py, px + 1, py + panelH, C_BORDER);
        ctx.fill(px + panelW - 1, py, px + panelW, py + panelH, C_BORDER);
        ctx.fill(px, py + panelH - 1, px + panelW, py + panelH, C_BORDER);

        Component title = Component.translatable("undo.help.title");
        ctx.text(mc.font, title, this.width / 2 - mc.font.width(title) / 2, py + 10, C_TITLE, false);
        ctx.fill(px + 16, py + 28, px + panelW - 16, py + 29, C_DIVIDER);

        int curY = py + 38;
        int textX = px + 18;
        int indentX = textX + 8;

        // For each entry, a null advances y by half a line. A "#" entry is drawn as a header with
        // a thin rule under it and advances one line plus 1. A two-space entry is drawn at indentX
        // and advances one line. Any other text is drawn at textX.
        for (String entry : LINES) {
            if (entry == null) {
                curY += lineH / 2;
            } else if (entry.startsWith("#")) {
                // 段落标题
                Component hdr = Component.translatable(entry.substring(1));
                ctx.text(mc.font, hdr, textX, curY, C_HEADER, false);
                ctx.fill(textX, curY + mc.font.lineHeight + 1,
                         px + panelW - 18, curY + mc.font.lineHeight + 2, 0x12FFFFFF);
                curY += lineH + 1;
            } else if (entry.startsWith("  ")) {
                // 缩进操作行
                Component line = Component.translatable(entry.trim());
                ctx.text(mc.font, line, indentX, curY, C_INDENT, false);
                curY += lineH;
            } else {
                Component line = Component.translatable(entry.trim());
                ctx.text(mc.font, line, textX, curY, C_TEXT, false);
                curY += lineH;
            }
        }

        // This divider separates the listed lines from the back button area near the bottom.
        ctx.fill(px + 16, py + panelH - 36, px + panelW - 16, py + panelH - 35, C_DIVIDER);
        // The superclass call draws the widgets, such as the back button, on top of the panel.
        super.extractRenderState(ctx, mouseX, mouseY, delta);
    }

    /** 计算面板所需高度 */
    private int calcPanelHeight(Minecraft mc) {
        // A header counts as two lines, and every other entry, null included, as one. The table
        // has 4 headers, 13 indented lines and 3 nulls, so lines is 4*2 + 13 + 3 = 24. With a font
        // line height of 9, lineH is 12 and the height is 38 + 288 + 44 = 370.
        int lineH = mc.font.lineHeight + 3;
        // 段落(#) 按两行计，普通行和 null 各按一行计
        int lines = 0;
        for (String e : LINES) {
            if (e == null) {
                lines++;
            } else {
                lines += e.startsWith("#") ? 2 : 1;
            }
        }
        return 38 + lines * lineH + 44;
    }

    /**
     * Draws a one-pixel rectangle outline: the top, bottom, left and right edges, each as a
     * separate fill.
     */
    private void drawBorder(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        ctx.fill(x,         y,         x + w,     y + 1,     color);
        ctx.fill(x,         y + h - 1, x + w,     y + h,     color);
        ctx.fill(x,         y,         x + 1,     y + h,     color);
        ctx.fill(x + w - 1, y,         x + w,     y + h,     color);
    }

    @Override
    public void onClose() {
        Minecraft.getInstance().gui.setScreen(parent);
    }
}

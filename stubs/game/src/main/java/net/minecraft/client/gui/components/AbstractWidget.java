// Stand-in for Minecraft (see README): a pressable box with a label.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener, Renderable {
    protected final int x, y, width, height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }

    public abstract void onPress();

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        Font font = Minecraft.getInstance().font;
        ctx.fill(x, y, x + width, y + height, 0xFFA0A0A0);
        ctx.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF3C3C3C);
        // Draws a flat grey frame and a dark fill with centred white text, where the game draws
        // its button sprite textures.
        ctx.text(font, message, x + (width - font.width(message)) / 2, y + (height - font.lineHeight) / 2, 0xFFFFFFFF);
    }
}

// Stand-in for Minecraft (see README): something a screen draws.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public interface Renderable {
    void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta);
}

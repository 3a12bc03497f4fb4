// Stand-in for YetAnotherConfigLib v3 (see README): every category on one screen; an option is a
// button that cycles its pending value, a label is text, and Save writes the pending values through
// the setters, then runs the config's save callback.
package dev.isxander.yacl3.gui;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.YetAnotherConfigLib;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Builds its widgets in init, which also resets every controlled option's pending value, so
 * re-running init (as a resize does) drops unsaved cycles. Text lines are stored with their
 * heights and drawn in extractRenderState, and closing always returns to the parent screen.
 */
public class YACLScreen extends Screen {
    private final YetAnotherConfigLib config;
    private final Screen parent;
    private final List<Map.Entry<Component, Integer>> texts = new ArrayList<>();

    public YACLScreen(YetAnotherConfigLib config, Screen parent) {
        super(config.title);
        this.config = config;
        this.parent = parent;
    }

    @Override
    protected void init() {
        texts.clear();
        int x = width / 2 - 150;
        int y = 24;
        for (ConfigCategory category : config.categories) {
            texts.add(Map.entry(category.name(), y));
            y += 14;
            for (Option<?> option : category.options()) {
                if (option.controller() == null) {
                    texts.add(Map.entry(option.name(), y));
                    y += 12;
                    continue;
                }
                option.resetPending();
                addRenderableWidget(Button.builder(option.label(), b -> {
                    option.cycle();
                    b.setMessage(option.label());
                }).bounds(x, y, 300, 20).build());
                y += 22;
            }
        }
        addRenderableWidget(Button.builder(Component.literal("Save"), b -> {
            config.categories.forEach(c -> c.options().stream().filter(o -> o.controller() != null).forEach(Option::applyValue));
            config.save.run();
        }).bounds(x, y + 4, 300, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        ctx.text(font, title, (width - font.width(title)) / 2, 8, 0xFFFFFFFF);
        for (Map.Entry<Component, Integer> text : texts) ctx.text(font, text.getKey(), width / 2 - 150, text.getValue(), 0xFFC0C0C0);
        super.extractRenderState(ctx, mouseX, mouseY, delta);
    }

    @Override
    public void onClose() { minecraft.gui.setScreen(parent); }
}

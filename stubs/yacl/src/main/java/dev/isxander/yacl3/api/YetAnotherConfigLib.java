// Stand-in for YetAnotherConfigLib v3 (see README): a config of categories, shown as one screen.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.gui.YACLScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class YetAnotherConfigLib {
    public final Component title;
    public final List<ConfigCategory> categories;
    public final Runnable save;

    private YetAnotherConfigLib(Builder b) {
        this.title = b.title;
        this.categories = b.categories;
        this.save = b.save;
    }

    public static Builder createBuilder() { return new Builder(); }

    public Screen generateScreen(Screen parent) { return new YACLScreen(this, parent); }

    public static class Builder {
        private Component title;
        private final List<ConfigCategory> categories = new ArrayList<>();
        private Runnable save = () -> { };

        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        public Builder category(ConfigCategory category) {
            categories.add(category);
            return this;
        }

        public Builder save(Runnable save) {
            this.save = save;
            return this;
        }

        /**
         * This builds without checks, while YACL rejects a missing title or an empty list of
         * categories.
         */
        public YetAnotherConfigLib build() { return new YetAnotherConfigLib(this); }
    }
}

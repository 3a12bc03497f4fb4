// Stand-in for YetAnotherConfigLib v3 (see README): options kept together under a name.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public record OptionGroup(Component name, List<Option<?>> options) {
    public static Builder createBuilder() { return new Builder(); }

    public static class Builder {
        private Component name;
        private final List<Option<?>> options = new ArrayList<>();

        public Builder name(Component name) {
            this.name = name;
            return this;
        }

        /**
         * The description is dropped, while YACL shows a group's description.
         */
        public Builder description(OptionDescription description) { return this; }

        public Builder option(Option<?> option) {
            options.add(option);
            return this;
        }

        public OptionGroup build() { return new OptionGroup(name, options); }
    }
}

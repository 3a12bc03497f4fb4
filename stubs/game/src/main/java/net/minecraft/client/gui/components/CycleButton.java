// Stand-in for Minecraft (see README): a button that steps through values, shown as "label: value".
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    private final Component label;
    private final Function<T, Component> stringifier;
    private final List<T> values;
    private final OnValueChange<T> onValueChange;
    private T value;

    private CycleButton(int x, int y, int width, int height, Component label, Builder<T> b, OnValueChange<T> onValueChange) {
        super(x, y, width, height, label);
        this.label = label;
        this.stringifier = b.stringifier;
        this.values = b.values;
        this.onValueChange = onValueChange;
        // With no values given, this throws a NullPointerException here, or on the first press
        // when an initial value was set; the game's builder throws an IllegalStateException on
        // create instead.
        this.value = b.initial != null ? b.initial : values.get(0);
        setMessage(describe());
    }

    public static <T> Builder<T> builder(Function<T, Component> valueStringifier) { return new Builder<>(valueStringifier); }

    public static Builder<Boolean> booleanBuilder(Component on, Component off) {
        return new Builder<Boolean>(b -> b ? on : off).withValues(true, false);
    }

    @Override
    public void onPress() {
        // This always steps forward and wraps to the first value, where the game steps backward
        // while Shift is held.
        value = values.get((values.indexOf(value) + 1) % values.size());
        setMessage(describe());
        onValueChange.onValueChange(this, value);
    }

    private Component describe() { return Component.empty().append(label).append(": ").append(stringifier.apply(value)); }

    public static class Builder<T> {
        private final Function<T, Component> stringifier;
        private List<T> values;
        private T initial;

        Builder(Function<T, Component> stringifier) { this.stringifier = stringifier; }

        @SafeVarargs
        public final Builder<T> withValues(T... values) {
            this.values = List.of(values);
            return this;
        }

        public Builder<T> withInitialValue(T value) {
            this.initial = value;
            return this;
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component label, OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, label, this, onValueChange);
        }
    }
}

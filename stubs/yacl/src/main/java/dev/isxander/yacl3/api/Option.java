// Stand-in for YetAnotherConfigLib v3 (see README): a value bound to a getter and a setter, changed
// on the screen as a pending value until saved. createBuilder() has no type; binding(...) sets it.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class Option<T> {
    private final Component name;
    private final Supplier<T> getter;
    private final Consumer<T> setter;
    private ControllerBuilder<T> controller;
    private T pending;

    protected Option(Component name, Supplier<T> getter, Consumer<T> setter) {
        this.name = name;
        this.getter = getter;
        this.setter = setter;
    }

    public static Builder createBuilder() { return new Builder(); }

    public Component name() { return name; }
    /** Null for an option that only shows its name. */
    public ControllerBuilder<T> controller() { return controller; }

    public void resetPending() { pending = getter.get(); }
    public void cycle() { pending = controller.next(pending); }
    public void applyValue() { setter.accept(pending); }
    public Component label() { return Component.empty().append(name).append(": ").append(controller.format(pending)); }

    public static class Builder {
        private Component name;

        public Builder name(Component name) {
            this.name = name;
            return this;
        }

        public Builder description(OptionDescription description) { return this; }

        public <T> TypedBuilder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
            return new TypedBuilder<>(new Option<>(name, getter, setter));
        }
    }

    public static class TypedBuilder<T> {
        private final Option<T> option;

        TypedBuilder(Option<T> option) { this.option = option; }

        public TypedBuilder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
            option.controller = controller.apply(option);
            return this;
        }

        public Option<T> build() { return option; }
    }
}

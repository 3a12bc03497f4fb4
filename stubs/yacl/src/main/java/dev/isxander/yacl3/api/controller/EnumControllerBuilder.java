// Stand-in for YetAnotherConfigLib v3 (see README): steps through an enum's values in order.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class EnumControllerBuilder<E extends Enum<E>> implements ControllerBuilder<E> {
    private Class<E> enumClass;
    private Function<E, Component> formatter = value -> Component.literal(value.name());

    /**
     * The option is not kept, while YACL's controller keeps it.
     */
    public static <E extends Enum<E>> EnumControllerBuilder<E> create(Option<E> option) { return new EnumControllerBuilder<>(); }

    public EnumControllerBuilder<E> enumClass(Class<E> enumClass) {
        this.enumClass = enumClass;
        return this;
    }

    public EnumControllerBuilder<E> valueFormatter(Function<E, Component> formatter) {
        this.formatter = formatter;
        return this;
    }

    @Override
    public E next(E value) {
        E[] values = enumClass.getEnumConstants();
        return values[(value.ordinal() + 1) % values.length];
    }

    @Override
    public Component format(E value) { return formatter.apply(value); }
}

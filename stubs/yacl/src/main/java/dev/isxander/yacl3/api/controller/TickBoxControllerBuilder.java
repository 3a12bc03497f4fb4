// Stand-in for YetAnotherConfigLib v3 (see README): a tick box, on or off.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

import net.minecraft.network.chat.Component;

public class TickBoxControllerBuilder implements ControllerBuilder<Boolean> {
    public static TickBoxControllerBuilder create(Option<Boolean> option) { return new TickBoxControllerBuilder(); }

    @Override
    public Boolean next(Boolean value) { return !value; }

    @Override
    public Component format(Boolean value) { return Component.translatable(value ? "options.on" : "options.off"); }
}

// Stand-in for YetAnotherConfigLib v3 (see README): how an option's value is shown and changed.
package dev.isxander.yacl3.api.controller;

import net.minecraft.network.chat.Component;

public interface ControllerBuilder<T> {
    T next(T value);

    Component format(T value);
}

// Stand-in for YetAnotherConfigLib v3 (see README): the text YACL shows on hover; the stand-in
// screen has no hover, so it is kept and not shown.
package dev.isxander.yacl3.api;

import java.util.List;

import net.minecraft.network.chat.Component;

public record OptionDescription(List<Component> text) {
    public static OptionDescription of(Component... text) { return new OptionDescription(List.of(text)); }
}

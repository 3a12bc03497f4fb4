// Stand-in for YetAnotherConfigLib v3 (see README): a line of text among the options.
package dev.isxander.yacl3.api;

import net.minecraft.network.chat.Component;

public class LabelOption extends Option<Component> {
    private LabelOption(Component text) { super(text, () -> text, value -> { }); }

    public static LabelOption create(Component text) { return new LabelOption(text); }
}

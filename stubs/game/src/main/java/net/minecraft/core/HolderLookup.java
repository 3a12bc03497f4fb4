// Stand-in for Minecraft (see README): the registry access handed to block entity (de)serialisation.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
        Provider EMPTY = new Provider() {};
    }
}

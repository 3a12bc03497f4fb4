// Stand-in for Minecraft (see README): a kind of entity, named by its registry key.
package net.minecraft.world.entity;

import net.minecraft.resources.Identifier;

public record EntityType(Identifier key) {
    public static final EntityType PLAYER = new EntityType(Identifier.fromNamespaceAndPath("minecraft", "player"));
    public static final EntityType PIG = new EntityType(Identifier.fromNamespaceAndPath("minecraft", "pig"));

    public static Identifier getKey(EntityType type) { return type.key; }
}

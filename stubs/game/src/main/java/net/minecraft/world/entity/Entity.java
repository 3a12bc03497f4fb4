// Stand-in for Minecraft (see README): something in the world with an id and a position.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType type;
    protected final Level level;
    private final UUID uuid;
    private final Vec3 position = Vec3.ZERO;

    public Entity(EntityType type, Level level) { this(type, level, UUID.randomUUID()); }

    protected Entity(EntityType type, Level level, UUID uuid) {
        this.type = type;
        this.level = level;
        this.uuid = uuid;
    }

    public UUID getUUID() { return uuid; }
    public EntityType getType() { return type; }
    public Vec3 position() { return position; }
}

/*
 * Records an entity's action type, UUID, position and registry key at construction time. describe
 * reports the key. undo and redo return true without touching the world, so within a
 * CompositeAction they never mark the batch as failed.
 */
package com.syriZo.undo.action;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

/**
 * 实体操作记录（预留，可按需扩展）
 */
public class EntityAction implements UndoAction {

    public enum Type { SPAWN, KILL, INTERACT }

    private final Type type;
    private final UUID entityUuid;
    private final CompoundTag entityNbt;
    private final Vec3 spawnPos;
    private final String entityType;

    public EntityAction(Type type, Entity entity) {
        this.type = type;
        this.entityUuid = entity.getUUID();
        this.entityNbt = new CompoundTag();
        this.spawnPos = entity.position();
        // Stores the entity type's registry id as text so it can be shown later without holding
        // the entity.
        this.entityType = EntityType.getKey(entity.getType()).toString();
    }

    @Override
    public boolean undo(ServerLevel world) {
        // 实体 undo 暂未实现，直接返回成功
        return true;
    }

    @Override
    public boolean redo(ServerLevel world) {
        return true;
    }

    @Override
    public String describe() {
        return "实体操作 [" + entityType + "] (已简化)";
    }
}

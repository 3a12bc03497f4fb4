// Stand-in for Minecraft (see README): the server's world, with the entities added to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    public final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server) { this.server = server; }

    @Override
    public MinecraftServer getServer() { return server; }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
}

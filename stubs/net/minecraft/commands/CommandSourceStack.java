// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Who runs a command: a player, or the console when the entity is null. */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;

    public CommandSourceStack(MinecraftServer server, Entity entity) {
        this.server = server;
        this.entity = entity;
    }

    public MinecraftServer getServer() { return server; }

    public Entity getEntity() { return entity; }

    public ServerPlayer getPlayer() { return entity instanceof ServerPlayer player ? player : null; }

    public void sendSystemMessage(Component message) {
        if (entity instanceof ServerPlayer player) player.sendSystemMessage(message);
        else server.show("console:", message.getString());
    }
}

// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

/** The player's connection: each packet sent is printed behind the player's name. */
public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void send(Packet<?> packet) { player.level().getServer().show(player.getScoreboardName(), "packet " + packet); }
}

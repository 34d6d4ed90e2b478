// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.server.players;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<String> ops = new LinkedHashSet<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> getPlayers() { return players; }

    public String[] getOpNames() { return ops.toArray(String[]::new); }

    public void op(String name) { ops.add(name); }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer player : players) if (player.getScoreboardName().equals(name)) return player;
        return null;
    }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.level().addFreshEntity(player);
        server.show(player.getScoreboardName(), "joined the game");
    }

    /** Logs the player out: PlayerLoggedOutEvent first, then the player leaves the level. */
    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.discard();
        players.remove(player);
        server.show(player.getScoreboardName(), "left the game");
    }
}

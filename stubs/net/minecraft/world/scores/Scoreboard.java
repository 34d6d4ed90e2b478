// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    public PlayerTeam getPlayerTeam(String name) { return teams.get(name); }

    public PlayerTeam addPlayerTeam(String name) {
        PlayerTeam team = new PlayerTeam(name);
        teams.put(name, team);
        return team;
    }

    /** Moves the player into the team, out of any other; false when already in it. */
    public boolean addPlayerToTeam(String player, PlayerTeam team) {
        PlayerTeam old = teamsByPlayer.put(player, team);
        if (old == team) return false;
        if (old != null) old.getPlayers().remove(player);
        return team.getPlayers().add(player);
    }

    public PlayerTeam getPlayersTeam(String player) { return teamsByPlayer.get(player); }
}

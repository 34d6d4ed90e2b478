// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;

import java.util.HashSet;
import java.util.Set;

public class PlayerTeam extends Team {
    private final String name;
    private final Set<String> players = new HashSet<>();
    private Component playerPrefix = Component.empty();
    private Visibility nameTagVisibility = Visibility.ALWAYS;

    public PlayerTeam(String name) { this.name = name; }

    public String getName() { return name; }

    public Set<String> getPlayers() { return players; }

    public void setPlayerPrefix(Component prefix) { playerPrefix = prefix; }

    /** Shown before the names of the team's players, as in chat. */
    public Component getPlayerPrefix() { return playerPrefix; }

    public void setNameTagVisibility(Visibility visibility) { nameTagVisibility = visibility; }
}

// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.server;

import net.minecraft.world.scores.Scoreboard;

/** The scoreboard that the server keeps for all its players. */
public class ServerScoreboard extends Scoreboard {
}

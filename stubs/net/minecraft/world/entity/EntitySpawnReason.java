// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    COMMAND
}

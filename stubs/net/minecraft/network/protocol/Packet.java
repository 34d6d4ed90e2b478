// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.network.protocol;

/** A packet to a client; the console prints it with toString. */
public interface Packet<T> {
}

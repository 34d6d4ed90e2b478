// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/** Removes the owner's score from the objective. */
public record ClientboundResetScorePacket(String owner, String objectiveName) implements Packet<Object> {
    @Override public String toString() { return "reset " + objectiveName + ": " + owner; }
}

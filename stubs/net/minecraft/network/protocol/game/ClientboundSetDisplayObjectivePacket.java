// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;

public record ClientboundSetDisplayObjectivePacket(DisplaySlot slot, Objective objective) implements Packet<Object> {
    @Override public String toString() { return "display " + slot + ": " + objective.getName(); }
}

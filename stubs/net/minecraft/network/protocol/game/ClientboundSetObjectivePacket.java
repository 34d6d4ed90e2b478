// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.scores.Objective;

/** method: 0 adds the objective, 1 removes it, 2 changes its title. */
public record ClientboundSetObjectivePacket(Objective objective, int method) implements Packet<Object> {
    @Override public String toString() {
        return "objective " + objective.getName() + " mode " + method + ": " + objective.getDisplayName().getString();
    }
}

// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.NumberFormat;
import net.minecraft.network.protocol.Packet;

import java.util.Optional;

public record ClientboundSetScorePacket(String owner, String objectiveName, int score,
                                        Optional<Component> display, Optional<NumberFormat> numberFormat) implements Packet<Object> {
    @Override public String toString() { return "score " + objectiveName + " " + score + ": " + owner; }
}

// Stand-in for NeoForge 21.11 (not served by a reachable registry): only what DailyQuest and the console start use.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;

public abstract class PlayerXpEvent extends PlayerEvent {
    protected PlayerXpEvent(Player player) { super(player); }

    public static class PickupXp extends PlayerXpEvent {
        private final ExperienceOrb orb;

        public PickupXp(Player player, ExperienceOrb orb) {
            super(player);
            this.orb = orb;
        }

        public ExperienceOrb getOrb() { return orb; }
    }
}

// Stand-in for NeoForge 21.11 (not served by a reachable registry): only what DailyQuest and the console start use.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public abstract class PlayerEvent extends Event {
    private final Player player;

    protected PlayerEvent(Player player) { this.player = player; }

    public Player getEntity() { return player; }

    public static class ItemCraftedEvent extends PlayerEvent {
        private final ItemStack crafting;

        /**
         * Unlike NeoForge's event, it holds no crafting-grid container, so there is no
         * getInventory.
         */
        public ItemCraftedEvent(Player player, ItemStack crafting) {
            super(player);
            this.crafting = crafting;
        }

        public ItemStack getCrafting() { return crafting; }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(Player player) { super(player); }
    }
}

// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    boolean stillValid(Player player);
}

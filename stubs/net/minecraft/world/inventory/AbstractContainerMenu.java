// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    protected AbstractContainerMenu(MenuType<?> type, int containerId) {
    }

    /** Shift-click on a slot. */
    public abstract ItemStack quickMoveStack(Player player, int index);

    /** A click on a slot; the console's menus carry nothing on the cursor, so the plain menu does nothing. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
    }
}

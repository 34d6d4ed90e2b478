// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

/** A chest grid of rows × 9 slots over the container; the mod supplies the clicks. */
public abstract class ChestMenu extends AbstractContainerMenu {
    private final Container container;

    public ChestMenu(MenuType<?> type, int containerId, Inventory inventory, Container container, int rows) {
        super(type, containerId);
        this.container = container;
    }

    public Container getContainer() { return container; }
}

// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import java.util.Arrays;

/** The player's 36 slots. */
public class Inventory {
    private final ItemStack[] items = new ItemStack[36];

    public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }

    public int getContainerSize() { return items.length; }

    public ItemStack getItem(int slot) { return items[slot]; }

    /**
     * Fills stacks of the same kind first, then empty slots, each up to the item's stack size.
     * What does not fit stays in the given stack; true when all of it went in.
     */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
                boolean fits = pass == 0 ? !items[i].isEmpty() && ItemStack.isSameItemSameComponents(items[i], stack) : items[i].isEmpty();
                if (!fits) continue;
                if (items[i].isEmpty()) items[i] = stack.copyWithCount(0);
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - items[i].getCount());
                items[i].grow(moved);
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }

    public int countItem(Item item) {
        int count = 0;
        for (ItemStack stack : items) if (stack.is(item)) count += stack.getCount();
        return count;
    }
}

// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public class Item {
    private final int maxStackSize;

    public Item(int maxStackSize) { this.maxStackSize = maxStackSize; }

    public int getDefaultMaxStackSize() { return maxStackSize; }

    @Override public String toString() { return BuiltInRegistries.ITEM.getKey(this).getPath(); }
}

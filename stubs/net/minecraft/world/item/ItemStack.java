// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds an item, a count and components in a plain map; unlike the game, getCount gives the raw
 * count even for an empty stack, and getMaxStackSize reads only the item's default, not a
 * max-stack-size component.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() { return item == null || count <= 0; }

    public boolean is(Item other) { return !isEmpty() && item == other; }

    public int getCount() { return count; }

    public int getMaxStackSize() { return item.getDefaultMaxStackSize(); }

    public void grow(int amount) { count += amount; }

    public void shrink(int amount) { count -= amount; }

    /** Sets a component and returns the one it replaces. */
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) { return (T) components.put(type, value); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

    public ItemStack copy() { return copyWithCount(count); }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    /** The custom name, else the item's id. */
    public Component getHoverName() {
        Component name = get(DataComponents.CUSTOM_NAME);
        return name != null ? name : Component.literal(String.valueOf(item));
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.item == b.item && a.components.equals(b.components);
    }

    @Override public String toString() {
        Component name = get(DataComponents.CUSTOM_NAME);
        return count + "x " + item + (name == null ? "" : " \"" + name.getString() + "\"");
    }
}

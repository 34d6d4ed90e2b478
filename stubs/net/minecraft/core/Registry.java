// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface Registry<T> {
    /** The id of a registered value, or null. */
    Identifier getKey(T value);

    /** The value under an id, or null. */
    T getValue(Identifier id);

    <V extends T> V register(String path, V value);
}

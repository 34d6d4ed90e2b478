// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.core;

import java.util.ArrayList;

public class NonNullList<E> extends ArrayList<E> {
    public static <E> NonNullList<E> create() { return new NonNullList<>(); }
}

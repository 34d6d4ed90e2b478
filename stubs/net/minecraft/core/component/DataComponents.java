// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;

public class DataComponents {
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>();
}

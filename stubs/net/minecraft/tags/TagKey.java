// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location) {
    public static <T> TagKey<T> create(String path) { return new TagKey<>(Identifier.withDefaultNamespace(path)); }
}

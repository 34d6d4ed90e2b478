// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> LOGS = TagKey.create("logs");
}

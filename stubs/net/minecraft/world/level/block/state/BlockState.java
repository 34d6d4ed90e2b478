// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    public boolean is(TagKey<Block> tag) { return block.isIn(tag); }
}

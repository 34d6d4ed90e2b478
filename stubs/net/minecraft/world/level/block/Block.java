// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import java.util.Set;

public class Block {
    private final String drop;
    private final Set<TagKey<Block>> tags;
    private final BlockState defaultState = new BlockState(this);

    /** drop: the id of the item that breaking the block gives. */
    public Block(String drop, Set<TagKey<Block>> tags) {
        this.drop = drop;
        this.tags = tags;
    }

    public BlockState defaultBlockState() { return defaultState; }

    public boolean isIn(TagKey<Block> tag) { return tags.contains(tag); }

    /** What breaking the block drops, as one new stack. */
    public ItemStack getDrop() {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(drop));
        return item == null ? ItemStack.EMPTY : new ItemStack(item);
    }
}

// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** Filled by Items, Blocks and EntityType as they load (see Bootstrap). */
public class BuiltInRegistries {
    public static final DefaultedRegistry<Block> BLOCK = new DefaultedMappedRegistry<>();
    public static final DefaultedRegistry<Item> ITEM = new DefaultedMappedRegistry<>();
    public static final DefaultedRegistry<EntityType<?>> ENTITY_TYPE = new DefaultedMappedRegistry<>();
}

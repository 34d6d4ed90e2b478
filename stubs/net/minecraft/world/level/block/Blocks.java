// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;

import java.util.Set;

public class Blocks {
    /**
     * Each block gets one fixed drop here, whereas the game's loot tables depend on the tool, so
     * stone broken by hand drops nothing there.
     */
    public static final Block STONE = register("stone", "cobblestone");
    public static final Block DIRT = register("dirt", "dirt");
    public static final Block SAND = register("sand", "sand");
    public static final Block GRAVEL = register("gravel", "gravel");
    public static final Block COAL_ORE = register("coal_ore", "coal");
    public static final Block DEEPSLATE_COAL_ORE = register("deepslate_coal_ore", "coal");
    public static final Block COPPER_ORE = register("copper_ore", "raw_copper");
    public static final Block DEEPSLATE_COPPER_ORE = register("deepslate_copper_ore", "raw_copper");
    public static final Block REDSTONE_ORE = register("redstone_ore", "redstone");
    public static final Block DEEPSLATE_REDSTONE_ORE = register("deepslate_redstone_ore", "redstone");
    public static final Block NETHER_QUARTZ_ORE = register("nether_quartz_ore", "quartz");
    public static final Block NETHERRACK = register("netherrack", "netherrack");

    static {
        // Only logs are tagged here, while the game also tags ores, such as coal ore.
        for (String log : new String[] {"oak_log", "birch_log", "spruce_log"}) register(log, log, BlockTags.LOGS);
        for (String block : new String[] {"honeycomb_block", "beehive", "bee_nest", "obsidian", "ancient_debris"}) register(block, block);
        register("iron_ore", "raw_iron");
        register("gold_ore", "raw_gold");
        register("diamond_ore", "diamond");
        register("lapis_ore", "lapis_lazuli");
    }

    @SafeVarargs
    private static Block register(String id, String drop, TagKey<Block>... tags) {
        return BuiltInRegistries.BLOCK.register(id, new Block(drop, Set.of(tags)));
    }
}

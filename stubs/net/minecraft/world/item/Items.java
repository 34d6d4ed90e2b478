// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Registers each item in BuiltInRegistries.ITEM as a bare Item holding only a stack size; unlike
 * the game, where items such as obsidian, beacon or oak_log are block items tied to a block, none
 * here knows a block, and the ids in the static block get no constant, so only the registry
 * reaches them.
 */
public class Items {
    public static final Item COAL = register("coal");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item GOLD_INGOT = register("gold_ingot");
    public static final Item DIAMOND = register("diamond");
    public static final Item EMERALD = register("emerald");
    public static final Item LAPIS_LAZULI = register("lapis_lazuli");
    public static final Item AMETHYST_SHARD = register("amethyst_shard");
    public static final Item ANCIENT_DEBRIS = register("ancient_debris");
    public static final Item OBSIDIAN = register("obsidian");
    public static final Item NETHERITE_SCRAP = register("netherite_scrap");
    public static final Item NETHERITE_INGOT = register("netherite_ingot");
    public static final Item NETHERITE_HELMET = register("netherite_helmet", 1);
    public static final Item NETHERITE_CHESTPLATE = register("netherite_chestplate", 1);
    public static final Item NETHERITE_LEGGINGS = register("netherite_leggings", 1);
    public static final Item NETHERITE_BOOTS = register("netherite_boots", 1);
    public static final Item ENDER_PEARL = register("ender_pearl", 16);
    public static final Item GHAST_TEAR = register("ghast_tear");
    public static final Item BLAZE_ROD = register("blaze_rod");
    public static final Item NETHER_STAR = register("nether_star");
    public static final Item HONEYCOMB = register("honeycomb");
    public static final Item HONEYCOMB_BLOCK = register("honeycomb_block");
    public static final Item HONEY_BOTTLE = register("honey_bottle", 16);
    public static final Item GLASS_BOTTLE = register("glass_bottle");
    public static final Item ELYTRA = register("elytra", 1);
    public static final Item BEACON = register("beacon");
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", 1);
    public static final Item BEE_SPAWN_EGG = register("bee_spawn_egg");
    public static final Item BARRIER = register("barrier");
    public static final Item ORANGE_STAINED_GLASS_PANE = register("orange_stained_glass_pane");
    public static final Item YELLOW_STAINED_GLASS_PANE = register("yellow_stained_glass_pane");
    public static final Item LIME_STAINED_GLASS_PANE = register("lime_stained_glass_pane");
    public static final Item GRAY_STAINED_GLASS_PANE = register("gray_stained_glass_pane");
    public static final Item COD = register("cod");
    public static final Item SALMON = register("salmon");
    public static final Item TROPICAL_FISH = register("tropical_fish");
    public static final Item PUFFERFISH = register("pufferfish");

    static {
        // Items that blocks drop, and a few for crafting and fishing from the console.
        for (String id : new String[] {"cobblestone", "dirt", "sand", "gravel", "raw_copper", "redstone", "quartz",
                "netherrack", "oak_log", "birch_log", "spruce_log", "beehive", "bee_nest", "stick", "oak_planks",
                "torch", "raw_iron", "raw_gold"}) register(id);
        register("leather_boots", 1);
    }

    private static Item register(String id) { return register(id, 64); }

    private static Item register(String id, int maxStackSize) { return BuiltInRegistries.ITEM.register(id, new Item(maxStackSize)); }
}

// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.server;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import java.util.Objects;

public class Bootstrap {
    /** Loads Items, Blocks and EntityType, which fill the built-in registries. */
    public static void bootStrap() {
        Objects.requireNonNull(Items.COAL);
        Objects.requireNonNull(Blocks.STONE);
        Objects.requireNonNull(EntityType.BEE);
    }
}

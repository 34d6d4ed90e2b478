// Stand-in for NeoForge 21.11 (not served by a reachable registry): only what DailyQuest and the console start use.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import java.util.List;

public class ItemFishedEvent extends PlayerEvent {
    private final NonNullList<ItemStack> drops = NonNullList.create();

    public ItemFishedEvent(List<ItemStack> stacks, Player player) {
        super(player);
        drops.addAll(stacks);
    }

    public NonNullList<ItemStack> getDrops() { return drops; }
}

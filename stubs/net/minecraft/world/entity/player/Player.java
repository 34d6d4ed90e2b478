// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    /** The open menu, or null. */
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    @Override public Component getName() { return Component.literal(name); }

    public String getScoreboardName() { return name; }

    public Inventory getInventory() { return inventory; }

    /** Throws the stack into the level at the player's feet. */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        ItemEntity item = new ItemEntity(level(), getX(), getY(), getZ(), stack);
        level().addFreshEntity(item);
        level().getServer().show(name, "dropped " + stack);
        return item;
    }
}

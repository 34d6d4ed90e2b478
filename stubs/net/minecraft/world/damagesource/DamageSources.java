// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(mob); }

    public DamageSource playerAttack(Player player) { return new DamageSource(player); }
}

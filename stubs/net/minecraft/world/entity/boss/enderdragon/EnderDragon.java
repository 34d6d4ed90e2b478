// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class EnderDragon extends Mob {
    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) { super(type, level); }
}

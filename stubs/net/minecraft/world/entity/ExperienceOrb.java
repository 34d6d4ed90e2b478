// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    private final int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(EntityType.EXPERIENCE_ORB, level);
        setPos(x, y, z);
        this.value = value;
    }

    public int getValue() { return value; }
}

// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private LivingEntity target;
    private boolean persistenceRequired;

    public Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public LivingEntity getTarget() { return target; }

    public void setTarget(LivingEntity target) { this.target = target; }

    public PathNavigation getNavigation() { return navigation; }

    public LookControl getLookControl() { return lookControl; }

    public void setPersistenceRequired() { persistenceRequired = true; }
}

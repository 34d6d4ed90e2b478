// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private float health = getMaxHealth();
    private float yBodyRot;
    private float yHeadRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

    public float getMaxHealth() { return 20f; }

    public void setHealth(float health) { this.health = Math.max(0f, Math.min(health, getMaxHealth())); }

    @Override public boolean isAlive() { return super.isAlive() && health > 0; }

    /** Lowers the health; at 0 LivingDeathEvent is posted and, unless it is cancelled, the entity dies. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerable() || !isAlive()) return false;
        setHealth(health - amount);
        Entity by = source.getEntity();
        level().getServer().show("world:", getName().getString() + " hurt by " + (by == null ? "?" : by.getName().getString())
                + ", health " + health);
        if (health <= 0 && !NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) discard();
        return true;
    }

    public void setYBodyRot(float rot) { yBodyRot = rot; }

    public void setYHeadRot(float rot) { yHeadRot = rot; }

    public float getYHeadRot() { return yHeadRot; }
}

// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity entity;

    public DamageSource(Entity entity) { this.entity = entity; }

    /** The entity that caused the damage, or null. */
    public Entity getEntity() { return entity; }
}

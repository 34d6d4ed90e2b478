// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Turns the mob's head toward an entity at once; the turn limits are not applied. */
public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) { this.mob = mob; }

    public void setLookAt(Entity target, float maxYRot, float maxXRot) {
        double dx = target.getX() - mob.getX(), dz = target.getZ() - mob.getZ();
        mob.setYHeadRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90f);
    }
}

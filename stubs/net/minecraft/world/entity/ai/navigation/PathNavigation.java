// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;

/** Moves its mob in a straight line toward the goal, a quarter block per tick times the speed. */
public class PathNavigation {
    private final Mob mob;
    private double goalX, goalY, goalZ, speed;
    private boolean moving;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean moveTo(double x, double y, double z, double speed) {
        goalX = x;
        goalY = y;
        goalZ = z;
        this.speed = speed;
        moving = true;
        return true;
    }

    /** Called by the level every tick. */
    public void tick() {
        if (!moving) return;
        double dx = goalX - mob.getX(), dy = goalY - mob.getY(), dz = goalZ - mob.getZ();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz), step = speed * 0.25;
        if (distance <= step) {
            mob.setPos(goalX, goalY, goalZ);
            moving = false;
        } else {
            mob.setPos(mob.getX() + dx / distance * step, mob.getY() + dy / distance * step, mob.getZ() + dz / distance * step);
        }
    }
}

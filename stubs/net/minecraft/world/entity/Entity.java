// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import java.util.UUID;

/**
 * Keeps position, flags and level in plain fields; unlike the game, getBoundingBox is 0.6 by 1.8
 * blocks for every type, and getName without a custom name is the type's id as a literal, not its
 * translated name.
 */
public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private boolean removed;
    private Component customName;
    private boolean customNameVisible;
    private boolean invulnerable;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public UUID getUUID() { return uuid; }

    protected void setUUID(UUID uuid) { this.uuid = uuid; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }

    public float distanceTo(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public AABB getBoundingBox() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }

    public boolean isAlive() { return !removed; }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    public Component getName() { return customName != null ? customName : Component.literal(type.toString()); }

    public void setCustomName(Component name) { customName = name; }

    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }

    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }

    public boolean isInvulnerable() { return invulnerable; }

    /** Plain entities take no damage; living ones do. */
    public boolean hurt(DamageSource source, float amount) { return false; }
}

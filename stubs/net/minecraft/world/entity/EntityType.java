// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Each constant registers a factory in BuiltInRegistries.ENTITY_TYPE; unlike the game, monsters
 * come out as plain Monster and animals as plain Mob, with no class for each kind.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<Monster> ZOMBIE = register("zombie", Monster::new);
    public static final EntityType<Monster> SKELETON = register("skeleton", Monster::new);
    public static final EntityType<Monster> BLAZE = register("blaze", Monster::new);
    public static final EntityType<Monster> CREEPER = register("creeper", Monster::new);
    public static final EntityType<Monster> SPIDER = register("spider", Monster::new);
    public static final EntityType<Mob> COW = register("cow", Mob::new);
    public static final EntityType<Mob> SHEEP = register("sheep", Mob::new);
    public static final EntityType<Mob> PIG = register("pig", Mob::new);
    public static final EntityType<Mob> BEE = register("bee", Mob::new);
    public static final EntityType<WitherBoss> WITHER = register("wither", WitherBoss::new);
    public static final EntityType<Phantom> PHANTOM = register("phantom", Phantom::new);
    public static final EntityType<Slime> SLIME = register("slime", Slime::new);
    public static final EntityType<EnderDragon> ENDER_DRAGON = register("ender_dragon", EnderDragon::new);
    public static final EntityType<Player> PLAYER = register("player", null);
    /**
     * These have no factory, so create gives null here, while the game makes an ItemEntity or
     * ExperienceOrb.
     */
    public static final EntityType<ItemEntity> ITEM = register("item", null);
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", null);

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final EntityFactory<T> factory;

    private EntityType(EntityFactory<T> factory) { this.factory = factory; }

    private static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory) {
        return BuiltInRegistries.ENTITY_TYPE.register(id, new EntityType<>(factory));
    }

    /** A new entity of this type in the level, not yet added to it; null for a type that is not spawned so. */
    public T create(Level level, EntitySpawnReason reason) { return factory == null ? null : factory.create(this, level); }

    @Override public String toString() { return BuiltInRegistries.ENTITY_TYPE.getKey(this).getPath(); }
}

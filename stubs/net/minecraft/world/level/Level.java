// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/** Holds the entities of one world; a mob coming or going is shown on the console. */
public abstract class Level {
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();

    public abstract MinecraftServer getServer();

    public boolean addFreshEntity(Entity entity) {
        entities.put(entity.getUUID(), entity);
        if (entity instanceof Mob) getServer().show("world:", "+ " + entity.getName().getString()
                + " at " + entity.blockPosition());
        return true;
    }

    /** Called by Entity.discard. */
    public void removeEntity(Entity entity) {
        if (entities.remove(entity.getUUID()) instanceof Mob) getServer().show("world:", "- " + entity.getName().getString());
    }

    public Entity getEntity(UUID uuid) { return entities.get(uuid); }

    public List<Entity> getAllEntities() { return new ArrayList<>(entities.values()); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (type.isInstance(entity) && box.intersects(entity.getBoundingBox()) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }
}

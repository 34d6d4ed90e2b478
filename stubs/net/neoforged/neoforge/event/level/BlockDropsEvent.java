// Stand-in for NeoForge 21.11 (not served by a reachable registry): only what DailyQuest and the console start use.
package net.neoforged.neoforge.event.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.ICancellableEvent;

import java.util.List;

public class BlockDropsEvent extends BlockEvent implements ICancellableEvent {
    private final ServerLevel level;
    private final List<ItemEntity> drops;
    private final Entity breaker;

    /**
     * Unlike NeoForge's event, it has no position, block entity, tool or dropped experience, only
     * the level, state, drops and breaker.
     */
    public BlockDropsEvent(ServerLevel level, BlockState state, List<ItemEntity> drops, Entity breaker) {
        super(state);
        this.level = level;
        this.drops = drops;
        this.breaker = breaker;
    }

    public ServerLevel getLevel() { return level; }

    public List<ItemEntity> getDrops() { return drops; }

    public Entity getBreaker() { return breaker; }
}

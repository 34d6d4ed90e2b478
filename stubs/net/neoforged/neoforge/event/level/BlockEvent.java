// Stand-in for NeoForge 21.11 (not served by a reachable registry): only what DailyQuest and the console start use.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class BlockEvent extends Event {
    private final BlockState state;

    protected BlockEvent(BlockState state) { this.state = state; }

    public BlockState getState() { return state; }

    public static class BreakEvent extends BlockEvent implements ICancellableEvent {
        private final Player player;

        public BreakEvent(BlockState state, Player player) {
            super(state);
            this.player = player;
        }

        public Player getPlayer() { return player; }
    }
}

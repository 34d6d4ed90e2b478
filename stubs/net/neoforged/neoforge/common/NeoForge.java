// Stand-in for NeoForge 21.11 (not served by a reachable registry): only what DailyQuest and the console start use.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    /** The game's event bus: a real one from the bus package. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}

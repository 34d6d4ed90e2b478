// Stand-in for NeoForge 21.11 (not served by a reachable registry): only what DailyQuest and the console start use.
package net.neoforged.neoforge.event.tick;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

public abstract class ServerTickEvent extends Event {
    private final MinecraftServer server;

    protected ServerTickEvent(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }

    /** Posted after the server has ticked its levels. */
    public static class Post extends ServerTickEvent {
        public Post(MinecraftServer server) { super(server); }
    }
}

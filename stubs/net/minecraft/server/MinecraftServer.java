// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.server;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import java.util.List;

/** The dedicated server: one level, its players and the commands; what clients see goes to standard output. */
public class MinecraftServer {
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final ServerLevel overworld;

    public MinecraftServer() {
        Bootstrap.bootStrap();
        overworld = new ServerLevel(this);
    }

    public boolean isDedicatedServer() { return true; }

    /** Whether others can join: a dedicated server always, an integrated one once opened to LAN. */
    public boolean isPublished() { return true; }

    public PlayerList getPlayerList() { return playerList; }

    public Commands getCommands() { return commands; }

    public ServerLevel overworld() { return overworld; }

    /** This stand-in has one level. */
    public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }

    /** The console's own command source. */
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, null); }

    public void tickServer() {
        overworld.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public void stopServer() { NeoForge.EVENT_BUS.post(new ServerStoppingEvent(this)); }

    /** One line of what a client sees, behind whom it is shown to; colour codes are left out. */
    public void show(String who, String what) { System.out.println(who + " " + what.replaceAll("§.", "")); }
}

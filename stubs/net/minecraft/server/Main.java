// Stand-in for the dedicated server's entry point (Minecraft 1.21.11): a console that loads the mod as the
// loader would and turns typed lines into commands, events and ticks. The lines are listed in README.md.
package net.minecraft.server;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the mod class named in args[0], then reads lines from standard input until input ends or a
 * line reads stop, turning each into a player join, tick, command or event posted on the event
 * bus. The game's real server entry point instead parses launch options and starts a full server,
 * and has no such console.
 */
public class Main {
    /** args[0]: the mod's class, named in the build's run configuration. */
    public static void main(String[] args) throws Exception {
        // The event bus logs through log4j's API; this console has no log4j core, so its simple logger serves.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        MinecraftServer server = new MinecraftServer();
        loadMod(server, args[0]);
        server.tickServer(); // a running server has ticked before anyone can join
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) handle(server, line.trim());
        server.stopServer();
    }

    /** The loader's part: constructs the @Mod class, then hands the command dispatcher to what it registered. */
    public static Object loadMod(MinecraftServer server, String className) throws ReflectiveOperationException {
        Class<?> modClass = Class.forName(className);
        if (!modClass.isAnnotationPresent(Mod.class)) throw new IllegalArgumentException(className + " is not a @Mod class");
        Object mod = modClass.getConstructor().newInstance();
        // The real loader posts this event when the server builds its command tree, and passes the
        // command selection and build context along with the dispatcher. Here it is posted once,
        // right after the mod is constructed, with only the dispatcher.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        return mod;
    }

    /** Runs one typed line; a line it cannot run gets a short error. */
    public static void handle(MinecraftServer server, String line) {
        String[] words = line.split(" +");
        try {
            switch (words[0]) {
                case "" -> { }
                case "join" -> server.getPlayerList().placeNewPlayer(new ServerPlayer(server.overworld(), words[1]));
                case "leave" -> server.getPlayerList().remove(player(server, words[1]));
                case "op" -> server.getPlayerList().op(words[1]);
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) server.tickServer();
                }
                default -> {
                    if (line.startsWith("/")) server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line);
                    else playerLine(player(server, words[0]), words, line.substring(words[0].length()).trim());
                }
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            server.show("error:", e instanceof IllegalArgumentException ? e.getMessage() : "missing words in '" + line + "'");
        }
    }

    /** A line that starts with a player's name; rest is the line after the name. */
    private static void playerLine(ServerPlayer player, String[] words, String rest) {
        MinecraftServer server = player.level().getServer();
        ServerLevel level = player.level();
        String name = player.getScoreboardName();
        if (rest.startsWith("/")) {
            server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), rest);
            return;
        }
        int count = words.length > 3 && !words[1].equals("chat") ? Integer.parseInt(words[3]) : 1;
        switch (words[1]) {
            case "break" -> {
                BlockState state = lookup(BuiltInRegistries.BLOCK, "block", words[2]).defaultBlockState();
                if (post(new BlockEvent.BreakEvent(state, player)).isCanceled()) return;
                List<ItemEntity> drops = new ArrayList<>();
                ItemStack drop = state.getBlock().getDrop();
                if (!drop.isEmpty()) drops.add(new ItemEntity(level, player.getX() + 1, player.getY(), player.getZ(), drop));
                if (post(new BlockDropsEvent(level, state, drops, player)).isCanceled()) return;
                drops.forEach(level::addFreshEntity);
                server.show(name, "drops: " + drops.stream().map(item -> item.getItem().toString()).toList());
            }
            case "kill" -> {
                if (!(spawn(player, words[2]) instanceof LivingEntity victim)) throw new IllegalArgumentException(words[2] + " cannot die");
                victim.hurt(level.damageSources().playerAttack(player), Float.MAX_VALUE);
            }
            case "xp" -> post(new PlayerXpEvent.PickupXp(player,
                    new ExperienceOrb(level, player.getX(), player.getY(), player.getZ(), Integer.parseInt(words[2]))));
            case "fish" -> post(new ItemFishedEvent(List.of(new ItemStack(item(words[2]), count)), player))
                    .getDrops().forEach(catchStack -> give(player, catchStack));
            case "craft" -> {
                ItemStack result = new ItemStack(item(words[2]), count);
                post(new PlayerEvent.ItemCraftedEvent(player, result));
                give(player, result);
            }
            case "give" -> give(player, new ItemStack(item(words[2]), count));
            case "inv" -> {
                for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
                    ItemStack stack = player.getInventory().getItem(slot);
                    if (!stack.isEmpty()) server.show(name, "inventory " + slot + ": " + stack);
                }
            }
            case "click" -> {
                if (player.containerMenu == null) throw new IllegalArgumentException(name + " has no menu open");
                player.containerMenu.clicked(Integer.parseInt(words[2]), 0, ClickType.PICKUP, player);
            }
            case "chat" -> {
                String text = rest.substring(4).trim();
                ServerChatEvent chat = post(new ServerChatEvent(player, text, Component.literal(text)));
                if (chat.isCanceled()) return;
                PlayerTeam team = level.getScoreboard().getPlayersTeam(name);
                String prefix = team == null ? "" : team.getPlayerPrefix().getString();
                for (ServerPlayer to : server.getPlayerList().getPlayers()) {
                    to.sendSystemMessage(Component.literal("<" + prefix + name + "> " + chat.getMessage().getString()));
                }
            }
            case "spawn" -> {
                if (spawn(player, words[2]) instanceof Mob mob) mob.setTarget(player);
            }
            default -> throw new IllegalArgumentException("unknown line: " + words[0] + " " + rest);
        }
    }

    private static <T extends Event> T post(T event) { return NeoForge.EVENT_BUS.post(event); }

    private static ServerPlayer player(MinecraftServer server, String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) throw new IllegalArgumentException("no player " + name + " online");
        return player;
    }

    private static <T> T lookup(Registry<T> registry, String kind, String id) {
        T value = registry.getValue(Identifier.parse(id));
        if (value == null) throw new IllegalArgumentException("unknown " + kind + ": " + id);
        return value;
    }

    private static Item item(String id) { return lookup(BuiltInRegistries.ITEM, "item", id); }

    /** Puts the stack into the inventory; what does not fit falls to the ground. */
    private static void give(ServerPlayer player, ItemStack stack) {
        String given = stack.toString();
        if (!player.getInventory().add(stack)) player.drop(stack, false);
        player.level().getServer().show(player.getScoreboardName(), "got " + given);
    }

    /** A new entity of the type three blocks east of the player. */
    private static Entity spawn(ServerPlayer player, String id) {
        Entity entity = lookup(BuiltInRegistries.ENTITY_TYPE, "entity", id).create(player.level(), EntitySpawnReason.COMMAND);
        if (entity == null) throw new IllegalArgumentException(id + " cannot be spawned");
        entity.setPos(player.getX() + 3, player.getY(), player.getZ());
        player.level().addFreshEntity(entity);
        return entity;
    }
}

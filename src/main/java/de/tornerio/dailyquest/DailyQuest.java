/*
 * Runs a per-player quest economy on a NeoForge Minecraft server: daily quests from four
 * difficulty pools, seven weekly quests, a 30-level battle pass shown in a chest menu, ranks,
 * streaks and a companion bee. Kill, block-break, XP, fishing and crafting events, plus a per-tick
 * inventory scan, raise progress counters. Finished quests add points, and weekly ones also add
 * pass XP. Player state sits in static UUID-keyed maps that the handlers, commands and menu share;
 * loadData fills them once from a properties file, and saveData rewrites that file after most
 * changes and every 600 ticks. The server tick drives resets, rank teams, actionbar, sidebar and
 * the bee.
 */
package de.tornerio.dailyquest;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Team;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("dailyquest")
public class DailyQuest {

    public static final String MODID = "dailyquest";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    /**
     * Durations in milliseconds, compared with differences of System.currentTimeMillis(). The long
     * literals keep the arithmetic in long: MONTH_MS is 30 × 86,400,000 = 2,592,000,000, which is
     * past the int maximum of 2,147,483,647. The "month" is a fixed 30 days, not a calendar month.
     */
    private static final long DAY_MS   = 24L * 60 * 60 * 1000;
    private static final long WEEK_MS  = 7L  * DAY_MS;
    private static final long MONTH_MS = 30L * DAY_MS;

    /* =========================================================
       ENUMS / RECORDS
       ========================================================= */

    enum Type { MINE, KILL, COLLECT, XP, FISH, CRAFT }
    /**
     * WEEKLY tags only the weekly pool; showQuest and the actionbar colour it through their
     * default branch.
     */
    enum Difficulty { EASY, MEDIUM, HARD, HARDCORE, WEEKLY }

    /**
     * The id is the key in the progress, completion and peak maps and is written to the save file,
     * so renaming one drops saved state for it on the next load. matchesKill, matchesBlock and
     * getCollectAmount dispatch on the id string, so a new MINE, KILL or COLLECT quest needs a
     * case there; XP, FISH and CRAFT quests are matched by type alone. reward is the point gain in
     * completeQuest; weekly completion ignores it and adds one point.
     */
    record Quest(String id, String name, Type type,
                 Difficulty difficulty, int amount, int reward) {}

    /* =========================================================
       DATEN-SPEICHER
       ========================================================= */

    private static final Path SAVE_FILE = Path.of("config", "dailyquest_data.properties");
    /**
     * One pass level costs 100 XP, and levels run from 0 to 30.
     */
    private static final int PASS_XP_PER_LEVEL = 100;
    /**
     * LEVEL_SLOTS holds exactly 30 slots and openPassGui reads LEVEL_SLOTS[i] for i below this
     * value, while getPassReward and getPassRewardName cover levels 1 to 30, so raising the cap
     * needs more slots and more reward cases. /pet and the honey drop bonus also test against this
     * value.
     */
    private static final int PASS_MAX_LEVEL = 30;

    /**
     * Set to true before the file is read, so loadData reads at most once per server run even when
     * reading fails; its many callers rely on this to make repeat calls cheap.
     */
    private static boolean loaded = false;
    /**
     * Counts server ticks toward the periodic save in onServerTick and goes back to 0 at 600.
     */
    private static int saveTimer = 0;

    /**
     * Lifetime score per player. It decides the rank and team prefix and orders /questtop; quest
     * rewards, streak bonuses and admin commands change it, and /questadmin remove clamps it at 0.
     */
    private static final Map<UUID, Integer>              points    = new HashMap<>();
    /**
     * Current daily quests: one each from EASY, MEDIUM and HARD, plus sometimes a HARDCORE one.
     * Code that reads this with get() first calls ensureQuests so the entry exists.
     */
    private static final Map<UUID, List<Quest>>          dailyQuests  = new HashMap<>();
    /**
     * Daily progress counters per player, quest id to count; resetDailyOnly drops the whole inner
     * map.
     */
    private static final Map<UUID, Map<String, Integer>> progress  = new HashMap<>();
    /**
     * Ids of daily quests already finished; progress stops growing once an id is in this set.
     */
    private static final Map<UUID, Set<String>>          completed = new HashMap<>();
    /**
     * Wall-clock time of the last daily reset; checkDailyReset compares it against DAY_MS and
     * showQuest derives its countdown from it.
     */
    private static final Map<UUID, Long>                 lastReset = new HashMap<>();
    /**
     * UUIDs that switched off the actionbar or the weekly sidebar; both sets are stored as
     * per-player booleans in the save file.
     */
    private static final Set<UUID> actionbarOff = new HashSet<>();
    private static final Set<UUID> sidebarOff   = new HashSet<>();
    /**
     * Objective name used in the packets that updateWeeklySidebar and clearWeeklySidebar send
     * straight to each client; no objective of this name is added to the server scoreboard in this
     * class.
     */
    private static final String SIDEBAR_OBJECTIVE = "dq_weekly";

    /**
     * Days in a row with all dailies done, from 0 to MAX_STREAK; loadData clamps stored values to
     * that cap.
     */
    private static final Map<UUID, Integer>              streak         = new HashMap<>();
    /**
     * Caps the streak and with it the daily bonus, which equals the new streak; /questadmin streak
     * also limits its argument to 1..MAX_STREAK.
     */
    private static final int MAX_STREAK = 5;
    /**
     * Highest inventory count seen per collect quest. saveData writes it, so held items are not
     * counted again after a restart.
     */
    private static final Map<UUID, Map<String,Integer>>  collectPeak    = new HashMap<>();

    // Weekly Quests
    private static final Map<UUID, List<Quest>>          weeklyQuests   = new HashMap<>();
    /**
     * Weekly counterparts of progress, completed and lastReset; assignWeeklyQuests clears progress
     * and completion together whenever a new set is drawn.
     */
    private static final Map<UUID, Map<String,Integer>>  weeklyProgress = new HashMap<>();
    private static final Map<UUID, Set<String>>          weeklyCompleted= new HashMap<>();
    private static final Map<UUID, Long>                 lastWeeklyReset= new HashMap<>();

    // Battle Pass
    private static final Map<UUID, Integer> passXp      = new HashMap<>();
    /**
     * Pass level from 0 to PASS_MAX_LEVEL. It rises through addPassXp; admin commands and the
     * 30-day reset set it directly.
     */
    private static final Map<UUID, Integer> passLevel   = new HashMap<>();
    /**
     * Start of the current 30-day pass period per player, checked by checkPassReset.
     */
    private static final Map<UUID, Long>    lastPassReset = new HashMap<>();
    /**
     * Levels whose reward has been claimed in the menu; a level is claimable when it is at most
     * the current level and not in this set.
     */
    private static final Map<UUID, Set<Integer>> passCollected = new HashMap<>();

    // Bienen Pet
    private static final Map<UUID, UUID> petBeeUUID = new HashMap<>(); // spieler-UUID → bee-entity-UUID
    /**
     * Players whose bee is switched on; the tick handler steers bees only for these UUIDs, and
     * despawnPet removes the entry, which also happens on logout.
     */
    private static final Set<UUID>       petActive  = new HashSet<>();
    /**
     * Server-tick counter that runs tickPet once every 20 ticks.
     */
    private static int petTickCounter = 0;

    /* =========================================================
       QUEST DEFINITIONEN
       ========================================================= */

    private static final List<Quest> EASY = List.of(
            new Quest("stone",  "Stone abbauen",  Type.MINE, Difficulty.EASY,  64,1),
            new Quest("logs",   "Bäume fällen",   Type.MINE, Difficulty.EASY,  16,1),
            new Quest("dirt",   "Dirt abbauen",   Type.MINE, Difficulty.EASY,  64,1),
            new Quest("sand",   "Sand abbauen",   Type.MINE, Difficulty.EASY,  32,1),
            new Quest("gravel", "Kies abbauen",   Type.MINE, Difficulty.EASY,  32,1),
            new Quest("zombie", "Zombies",        Type.KILL, Difficulty.EASY,   5,1),
            new Quest("spider", "Spinnen",        Type.KILL, Difficulty.EASY,   5,1),
            new Quest("cow",    "Kühe",           Type.KILL, Difficulty.EASY,   5,1),
            new Quest("sheep",  "Schafe",         Type.KILL, Difficulty.EASY,   5,1),
            new Quest("pig",    "Schweine",       Type.KILL, Difficulty.EASY,   5,1),
            new Quest("xp_easy", "XP sammeln",    Type.XP,   Difficulty.EASY,  50,1),
            new Quest("fish_easy","Fische fangen",Type.FISH, Difficulty.EASY,   5,1),
            new Quest("craft_easy","Items craften",Type.CRAFT,Difficulty.EASY,  16,1)
    );

    /**
     * Tier pools. assignRandomQuests draws one quest uniformly from each of EASY, MEDIUM and HARD,
     * so with 13 entries per pool a given medium quest has a 1 in 13 chance. The reward column
     * sets points per tier at 1, 3, 5 and, for HARDCORE, 10.
     */
    private static final List<Quest> MEDIUM = List.of(
            new Quest("coal",        "Kohle",         Type.MINE,   Difficulty.MEDIUM, 32,3),
            new Quest("iron",        "Eisen sammeln", Type.COLLECT,Difficulty.MEDIUM, 16,3),
            new Quest("copper",      "Kupfer abbauen",Type.MINE,   Difficulty.MEDIUM, 24,3),
            new Quest("redstone",    "Redstone",      Type.MINE,   Difficulty.MEDIUM, 16,3),
            new Quest("netherrack",  "Netherrack",    Type.MINE,   Difficulty.MEDIUM, 64,3),
            new Quest("skeleton",    "Skelette",      Type.KILL,   Difficulty.MEDIUM, 10,3),
            new Quest("creeper",     "Creeper",       Type.KILL,   Difficulty.MEDIUM,  6,3),
            new Quest("zombie_med",  "Zombies",       Type.KILL,   Difficulty.MEDIUM, 12,3),
            new Quest("spider_med",  "Spinnen",       Type.KILL,   Difficulty.MEDIUM, 12,3),
            new Quest("logs_med",    "Holz fällen",   Type.MINE,   Difficulty.MEDIUM, 48,3),
            new Quest("xp_med",      "XP sammeln",    Type.XP,     Difficulty.MEDIUM,150,3),
            new Quest("fish_med",    "Fische fangen", Type.FISH,   Difficulty.MEDIUM, 15,3),
            new Quest("craft_med",   "Items craften", Type.CRAFT,  Difficulty.MEDIUM, 48,3)
    );

    /**
     * Ids such as iron_hard and coal_hard reuse the same item and block matchers as their
     * lower-tier names and differ only in target size.
     */
    private static final List<Quest> HARD = List.of(
            new Quest("diamond",   "Diamanten",    Type.COLLECT,Difficulty.HARD, 4,5),
            new Quest("gold",      "Goldbarren",   Type.COLLECT,Difficulty.HARD, 24,5),
            new Quest("lapis",     "Lapis",        Type.COLLECT,Difficulty.HARD, 12,5),
            new Quest("quartz",    "Quartz",       Type.MINE,   Difficulty.HARD, 32,5),
            new Quest("blaze",     "Blazes",       Type.KILL,   Difficulty.HARD,  1,5),
            new Quest("creeper_hard","Creeper",    Type.KILL,   Difficulty.HARD, 12,5),
            new Quest("skeleton_hard","Skelette",  Type.KILL,   Difficulty.HARD, 20,5),
            new Quest("netherrack_hard","Netherrack",Type.MINE, Difficulty.HARD,160,5),
            new Quest("iron_hard", "Eisen sammeln",Type.COLLECT,Difficulty.HARD, 40,5),
            new Quest("coal_hard", "Kohle",        Type.MINE,   Difficulty.HARD, 96,5),
            new Quest("xp_hard",   "XP sammeln",   Type.XP,     Difficulty.HARD,500,5),
            new Quest("fish_hard", "Fische fangen",Type.FISH,   Difficulty.HARD, 30,5),
            new Quest("craft_hard","Items craften",Type.CRAFT,  Difficulty.HARD, 128,5)
    );

    /**
     * Drawn only as a fourth daily quest, with a 10% chance per assignment; completing one is
     * announced to the whole server by completeQuest.
     */
    private static final List<Quest> HARDCORE = List.of(
            new Quest("hc_beacon",         "Beacon",               Type.COLLECT,Difficulty.HARDCORE, 3,10),
            new Quest("hc_wither",         "Wither",               Type.KILL,   Difficulty.HARDCORE, 3,10),
            new Quest("hc_diamond",        "Diamanten",            Type.COLLECT,Difficulty.HARDCORE,128,10),
            new Quest("hc_iron",           "Eisen",                Type.COLLECT,Difficulty.HARDCORE,500,10),
            new Quest("hc_gold",           "Gold",                 Type.COLLECT,Difficulty.HARDCORE,500,10),
            new Quest("hc_blaze_rod",      "Blaze Rods",           Type.COLLECT,Difficulty.HARDCORE, 64,10),
            new Quest("hc_nether_star",    "Nether Star",          Type.COLLECT,Difficulty.HARDCORE,  3,10),
            new Quest("hc_nether",         "Netherrack",           Type.MINE,   Difficulty.HARDCORE,2000,10),
            new Quest("hc_zombie",         "Zombies",              Type.KILL,   Difficulty.HARDCORE, 150,10),
            new Quest("hc_creeper",        "Creeper",              Type.KILL,   Difficulty.HARDCORE,  75,10),
            new Quest("hc_netherite_ingot","Netherite Ingots",     Type.COLLECT,Difficulty.HARDCORE,  3,10),
            new Quest("hc_netherite_armor","Netherite Rüstung",    Type.COLLECT,Difficulty.HARDCORE,  1,10)
    );

    /**
     * Seven of these 21 are drawn per player each week, without repeats. Weekly completion ignores
     * the reward column: completeWeeklyQuest adds one point and PASS_XP_PER_LEVEL pass XP. COLLECT
     * entries here keep their own peaks in collectPeak under an extra "w_" prefix, so they count
     * separately from daily collect quests.
     */
    private static final List<Quest> WEEKLY = List.of(
            new Quest("w_stone",      "Stone abbauen",  Type.MINE,   Difficulty.WEEKLY, 1920,1),
            new Quest("w_logs",       "Bäume fällen",   Type.MINE,   Difficulty.WEEKLY,  480,1),
            new Quest("w_dirt",       "Dirt abbauen",   Type.MINE,   Difficulty.WEEKLY, 1920,1),
            new Quest("w_sand",       "Sand abbauen",   Type.MINE,   Difficulty.WEEKLY,  960,1),
            new Quest("w_coal",       "Kohle abbauen",  Type.MINE,   Difficulty.WEEKLY,  960,1),
            new Quest("w_copper",     "Kupfer abbauen", Type.MINE,   Difficulty.WEEKLY,  720,1),
            new Quest("w_redstone",   "Redstone",       Type.MINE,   Difficulty.WEEKLY,  480,1),
            new Quest("w_netherrack", "Netherrack",     Type.MINE,   Difficulty.WEEKLY, 1920,1),
            new Quest("w_quartz",     "Quartz",         Type.MINE,   Difficulty.WEEKLY,  960,1),
            new Quest("w_iron",       "Eisen sammeln",  Type.COLLECT,Difficulty.WEEKLY,  480,1),
            new Quest("w_diamond",    "Diamanten",      Type.COLLECT,Difficulty.WEEKLY,  120,1),
            new Quest("w_gold",       "Goldbarren",     Type.COLLECT,Difficulty.WEEKLY,  720,1),
            new Quest("w_lapis",      "Lapis",          Type.COLLECT,Difficulty.WEEKLY,  360,1),
            new Quest("w_zombie",     "Zombies",        Type.KILL,   Difficulty.WEEKLY,  150,1),
            new Quest("w_skeleton",   "Skelette",       Type.KILL,   Difficulty.WEEKLY,  300,1),
            new Quest("w_creeper",    "Creeper",        Type.KILL,   Difficulty.WEEKLY,  180,1),
            new Quest("w_spider",     "Spinnen",        Type.KILL,   Difficulty.WEEKLY,  150,1),
            new Quest("w_blaze",      "Blazes",         Type.KILL,   Difficulty.WEEKLY,  150,1),
            new Quest("w_xp",         "XP sammeln",     Type.XP,     Difficulty.WEEKLY, 4500,1),
            new Quest("w_fish",       "Fische fangen",  Type.FISH,   Difficulty.WEEKLY,  150,1),
            new Quest("w_craft",      "Items craften",  Type.CRAFT,  Difficulty.WEEKLY, 1440,1)
    );

    public DailyQuest() {
        // Registering the instance, not the class, is what activates the non-static
        // @SubscribeEvent handlers; the static helpers they call share the static maps.
        NeoForge.EVENT_BUS.register(this);
    }

    /**
     * No entity means the console or a command block, which always passes. On an integrated server
     * not opened to LAN the only player is its owner, who passes. Otherwise the player's name must
     * match an op entry exactly, including case.
     */
    private static boolean isOp(CommandSourceStack source) {
        if (source.getEntity() == null) return true;
        if (source.getEntity() instanceof ServerPlayer sp) {
            if (!source.getServer().isDedicatedServer() && !source.getServer().isPublished()) return true;
            // The op list holds names, so the check goes by the player's current name string, not
            // by UUID.
            String[] ops = source.getServer().getPlayerList().getOpNames();
            for (String op : ops) {
                if (op.equals(sp.getName().getString())) return true;
            }
            return false;
        }
        // An entity source that is not a player, such as a command run as a mob through /execute,
        // fails the check.
        return false;
    }

    /**
     * Returns a new stack per call, so the caller may hand it out or rename it without affecting
     * later calls. Levels 10, 20 and 30 carry a custom name; a level outside 1..30 yields a
     * barrier item.
     */
    private static ItemStack getPassReward(int level) {
        return switch (level) {
            case 1  -> new ItemStack(Items.COAL, 16);
            case 2  -> new ItemStack(Items.IRON_INGOT, 8);
            case 3  -> new ItemStack(Items.IRON_INGOT, 16);
            case 4  -> new ItemStack(Items.GOLD_INGOT, 4);
            case 5  -> new ItemStack(Items.GOLD_INGOT, 8);
            case 6  -> new ItemStack(Items.DIAMOND, 2);
            case 7  -> new ItemStack(Items.DIAMOND, 4);
            case 8  -> new ItemStack(Items.DIAMOND, 8);
            case 9  -> new ItemStack(Items.EMERALD, 100);
            case 10 -> { var pet = new ItemStack(Items.DIAMOND, 8);
                         pet.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME,
                                 net.minecraft.network.chat.Component.literal("§6🐝 Bienen Pet"));
                         yield pet; }
            case 11 -> new ItemStack(Items.AMETHYST_SHARD, 16);
            case 12 -> new ItemStack(Items.ANCIENT_DEBRIS, 2);
            case 13 -> new ItemStack(Items.OBSIDIAN, 8);
            case 14 -> new ItemStack(Items.NETHERITE_SCRAP, 2);
            case 15 -> new ItemStack(Items.NETHERITE_INGOT, 1);
            case 16 -> new ItemStack(Items.ENDER_PEARL, 4);
            case 17 -> new ItemStack(Items.GHAST_TEAR, 4);
            case 18 -> new ItemStack(Items.BLAZE_ROD, 4);
            case 19 -> new ItemStack(Items.NETHER_STAR, 1);
            case 20 -> { var boost = new ItemStack(Items.HONEYCOMB, 64);
                         boost.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME,
                                 net.minecraft.network.chat.Component.literal("§e🐝 Bienen Boost (2x Honig)"));
                         yield boost; }
            case 21 -> new ItemStack(Items.NETHERITE_INGOT, 2);
            case 22 -> new ItemStack(Items.ELYTRA, 1);
            case 23 -> new ItemStack(Items.NETHERITE_INGOT, 4);
            case 24 -> new ItemStack(Items.BEACON, 1);
            case 25 -> new ItemStack(Items.NETHERITE_INGOT, 4);
            case 26 -> new ItemStack(Items.BEACON, 1);
            case 27 -> new ItemStack(Items.TOTEM_OF_UNDYING, 4);
            case 28 -> new ItemStack(Items.BEACON, 1);
            case 29 -> new ItemStack(Items.TOTEM_OF_UNDYING, 4);
            case 30 -> { var master = new ItemStack(Items.BEE_SPAWN_EGG, 1);
                         master.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME,
                                 net.minecraft.network.chat.Component.literal("§6👑 Bienen Master 🐝"));
                         yield master; }
            default -> new ItemStack(Items.BARRIER);
        };
    }

    /**
     * Labels for menu tooltips and the claim message come from this separate switch rather than
     * from the stack in getPassReward, so changing a reward means editing both switches; an
     * unknown level reads "???".
     */
    private static String getPassRewardName(int level) {
        return switch (level) {
            case 1  -> "16x Kohle";
            case 2  -> "8x Eisenbarren";
            case 3  -> "16x Eisenbarren";
            case 4  -> "4x Goldbarren";
            case 5  -> "8x Goldbarren";
            case 6  -> "2x Diamant";
            case 7  -> "4x Diamant";
            case 8  -> "8x Diamant";
            case 9  -> "1x Smaragd";
            case 10 -> "🐝 Bienen Pet";
            case 11 -> "16x Amethyst";
            case 12 -> "1x Ancient Debris";
            case 13 -> "8x Obsidian";
            case 14 -> "1x Netherite Scrap";
            case 15 -> "1x Netherite Ingot";
            case 16 -> "4x Ender Pearl";
            case 17 -> "1x Ghast Tear";
            case 18 -> "4x Blaze Rod";
            case 19 -> "1x Nether Star";
            case 20 -> "🐝 Bienen Boost";
            case 21 -> "2x Netherite Ingot";
            case 22 -> "1x Elytra";
            case 23 -> "4x Netherite Ingot";
            case 24 -> "1x Beacon";
            case 25 -> "4x Netherite Ingot";
            case 26 -> "2x Beacon";
            case 27 -> "4x Totem of Undying";
            case 28 -> "3x Beacon";
            case 29 -> "4x Totem of Undying";
            case 30 -> "👑 Bienen Master";
            default -> "???";
        };
    }

    // GUI Slot-Mapping für 54-Slot Container
    // Inneres Rechteck: Reihen 1-4 (slots 1-34) + Reihe 5 (37, 38)
    // = 30 Level-Slots
    private static final int[] LEVEL_SLOTS = {
        1,  2,  3,  4,  5,  6,  7,   // Reihe 1 (7)
        10, 11, 12, 13, 14, 15, 16,  // Reihe 2 (7)
        19, 20, 21, 22, 23, 24, 25,  // Reihe 3 (7)
        28, 29, 30, 31, 32, 33, 34,  // Reihe 4 (7)
        37, 38                        // Reihe 5 (2)
    }; // Total: 30 Slots

    /**
     * Maps a menu slot id back to a pass level by its index in LEVEL_SLOTS plus one: slot 1 gives
     * level 1, slot 10 gives level 8, slot 38 gives level 30. Border, filler, progress-bar and
     * player-inventory slots return -1, which the click handler treats as no action.
     */
    private static int slotToLevel(int slot) {
        for (int i = 0; i < LEVEL_SLOTS.length; i++) {
            if (LEVEL_SLOTS[i] == slot) return i + 1;
        }
        return -1;
    }

    /**
     * bee=true gives the orange pane; openPassGui alternates the two by border index.
     */
    private static ItemStack makeBorder(boolean bee) {
        var b = new ItemStack(bee ? Items.ORANGE_STAINED_GLASS_PANE : Items.YELLOW_STAINED_GLASS_PANE);
        b.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME,
                net.minecraft.network.chat.Component.literal(bee ? "§6🐝" : "§e🍯"));
        return b;
    }

    /**
     * Filler block for the bottom level row; openPassGui places it in slots 39 to 43 and then
     * overwrites slot 40 with the info item.
     */
    private static ItemStack makeHoneycombDeco() {
        var d = new ItemStack(Items.HONEYCOMB_BLOCK);
        d.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME,
                net.minecraft.network.chat.Component.literal("§e🍯 Honey Pass"));
        return d;
    }

    /**
     * Builds a fresh 54-slot chest view from the current pass state on each call. The container
     * holds display stacks only; claiming happens in the overridden clicked method, which reads
     * the maps again and reopens the menu to redraw it.
     */
    private static void openPassGui(ServerPlayer player) {
        UUID uuid   = player.getUUID();
        int  lvl    = passLevel.getOrDefault(uuid, 0);
        int  xp     = passXp.getOrDefault(uuid, 0);
        // computeIfAbsent stores an empty set for a new player, so opening the menu also creates
        // the passCollected entry.
        Set<Integer> collected = passCollected.computeIfAbsent(uuid, k -> new HashSet<>());

        // stillValid returning true keeps the menu open wherever the player stands, since the
        // container belongs to no block.
        SimpleContainer container = new SimpleContainer(54) {
            @Override public boolean stillValid(Player p) { return true; }
        };

        // ── Rahmen links/rechts: orange/gelb wechselnd ──
        int[] borderSlots = {0, 8, 9, 17, 18, 26, 27, 35, 36, 44};
        // The ten side slots, 0/8 through 36/44, are the left and right edges of rows 1 to 5; even
        // indices get the orange pane and odd ones the yellow.
        for (int i = 0; i < borderSlots.length; i++) container.setItem(borderSlots[i], makeBorder(i % 2 == 0));

        // ── Level-Slots ──
        for (int i = 0; i < PASS_MAX_LEVEL; i++) {
            int  levelNum = i + 1;
            int  slot     = LEVEL_SLOTS[i];
            // A claimed level shows the lime pane even though it is also unlocked, because
            // isCollected is tested first; locked levels still name their reward.
            boolean unlocked  = levelNum <= lvl;
            boolean isCollected = collected.contains(levelNum);

            ItemStack display;
            if (isCollected) {
                display = new ItemStack(Items.LIME_STAINED_GLASS_PANE);
                display.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME,
                        net.minecraft.network.chat.Component.literal(
                                "§a✔ Level " + levelNum + " §7— §aAbgeholt!"));
            } else if (unlocked) {
                // The real reward stack is renamed for display, so its item and stack size preview
                // what a click will give.
                display = getPassReward(levelNum).copy();
                display.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME,
                        net.minecraft.network.chat.Component.literal(
                                "§6▶ Level " + levelNum + " §f— " + getPassRewardName(levelNum) + "  §a[Klicken!]"));
            } else {
                display = new ItemStack(Items.GRAY_STAINED_GLASS_PANE);
                display.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME,
                        net.minecraft.network.chat.Component.literal(
                                "§8🔒 Level " + levelNum + "  §7» §f" + getPassRewardName(levelNum)));
            }
            container.setItem(slot, display);
        }

        // ── Dekorative Honigwaben in der unteren Mitte (Reihe 5) ──
        // Slots 39,40,41,42,43 — wo keine Level-Karten liegen
        int[] fillerSlots = {39,40,41,42,43};
        // Row 5 uses slots 37 and 38 for levels 29 and 30; slots 39 to 43 get honeycomb blocks,
        // and slot 40 is then replaced by the info item.
        for (int s : fillerSlots) container.setItem(s, makeHoneycombDeco());
        // Mitte der Reihe 5: XP Info
        var info = new ItemStack(Items.HONEYCOMB);
        info.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME,
                net.minecraft.network.chat.Component.literal(
                        "§e🍯 Battle Pass  §fLevel §6" + lvl + "§f/" + PASS_MAX_LEVEL + "   §bXP: §f" + xp + "§b/§f" + PASS_XP_PER_LEVEL));
        container.setItem(40, info);

        // ── Reihe 6: XP-Fortschrittsbalken ──
        int filled = xp > 0 ? Math.max(1, (int)((double) xp / PASS_XP_PER_LEVEL * 9)) : 0;
        for (int i = 0; i < 9; i++) {
            ItemStack bar;
            if (i < filled) {
                bar = new ItemStack(Items.HONEY_BOTTLE);
                bar.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME,
                        net.minecraft.network.chat.Component.literal("§e🍯 XP: §f" + xp + "§e/§f" + PASS_XP_PER_LEVEL));
            } else {
                bar = new ItemStack(Items.GLASS_BOTTLE);
                bar.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME,
                        net.minecraft.network.chat.Component.literal(
                                "§7○  XP: §f" + xp + "§7/§f" + PASS_XP_PER_LEVEL + "   §8Level " + lvl + "/" + PASS_MAX_LEVEL));
            }
            // Row 6 is slots 45 to 53.
            container.setItem(45 + i, bar);
        }

        // The title captures lvl from when the menu was opened; the reopen after a claim refreshes
        // it.
        player.openMenu(new net.minecraft.world.MenuProvider() {

            @Override
            public Component getDisplayName() {
                return Component.empty()
                        .append(Component.literal("🐝 Honey Battle Pass  ").withStyle(net.minecraft.ChatFormatting.GOLD))
                        .append(Component.literal("Lv." + lvl).withStyle(net.minecraft.ChatFormatting.YELLOW))
                        .append(Component.literal("/" + PASS_MAX_LEVEL).withStyle(net.minecraft.ChatFormatting.GOLD));
            }

            @Override
            public net.minecraft.world.inventory.AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
                // GENERIC_9x6 with 6 rows matches the 54-slot container; a different row count
                // would not line up with the slot ids used above.
                return new ChestMenu(MenuType.GENERIC_9x6, id, inv, container, 6) {

                    @Override
                    public ItemStack quickMoveStack(Player p, int index) { return ItemStack.EMPTY; }

                    @Override
                    public void clicked(int slotId, int button, ClickType clickType, Player clicker) {
                        // clicked is overridden without calling super, so no click type moves
                        // stacks and the display items cannot be taken; only the claim logic below
                        // runs, and only for server players.
                        if (!(clicker instanceof ServerPlayer sp)) return;
                        // Slot ids outside LEVEL_SLOTS, including the player-inventory part below
                        // the chest, give -1 and are ignored.
                        int levelNum = slotToLevel(slotId);
                        if (levelNum < 1) return;

                        UUID uid  = sp.getUUID();
                        // The level is read from the map at click time, not from the lvl captured
                        // when the menu was built, so a level gained while the menu is open can be
                        // claimed.
                        int  curLvl = passLevel.getOrDefault(uid, 0);
                        Set<Integer> col = passCollected.computeIfAbsent(uid, k -> new HashSet<>());

                        // Claim rule: unlocked (level at most the current level) and not claimed
                        // before. A second click on the same slot falls into the "already claimed"
                        // branch because col was updated on the first.
                        if (levelNum <= curLvl && !col.contains(levelNum)) {
                            ItemStack reward = getPassReward(levelNum);
                            // A stack the inventory does not accept is dropped at the player's
                            // feet instead of being lost.
                            if (!sp.getInventory().add(reward)) sp.drop(reward, false);
                            // The level is marked and saved before the sound and the reopen, so
                            // the claim is on disk before the menu is redrawn.
                            col.add(levelNum);
                            passCollected.put(uid, col);
                            saveData();
                            sp.sendSystemMessage(Component.literal(
                                    "§6🍯 Level " + levelNum + " abgeholt: §f" + getPassRewardName(levelNum) + " §a✔"));
                            sp.level().playSound(null, sp.blockPosition(),
                                    SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.PLAYERS, 1f, 1.2f);
                            // GUI neu öffnen damit der Haken erscheint
                            sp.closeContainer();
                            DailyQuest.openPassGui(sp);
                        } else if (col.contains(levelNum)) {
                            sp.sendSystemMessage(Component.literal("§7Level " + levelNum + " wurde bereits abgeholt."));
                        } else {
                            sp.sendSystemMessage(Component.literal("§c🔒 Level " + levelNum + " ist noch gesperrt!"));
                        }
                    }
                };
            }
        });
    }

    /* =========================================================
       COMMANDS
       ========================================================= */

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {

        // /quest with no arguments lists the player's dailies; from the console getPlayer() is
        // null, and the command does nothing but still returns 1.
        LiteralArgumentBuilder<CommandSourceStack> quest =
                Commands.literal("quest").executes(ctx -> {
                    ServerPlayer p = ctx.getSource().getPlayer();
                    if (p != null) showQuest(p);
                    return 1;
                });

        quest.then(Commands.literal("on").executes(ctx -> {
            ServerPlayer p = ctx.getSource().getPlayer();
            if (p == null) return 0;
            // Removing the UUID lets onServerTick resume writing the actionbar on the next tick.
            actionbarOff.remove(p.getUUID());
            saveData();
            p.sendSystemMessage(Component.literal("§aActionbar aktiviert."));
            return 1;
        }));

        quest.then(Commands.literal("off").executes(ctx -> {
            ServerPlayer p = ctx.getSource().getPlayer();
            if (p == null) return 0;
            actionbarOff.add(p.getUUID());
            saveData();
            // An empty overlay message wipes the last actionbar text at once, since the tick
            // handler stops sending new ones for this player.
            p.displayClientMessage(Component.empty(), true);
            p.sendSystemMessage(Component.literal("§cActionbar deaktiviert."));
            return 1;
        }));

        event.getDispatcher().register(quest);

        /* === /weekly === */
        LiteralArgumentBuilder<CommandSourceStack> weekly =
                Commands.literal("weekly").executes(ctx -> {
                    ServerPlayer p = ctx.getSource().getPlayer();
                    if (p != null) showWeekly(p);
                    return 1;
                });
        weekly.then(Commands.literal("on").executes(ctx -> {
            ServerPlayer p = ctx.getSource().getPlayer();
            if (p == null) return 0;
            sidebarOff.remove(p.getUUID());
            saveData();
            p.sendSystemMessage(Component.literal("§b⭐ Weekly Sidebar §aaktiviert."));
            // Switching off dropped the sidebar caches in clearWeeklySidebar, so this first update
            // sends mode 0 and recreates the objective on the client.
            updateWeeklySidebar(p);
            return 1;
        }));
        weekly.then(Commands.literal("off").executes(ctx -> {
            ServerPlayer p = ctx.getSource().getPlayer();
            if (p == null) return 0;
            sidebarOff.add(p.getUUID());
            saveData();
            // Removes the client-side objective and its caches; onServerTick skips players in
            // sidebarOff, so nothing redraws it.
            clearWeeklySidebar(p);
            p.sendSystemMessage(Component.literal("§b⭐ Weekly Sidebar §cdeaktiviert."));
            return 1;
        }));
        event.getDispatcher().register(weekly);

        /* === /pass === */
        event.getDispatcher().register(
                Commands.literal("pass").executes(ctx -> {
                    ServerPlayer p = ctx.getSource().getPlayer();
                    if (p != null) {
                        // This can run before the first server tick has loaded the data, so it
                        // loads here before the menu reads the maps.
                        loadData(); // sicherstellen dass Daten geladen sind
                        openPassGui(p);
                    }
                    return 1;
                })
        );

        /* === /pet === (Pet an/aus, nur ab Level 30) === */
        event.getDispatcher().register(
                Commands.literal("pet").executes(ctx -> {
                    ServerPlayer p = ctx.getSource().getPlayer();
                    if (p == null) return 0;
                    loadData();
                    UUID uuid = p.getUUID();
                    // Spawning the bee needs pass level 30; onBlockDrops tests the level again on
                    // its own for the drop bonus.
                    if (passLevel.getOrDefault(uuid, 0) < PASS_MAX_LEVEL) {
                        p.sendSystemMessage(Component.literal("§c🐝 Das Bienen Pet ist erst ab §6Battle Pass Level 30 §cverfügbar!"));
                        return 0;
                    }
                    // Toggles the bee; spawnPet and despawnPet also update petActive themselves.
                    if (petActive.contains(uuid)) {
                        despawnPet(p);
                        petActive.remove(uuid);
                        p.sendSystemMessage(Component.literal("§6🐝 Bienen Pet §cdeaktiviert."));
                    } else {
                        spawnPet(p);
                        petActive.add(uuid);
                        p.sendSystemMessage(Component.literal("§6🐝 Bienen Pet §aaktiviert! §7Honig-Loot x2, greift Feinde an."));
                    }
                    return 1;
                })
        );

        /* === QUESTTOP === */
        event.getDispatcher().register(
                Commands.literal("questtop").executes(ctx -> {
                    ServerPlayer player = ctx.getSource().getPlayer();
                    if (player == null) return 0;
                    // Sorts a snapshot of all known scores, highest first, and prints at most ten;
                    // equal scores come out in no defined order.
                    List<Map.Entry<UUID,Integer>> sorted = new ArrayList<>(points.entrySet());
                    sorted.sort((a,b) -> b.getValue() - a.getValue());
                    player.sendSystemMessage(Component.literal("§6=== Quest Leaderboard ==="));
                    int rank = 1;
                    for (var entry : sorted) {
                        if (rank > 10) break;
                        // Offline players show as the first 8 characters of their UUID, since
                        // names are looked up among online players only.
                        String name = entry.getKey().toString().substring(0,8);
                        for (ServerPlayer online : ctx.getSource().getServer().getPlayerList().getPlayers()) {
                            if (online.getUUID().equals(entry.getKey())) {
                                name = online.getName().getString(); break;
                            }
                        }
                        int p = entry.getValue();
                        // Ranks 1 to 3 get their own colour, the rest a plain "#n".
                        String medal = rank==1?"§c#1":rank==2?"§6#2":rank==3?"§e#3":"§f#"+rank;
                        int s = streak.getOrDefault(entry.getKey(), 0);
                        int lvl = passLevel.getOrDefault(entry.getKey(), 0);
                        player.sendSystemMessage(Component.literal(
                                medal + " §f"+name+" §b"+p+" §7["+getRankColor(p)+getRank(p)+"§7]"
                                        + (s > 0 ? " §6🔥"+s : "")
                                        + (lvl > 0 ? " §e⭐"+lvl : "")));
                        rank++;
                    }
                    if (sorted.isEmpty()) player.sendSystemMessage(Component.literal("§7Noch keine Einträge."));
                    return 1;
                })
        );

        /* === /questreset === */
        event.getDispatcher().register(
                Commands.literal("questreset")
                        .executes(ctx -> {
                            // The permission check sits in the body rather than in requires(), so
                            // non-ops still see /questreset and get a refusal message.
                            if (!isOp(ctx.getSource())) {
                                ctx.getSource().sendSystemMessage(Component.literal("§cKeine Berechtigung!"));
                                return 0;
                            }
                            ServerPlayer p = ctx.getSource().getPlayer();
                            if (p == null) return 0;
                            UUID uuid = p.getUUID();
                            // Order matters: resetDailyOnly removes the old list,
                            // assignRandomQuests draws a new one (given the player, so a hardcore
                            // draw is announced), and the new lastReset restarts the 24-hour
                            // countdown. Points and streak are left as they are.
                            resetDailyOnly(uuid);
                            assignRandomQuests(uuid, p);
                            lastReset.put(uuid, System.currentTimeMillis());
                            saveData();
                            p.sendSystemMessage(Component.literal("§aDaily Quests zurückgesetzt!"));
                            showQuest(p);
                            return 1;
                        })
                        .then(Commands.argument("target", EntityArgument.player())
                                .executes(ctx -> {
                                    if (!isOp(ctx.getSource())) {
                                        ctx.getSource().sendSystemMessage(Component.literal("§cKeine Berechtigung!"));
                                        return 0;
                                    }
                                    ServerPlayer target = EntityArgument.getPlayer(ctx, "target");
                                    UUID uuid = target.getUUID();
                                    resetDailyOnly(uuid);
                                    assignRandomQuests(uuid, target);
                                    lastReset.put(uuid, System.currentTimeMillis());
                                    saveData();
                                    target.sendSystemMessage(Component.literal("§aDeine Quests wurden zurückgesetzt!"));
                                    ctx.getSource().sendSystemMessage(Component.literal(
                                            "§aQuests von §f" + target.getName().getString() + " §azurückgesetzt."));
                                    showQuest(target);
                                    return 1;
                                })
                        )
        );

        /* === /weeklyquestreset === */
        event.getDispatcher().register(
                Commands.literal("weeklyquestreset")
                        .executes(ctx -> {
                            if (!isOp(ctx.getSource())) {
                                ctx.getSource().sendSystemMessage(Component.literal("§cKeine Berechtigung!"));
                                return 0;
                            }
                            ServerPlayer p = ctx.getSource().getPlayer();
                            if (p == null) return 0;
                            UUID uuid = p.getUUID();
                            // assignWeeklyQuests also clears weekly progress and completion; the
                            // weekly collect peaks stay, so items already held do not count again
                            // toward a new weekly collect quest of the same id.
                            assignWeeklyQuests(uuid);
                            lastWeeklyReset.put(uuid, System.currentTimeMillis());
                            saveData();
                            p.sendSystemMessage(Component.literal("§bWeekly Quests zurückgesetzt!"));
                            showWeekly(p);
                            return 1;
                        })
                        .then(Commands.argument("target", EntityArgument.player())
                                .executes(ctx -> {
                                    if (!isOp(ctx.getSource())) {
                                        ctx.getSource().sendSystemMessage(Component.literal("§cKeine Berechtigung!"));
                                        return 0;
                                    }
                                    ServerPlayer target = EntityArgument.getPlayer(ctx, "target");
                                    UUID uuid = target.getUUID();
                                    assignWeeklyQuests(uuid);
                                    lastWeeklyReset.put(uuid, System.currentTimeMillis());
                                    saveData();
                                    target.sendSystemMessage(Component.literal("§bDeine Weekly Quests wurden zurückgesetzt!"));
                                    ctx.getSource().sendSystemMessage(Component.literal(
                                            "§bWeekly Quests von §f" + target.getName().getString() + " §bzurückgesetzt."));
                                    showWeekly(target);
                                    return 1;
                                })
                        )
        );

        /* === /questadmin === */
        event.getDispatcher().register(
                Commands.literal("questadmin").requires(source -> isOp(source))
                        .then(Commands.literal("give")
                                .then(Commands.argument("target", EntityArgument.player())
                                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                                .executes(ctx -> {
                                                    ServerPlayer target = EntityArgument.getPlayer(ctx, "target");
                                                    int amount = IntegerArgumentType.getInteger(ctx, "amount");
                                                    UUID uuid = target.getUUID();
                                                    // Adds points without a cap; the argument type
                                                    // rejects only amounts below 1.
                                                    points.put(uuid, points.getOrDefault(uuid, 0) + amount);
                                                    target.sendSystemMessage(Component.literal("§a+"+amount+" Punkte!"));
                                                    ctx.getSource().sendSystemMessage(Component.literal(
                                                            "§a"+amount+" Punkte → §f"+target.getName().getString()));
                                                    saveData();
                                                    return 1;
                                                })
                                        )
                                )
                        )
                        .then(Commands.literal("remove")
                                .then(Commands.argument("target", EntityArgument.player())
                                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                                .executes(ctx -> {
                                                    if (!isOp(ctx.getSource())) {
                                                        ctx.getSource().sendSystemMessage(Component.literal("§cKeine Berechtigung!")); return 0;
                                                    }
                                                    ServerPlayer target = EntityArgument.getPlayer(ctx, "target");
                                                    int amount = IntegerArgumentType.getInteger(ctx, "amount");
                                                    UUID uuid = target.getUUID();
                                                    // Removal clamps at 0, so removing 50 from 30 points
                                                    // leaves 0.
                                                    points.put(uuid, Math.max(0, points.getOrDefault(uuid, 0) - amount));
                                                    target.sendSystemMessage(Component.literal("§c-"+amount+" Punkte!"));
                                                    ctx.getSource().sendSystemMessage(Component.literal(
                                                            "§a"+amount+" Punkte entfernt von §f"+target.getName().getString()));
                                                    saveData();
                                                    return 1;
                                                })
                                        )
                                )
                        )
                        .then(Commands.literal("streak")
                                .then(Commands.argument("target", EntityArgument.player())
                                        .then(Commands.argument("amount", IntegerArgumentType.integer(1, MAX_STREAK))
                                                .executes(ctx -> {
                                                    if (!isOp(ctx.getSource())) { ctx.getSource().sendSystemMessage(Component.literal("§cKeine Berechtigung!")); return 0; }
                                                    ServerPlayer target = EntityArgument.getPlayer(ctx, "target");
                                                    int amount = IntegerArgumentType.getInteger(ctx, "amount");
                                                    UUID uuid = target.getUUID();
                                                    // Adds to the current streak but caps the result: a
                                                    // streak of 3 plus 4 gives 5, not 7.
                                                    int newStreak = Math.min(streak.getOrDefault(uuid, 0) + amount, MAX_STREAK);
                                                    streak.put(uuid, newStreak);
                                                    target.sendSystemMessage(Component.literal("§6🔥 Streak erhöht! §fAktuell: §6🔥"+newStreak+"§f/"+MAX_STREAK));
                                                    ctx.getSource().sendSystemMessage(Component.literal("§6Streak von §f"+target.getName().getString()+" §6auf §f🔥"+newStreak+"§6 gesetzt (+"+amount+")."));
                                                    saveData();
                                                    return 1;
                                                })
                                        )
                                )
                        )
                        .then(Commands.literal("streakremove")
                                .then(Commands.argument("target", EntityArgument.player())
                                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                                .executes(ctx -> {
                                                    if (!isOp(ctx.getSource())) { ctx.getSource().sendSystemMessage(Component.literal("§cKeine Berechtigung!")); return 0; }
                                                    ServerPlayer target = EntityArgument.getPlayer(ctx, "target");
                                                    int amount = IntegerArgumentType.getInteger(ctx, "amount");
                                                    UUID uuid = target.getUUID();
                                                    // Floors at 0, so taking 3 from a streak of 2 leaves
                                                    // 0.
                                                    int newStreak = Math.max(0, streak.getOrDefault(uuid, 0) - amount);
                                                    streak.put(uuid, newStreak);
                                                    target.sendSystemMessage(Component.literal("§c💔 Streak reduziert! §fAktuell: §6🔥"+newStreak+"§f/"+MAX_STREAK));
                                                    ctx.getSource().sendSystemMessage(Component.literal("§cStreak von §f"+target.getName().getString()+" §creduziert auf §f🔥"+newStreak+" §c(-"+amount+")."));
                                                    saveData();
                                                    return 1;
                                                })
                                        )
                                )
                        )
                        .then(Commands.literal("passxp")
                                .then(Commands.argument("target", EntityArgument.player())
                                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                                .executes(ctx -> {
                                                    if (!isOp(ctx.getSource())) { ctx.getSource().sendSystemMessage(Component.literal("§cKeine Berechtigung!")); return 0; }
                                                    ServerPlayer target = EntityArgument.getPlayer(ctx, "target");
                                                    int amount = IntegerArgumentType.getInteger(ctx, "amount");
                                                    // addPassXp handles level-ups, their messages and
                                                    // broadcasts, and saves, so no save follows here;
                                                    // the confirmation then reads the updated level.
                                                    addPassXp(target, amount);
                                                    target.sendSystemMessage(Component.literal("§e+"+amount+" Pass XP! §7(/pass)"));
                                                    ctx.getSource().sendSystemMessage(Component.literal("§e"+amount+" Pass XP → §f"+target.getName().getString()+" §7(Level: "+passLevel.getOrDefault(target.getUUID(),0)+"/"+PASS_MAX_LEVEL+")"));
                                                    return 1;
                                                })
                                        )
                                )
                        )
                        .then(Commands.literal("passlevel")
                                .then(Commands.argument("target", EntityArgument.player())
                                        .then(Commands.argument("level", IntegerArgumentType.integer(0, PASS_MAX_LEVEL))
                                                .executes(ctx -> {
                                                    if (!isOp(ctx.getSource())) { ctx.getSource().sendSystemMessage(Component.literal("§cKeine Berechtigung!")); return 0; }
                                                    ServerPlayer target = EntityArgument.getPlayer(ctx, "target");
                                                    int level = IntegerArgumentType.getInteger(ctx, "level");
                                                    UUID uuid = target.getUUID();
                                                    // Sets the level directly and clears XP; claimed
                                                    // levels stay in passCollected, so lowering the
                                                    // level does not reopen rewards already taken.
                                                    passLevel.put(uuid, level);
                                                    passXp.put(uuid, 0);
                                                    saveData();
                                                    target.sendSystemMessage(Component.literal("§e⭐ Pass Level auf §f"+level+" §egesetzt! §7(/pass)"));
                                                    ctx.getSource().sendSystemMessage(Component.literal("§ePass Level von §f"+target.getName().getString()+" §eauf §f"+level+" §egesetzt."));
                                                    return 1;
                                                })
                                        )
                                )
                        )
                        .then(Commands.literal("passreset")
                                .then(Commands.argument("target", EntityArgument.player())
                                        .executes(ctx -> {
                                            if (!isOp(ctx.getSource())) { ctx.getSource().sendSystemMessage(Component.literal("§cKeine Berechtigung!")); return 0; }
                                            ServerPlayer target = EntityArgument.getPlayer(ctx, "target");
                                            UUID uuid = target.getUUID();
                                            // Full pass reset for one player: XP, level and claims
                                            // cleared, and the 30-day period restarts now, so
                                            // checkPassReset will not fire again for another
                                            // MONTH_MS.
                                            passXp.put(uuid, 0);
                                            passLevel.put(uuid, 0);
                                            passCollected.put(uuid, new HashSet<>());
                                            lastPassReset.put(uuid, System.currentTimeMillis());
                                            saveData();
                                            target.sendSystemMessage(Component.literal("§ePass zurückgesetzt! §7(/pass)"));
                                            ctx.getSource().sendSystemMessage(Component.literal("§ePass von §f"+target.getName().getString()+" §ezurückgesetzt."));
                                            return 1;
                                        })
                                )
                        )
        );
    }

    /* =========================================================
       QUEST ANZEIGE
       ========================================================= */

    private static void showQuest(ServerPlayer player) {
        // loadData and ensureQuests run first so dailyQuests.get below returns a list even for a
        // player seen for the first time.
        loadData();
        UUID uuid = player.getUUID();
        ensureQuests(uuid);
        int p = points.getOrDefault(uuid, 0);
        int s = streak.getOrDefault(uuid, 0);
        player.sendSystemMessage(Component.literal("§6=== Deine Daily Quests ==="));
        for (Quest q : dailyQuests.get(uuid)) {
            int value = getProgress(uuid, q.id());
            boolean done = isCompleted(uuid, q.id());
            String color = switch(q.difficulty()){
                case EASY     -> "§a";
                case MEDIUM   -> "§e";
                case HARD     -> "§c";
                case HARDCORE -> "§5";
                default       -> "§f";
            };
            player.sendSystemMessage(Component.literal(
                    color+q.difficulty().name()+" §7- §f"+q.name()+": §b"+value+"/"+q.amount()
                            +" §7(+"+q.reward()+")"+(done?" §a✔":"")
            ));
        }
        // Time left until the next daily reset: DAY_MS minus time since lastReset, floored at 0. A
        // missing lastReset counts as now, which shows a full 24h. A reset 20h 30m ago leaves
        // 12,600,000 ms, printed as 3h 30m (12,600,000 / 3,600,000 = 3; 210 minutes mod 60 = 30).
        long remaining = Math.max(0, DAY_MS - (System.currentTimeMillis() - lastReset.getOrDefault(uuid, System.currentTimeMillis())));
        player.sendSystemMessage(Component.literal("§bPunkte: §f"+p+"  §6Streak: §f🔥"+s+"§7/"+MAX_STREAK));
        player.sendSystemMessage(Component.literal("§dRang: §f"+getRank(p)+"  §7Reset: §f"+(remaining/3600000)+"h "+((remaining/60000)%60)+"m"));
        player.sendSystemMessage(Component.literal("§7» §e/weekly §7Weekly  §e/pass §7Battle Pass"));
    }

    private static void showWeekly(ServerPlayer player) {
        loadData();
        UUID uuid = player.getUUID();
        ensureWeeklyQuests(uuid);
        int lvl = passLevel.getOrDefault(uuid, 0);
        int xp  = passXp.getOrDefault(uuid, 0);

        player.sendSystemMessage(Component.literal("§b=== Weekly Quests ==="));
        player.sendSystemMessage(Component.literal("§7Abschluss: §e+1 Punkt §7+ §b+10 Pass XP"));
        List<Quest> wqs = weeklyQuests.get(uuid);
        if (wqs != null) {
            for (Quest q : wqs) {
                int value = getWeeklyProgress(uuid, q.id());
                boolean done = isWeeklyCompleted(uuid, q.id());
                player.sendSystemMessage(Component.literal(
                        "§b⭐ §f"+q.name()+": §b"+value+"/"+q.amount()
                                +(done?" §a✔":"")));
            }
        }
        // Same countdown over WEEK_MS, printed in whole days and hours: 2.5 days after the reset,
        // 4.5 days remain and show as 4d 12h.
        long remaining = Math.max(0, WEEK_MS - (System.currentTimeMillis() - lastWeeklyReset.getOrDefault(uuid, System.currentTimeMillis())));
        player.sendSystemMessage(Component.literal("§7Reset in: §f"+(remaining/DAY_MS)+"d "+((remaining%DAY_MS)/3600000)+"h"));
        player.sendSystemMessage(Component.literal("§e⭐ Pass: §fLevel "+lvl+"/"+PASS_MAX_LEVEL+" §7("+"§b"+xp+"/"+PASS_XP_PER_LEVEL+" XP§7)  §e/pass"));
        boolean sideOn = !sidebarOff.contains(uuid);
        player.sendSystemMessage(Component.literal("§7Sidebar: "+(sideOn?"§aAN":"§cAUS")+"  §7» §e/weekly on §7/ §e/weekly off"));
    }

    /* =========================================================
       WEEKLY SIDEBAR
       ========================================================= */

    private static final Map<UUID, List<String>> lastSidebarLines = new HashMap<>();
    /**
     * Per-player copy of the last title and lines sent, so updateWeeklySidebar can skip unchanged
     * ticks and knows which old lines to remove; cleared on logout and when the sidebar is
     * switched off.
     */
    private static final Map<UUID, String>       lastSidebarTitle = new HashMap<>();

    private static final String PET_NAME_PREFIX = "§6🐝 ";
    /**
     * Bee name: PET_NAME_PREFIX followed by the owner's current name.
     */
    private static String petName(ServerPlayer player) { return PET_NAME_PREFIX + player.getName().getString(); }

    /**
     * Draws the weekly list into one player's sidebar by sending scoreboard packets straight to
     * that player, so the objective exists only on that client. onServerTick calls it for players
     * who have not switched it off, and /weekly on calls it once.
     */
    private static void updateWeeklySidebar(ServerPlayer player) {
        UUID uuid = player.getUUID();
        ensureWeeklyQuests(uuid);
        long remaining = Math.max(0, WEEK_MS - (System.currentTimeMillis() - lastWeeklyReset.getOrDefault(uuid, System.currentTimeMillis())));
        long days  = remaining / DAY_MS;
        long hours = (remaining % DAY_MS) / 3600000;
        String title = "§b⭐ §fWeekly §7("+days+"d "+hours+"h)";
        List<Quest> wqs = weeklyQuests.getOrDefault(uuid, List.of());
        List<String> lines = new ArrayList<>();
        for (Quest q : wqs) {
            int val = getWeeklyProgress(uuid, q.id());
            boolean done = isWeeklyCompleted(uuid, q.id());
            // Finished quests show a check mark and no bar.
            if (done) { lines.add("§a✔ §f"+q.name()); continue; }
            int barLen = 7;
            // A 7-segment bar filled in proportion to progress, rounded down and capped at 7: 240
            // of 480 gives 3.5 → 3 green and 4 grey segments, and progress past the target still
            // shows 7. The amount test guards the division.
            int filled = q.amount() > 0 ? Math.min(barLen, (int)((double)val/q.amount()*barLen)) : 0;
            String bar = "§a"+"█".repeat(filled)+"§8"+"█".repeat(barLen-filled);
            lines.add("§f"+q.name()+" §7"+val+"§8/§7"+q.amount()+" "+bar);
        }
        // A separator and a footer with points and streak sit below the quests.
        lines.add("§8———————————");
        lines.add("§e✦ §f"+points.getOrDefault(uuid,0)+" Pkt  §6🔥"+streak.getOrDefault(uuid,0)+"§7/"+MAX_STREAK);

        // Nur updaten wenn geändert
        boolean titleChanged = !title.equals(lastSidebarTitle.get(uuid));
        boolean linesChanged = !lines.equals(lastSidebarLines.get(uuid));
        // With the countdown in hours inside the title, the title changes about once an hour, so
        // on ticks without progress nothing is sent.
        if (!titleChanged && !linesChanged) return;

        // Without a cached title the client has no objective yet (first send since joining or
        // /weekly on), so mode 0 creates it; afterwards mode 2 only changes its title.
        boolean created = lastSidebarTitle.put(uuid, title) != null;
        // Stores a copy so later edits of lines cannot alter the cache; the previous list is kept
        // to find lines that disappeared.
        List<String> oldLines = lastSidebarLines.put(uuid, new ArrayList<>(lines));

        // Objective senden: Modus 2 = Titel ändern, 0 = anlegen
        player.connection.send(new net.minecraft.network.protocol.game.ClientboundSetObjectivePacket(
                new net.minecraft.world.scores.Objective(
                        new net.minecraft.world.scores.Scoreboard(), SIDEBAR_OBJECTIVE,
                        net.minecraft.world.scores.criteria.ObjectiveCriteria.DUMMY,
                        net.minecraft.network.chat.Component.literal(title),
                        net.minecraft.world.scores.criteria.ObjectiveCriteria.RenderType.INTEGER,
                        false, null), created ? 2 : 0));

        // A line whose text changed would stay on the client under its old text as holder, so
        // the old holder's score is reset.
        if (oldLines != null) for (String old : oldLines) if (!lines.contains(old))
            player.connection.send(new net.minecraft.network.protocol.game.ClientboundResetScorePacket(old, SIDEBAR_OBJECTIVE));

        // Each line's text is its score holder, and the sidebar sorts by score descending, so
        // scores count down from the line count to keep list order: with 7 quests and 2 footer
        // lines the first quest gets 9 and the footer line gets 1. Two identical lines would share
        // one holder.
        int score = lines.size();
        for (String line : lines) {
            player.connection.send(new net.minecraft.network.protocol.game.ClientboundSetScorePacket(
                    line, SIDEBAR_OBJECTIVE, score, java.util.Optional.empty(), java.util.Optional.empty()));
            score--;
        }
        // Binds the objective to the sidebar display slot after the scores are set.
        player.connection.send(new net.minecraft.network.protocol.game.ClientboundSetDisplayObjectivePacket(
                net.minecraft.world.scores.DisplaySlot.SIDEBAR,
                new net.minecraft.world.scores.Objective(
                        new net.minecraft.world.scores.Scoreboard(), SIDEBAR_OBJECTIVE,
                        net.minecraft.world.scores.criteria.ObjectiveCriteria.DUMMY,
                        net.minecraft.network.chat.Component.literal(title),
                        net.minecraft.world.scores.criteria.ObjectiveCriteria.RenderType.INTEGER,
                        false, null)));
    }

    /**
     * Dropping both caches before removing the objective makes the next updateWeeklySidebar call
     * send mode 0 and create it again.
     */
    private static void clearWeeklySidebar(ServerPlayer player) {
        lastSidebarLines.remove(player.getUUID());
        lastSidebarTitle.remove(player.getUUID());
        // REMOVE (mode 1) – entfernt das Objective wirklich
        player.connection.send(new net.minecraft.network.protocol.game.ClientboundSetObjectivePacket(
                new net.minecraft.world.scores.Objective(
                        new net.minecraft.world.scores.Scoreboard(), SIDEBAR_OBJECTIVE,
                        net.minecraft.world.scores.criteria.ObjectiveCriteria.DUMMY,
                        net.minecraft.network.chat.Component.literal(""),
                        net.minecraft.world.scores.criteria.ObjectiveCriteria.RenderType.INTEGER,
                        false, null), 1));
    }

    /* =========================================================
       EVENTS
       ========================================================= */

    @SubscribeEvent
    public void onMobKill(LivingDeathEvent event) {
        // A death counts only when its damage source is credited to a server player; getEntity()
        // is the responsible entity, so a player's arrow credits the shooter. Other deaths return
        // before any data is loaded.
        if (!(event.getSource().getEntity() instanceof ServerPlayer player)) return;
        loadData();
        UUID uuid = player.getUUID();
        // The two ensure calls make dailyQuests.get below safe and draw weekly quests for a player
        // first met through a kill.
        ensureQuests(uuid);
        ensureWeeklyQuests(uuid);
        EntityType<?> type = event.getEntity().getType();

        // One kill can advance several quests at once, such as a daily and a weekly zombie quest,
        // each by 1.
        for (Quest q : dailyQuests.get(uuid))
            if (q.type() == Type.KILL && matchesKill(q.id(), type)) addProgress(player, q);
        for (Quest q : weeklyQuests.getOrDefault(uuid, List.of()))
            if (q.type() == Type.KILL && matchesKill(q.id(), type)) addWeeklyProgress(player, q);
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        // A broken block counts toward each matching daily and weekly MINE quest of the breaking
        // player.
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        loadData();
        UUID uuid = player.getUUID();
        ensureQuests(uuid);
        ensureWeeklyQuests(uuid);
        BlockState state = event.getState();

        for (Quest q : dailyQuests.get(uuid))
            if (q.type() == Type.MINE && matchesBlock(q.id(), state)) addProgress(player, q);
        for (Quest q : weeklyQuests.getOrDefault(uuid, List.of()))
            if (q.type() == Type.MINE && matchesBlock(q.id(), state)) addWeeklyProgress(player, q);
    }

    @SubscribeEvent
    public void onXpPickup(PlayerXpEvent.PickupXp event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        loadData();
        UUID uuid = player.getUUID();
        ensureQuests(uuid);
        ensureWeeklyQuests(uuid);
        // XP quests count orb value, not pickups: an orb worth 7 adds 7 to each open XP quest.
        int xp = event.getOrb().getValue();

        for (Quest q : dailyQuests.get(uuid)) {
            // Completed quests are skipped, so the counter stops at the value that finished it.
            if (q.type() != Type.XP || isCompleted(uuid, q.id())) continue;
            int cur = getProgress(uuid, q.id()) + xp;
            progress.computeIfAbsent(uuid, u -> new HashMap<>()).put(q.id(), cur);
            if (cur >= q.amount()) completeQuest(player, q);
            // Saves once per matching quest; each save rewrites the whole file.
            saveData();
        }
        for (Quest q : weeklyQuests.getOrDefault(uuid, List.of())) {
            if (q.type() != Type.XP || isWeeklyCompleted(uuid, q.id())) continue;
            int cur = getWeeklyProgress(uuid, q.id()) + xp;
            weeklyProgress.computeIfAbsent(uuid, u -> new HashMap<>()).put(q.id(), cur);
            if (cur >= q.amount()) completeWeeklyQuest(player, q);
            saveData();
        }
    }

    @SubscribeEvent
    public void onFish(ItemFishedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        loadData();
        UUID uuid = player.getUUID();
        ensureQuests(uuid);
        ensureWeeklyQuests(uuid);
        // Nur bei erfolgreichem Fang zählen (Item in Drops)
        boolean caught = event.getDrops().stream().anyMatch(s ->
                s.is(net.minecraft.world.item.Items.COD) ||
                        s.is(net.minecraft.world.item.Items.SALMON) ||
                        s.is(net.minecraft.world.item.Items.TROPICAL_FISH) ||
                        s.is(net.minecraft.world.item.Items.PUFFERFISH));
        if (!caught) return;
        for (Quest q : dailyQuests.get(uuid)) {
            // No completion test here; addProgress skips finished quests itself.
            if (q.type() != Type.FISH) continue;
            addProgress(player, q);
        }
        for (Quest q : weeklyQuests.getOrDefault(uuid, List.of())) {
            if (q.type() != Type.FISH) continue;
            addWeeklyProgress(player, q);
        }
    }

    @SubscribeEvent
    public void onCraft(PlayerEvent.ItemCraftedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        loadData();
        UUID uuid = player.getUUID();
        ensureQuests(uuid);
        ensureWeeklyQuests(uuid);
        // An empty crafting result stops here, after the ensure calls have already run.
        if (event.getCrafting().isEmpty()) return;
        // Progress goes by output count per craft event: one craft that yields four planks adds 4.
        int amt = event.getCrafting().getCount();
        for (Quest q : dailyQuests.get(uuid)) {
            if (q.type() != Type.CRAFT || isCompleted(uuid, q.id())) continue;
            int cur = getProgress(uuid, q.id()) + amt;
            progress.computeIfAbsent(uuid, u -> new HashMap<>()).put(q.id(), cur);
            if (cur >= q.amount()) completeQuest(player, q);
            saveData();
        }
        for (Quest q : weeklyQuests.getOrDefault(uuid, List.of())) {
            if (q.type() != Type.CRAFT || isWeeklyCompleted(uuid, q.id())) continue;
            int cur = getWeeklyProgress(uuid, q.id()) + amt;
            weeklyProgress.computeIfAbsent(uuid, u -> new HashMap<>()).put(q.id(), cur);
            if (cur >= q.amount()) completeWeeklyQuest(player, q);
            saveData();
        }
    }

    @SubscribeEvent
    public void onChat(ServerChatEvent event) {
        event.setMessage(Component.literal(event.getRawText()));
    }

    /**
     * Doubles the drops of honey-related blocks for a player whose bee is on and whose pass is at
     * level 30; both conditions are tested here rather than relying on the /pet gate.
     */
    @SubscribeEvent
    public void onBlockDrops(BlockDropsEvent event) {
        // Honig-Loot x2 wenn Pet aktiv und Block ist Beehive/Honigwabe
        if (!(event.getBreaker() instanceof ServerPlayer player)) return;
        UUID uuid = player.getUUID();
        if (!petActive.contains(uuid)) return;
        if (passLevel.getOrDefault(uuid, 0) < PASS_MAX_LEVEL) return;
        // Only the path of the block's registry id is compared, by substring, so honeycomb_block,
        // beehive and bee_nest all qualify, as does any other block whose path contains one of
        // those words.
        net.minecraft.resources.Identifier blockId = net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(event.getState().getBlock());
        if (blockId == null) return;
        String blockPath = blockId.getPath();
        if (!blockPath.contains("honeycomb") && !blockPath.contains("beehive") && !blockPath.contains("bee_nest")) return;
        // Alle Drop-Items verdoppeln
        List<net.minecraft.world.entity.item.ItemEntity> existing = new java.util.ArrayList<>(event.getDrops());
        for (var ie : existing) {
            var bonus = new net.minecraft.world.entity.item.ItemEntity(
                    event.getLevel(), ie.getX(), ie.getY(), ie.getZ(), ie.getItem().copy());
            // Each original drop gets a twin with a copied stack at the same position, so a drop
            // of 3 honeycomb becomes two stacks of 3.
            event.getDrops().add(bonus);
        }
        player.sendSystemMessage(Component.literal("§6🐝 Bienen Bonus: §eHonig-Loot §ax2!"));
    }

    /* Pet despawnen wenn Spieler offline geht */
    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // despawnPet also clears petActive, so after logging back in the player has to switch the
        // pet on again with /pet. The client's sidebar goes too, so the sidebar caches are cleared
        // and the next join creates the objective anew.
        if (event.getEntity() instanceof ServerPlayer player) despawnPet(player);
        lastSidebarLines.remove(event.getEntity().getUUID());
        lastSidebarTitle.remove(event.getEntity().getUUID());
    }

    /* Fortschritt für Collect-Quests + Actionbar */
    @SubscribeEvent
    public void onServerTick(net.neoforged.neoforge.event.tick.ServerTickEvent.Post event) {
        // Runs once per server tick; loadData returns at once after its first call.
        loadData();
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            UUID uuid = player.getUUID();
            ensureQuests(uuid);
            ensureWeeklyQuests(uuid);
            // The resets run before the collect scans and the sidebar, so on a reset tick the new
            // quests are already scanned and shown.
            checkDailyReset(player);
            checkWeeklyReset(player);
            checkPassReset(player);
            updateRankTeam(player);
            // Collect quests have no event of their own; their progress comes from inventory
            // counts each tick.
            updateCollectProgress(player);
            updateWeeklyCollectProgress(player);
            if (!sidebarOff.contains(uuid)) updateWeeklySidebar(player);
            // Players with the actionbar off skip only the actionbar; the resets, team, collect
            // scans and sidebar above have already run for them.
            if (actionbarOff.contains(uuid)) continue;
            int p  = points.getOrDefault(uuid, 0);
            int s  = streak.getOrDefault(uuid, 0);
            int lvl = passLevel.getOrDefault(uuid, 0);
            // The actionbar is rebuilt each tick: each daily quest as its name with value/amount
            // or a check mark, then points, the streak when positive, the pass level when positive
            // and a pet marker.
            StringBuilder bar = new StringBuilder("§6🍯 §eDaily §6🐝 §7");
            for (Quest q : dailyQuests.get(uuid)) {
                int value = getProgress(uuid, q.id());
                boolean done = isCompleted(uuid, q.id());
                String color = switch (q.difficulty()) {
                    case EASY     -> "§a";
                    case MEDIUM   -> "§e";
                    case HARD     -> "§c";
                    case HARDCORE -> "§5";
                    default       -> "§f";
                };
                if (done) bar.append(color).append(q.name()).append(" §a✔");
                else bar.append(color).append(q.name())
                        .append(" §f").append(value)
                        .append("§7/§f").append(q.amount());
                bar.append(" §6🍯 ");
            }
            bar.append("§e✦§f").append(p);
            if (s > 0) bar.append(" §6🔥").append(s).append("§7/").append(MAX_STREAK);
            if (lvl > 0) bar.append(" §6🐝").append(lvl);
            if (petActive.contains(uuid)) bar.append(" §a🐝PET");
            // true sends the text to the actionbar overlay instead of chat; the client shows
            // overlay text only briefly, so the per-tick resend keeps it visible.
            player.displayClientMessage(Component.literal(bar.toString()), true);
        }
        // Auto-Save alle 600 Ticks (alle 30 Sekunden)
        saveTimer++;
        // 600 ticks at the normal 20 ticks per second is 30 seconds; many paths also save right
        // after a change.
        if (saveTimer >= 600) { saveTimer = 0; saveData(); }

        // Pet-Tick alle 20 Ticks (1 Sekunde)
        petTickCounter++;
        // Pet logic runs every 20 ticks, about once per second, for players in petActive.
        if (petTickCounter >= 20) {
            petTickCounter = 0;
            for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
                if (!petActive.contains(player.getUUID())) continue;
                tickPet(player);
            }
        }
    }

    @SubscribeEvent
    public void onServerStopping(net.neoforged.neoforge.event.server.ServerStoppingEvent event) {
        // Final save when the server shuts down.
        saveData();
    }

    /* =========================================================
       BIENEN-PET
       ========================================================= */

    private static void spawnPet(ServerPlayer player) {
        // Removing any earlier bee first keeps one bee per player; despawnPet clears petActive, so
        // the UUID is added again right after.
        despawnPet(player);
        petActive.add(player.getUUID());
        if (!(player.level() instanceof ServerLevel sl)) return;
        net.minecraft.world.entity.Entity bee = net.minecraft.world.entity.EntityType.BEE.create(
                sl, net.minecraft.world.entity.EntitySpawnReason.COMMAND);
        if (bee != null) bee.setPos(player.getX(), player.getY(), player.getZ());
        // petActive is already set, so when create returns null, tickPet finds no bee a second
        // later and calls spawnPet again.
        if (bee == null) return;
        // teleportTo after setPos places the bee at the player's position before it is added to
        // the level.
        bee.teleportTo(player.getX(), player.getY(), player.getZ());
        if (bee instanceof net.minecraft.world.entity.LivingEntity living) {
            living.setCustomName(Component.literal(petName(player)));
            living.setCustomNameVisible(true);
            // Named with petName and invulnerable, so attacks do not remove the pet.
            living.setInvulnerable(true);
        }
        if (bee instanceof net.minecraft.world.entity.Mob mob) {
            // Persistence keeps the bee from despawning by distance; any target it had is cleared.
            mob.setPersistenceRequired();
            mob.setTarget(null);
        }
        sl.addFreshEntity(bee);
        // The UUID is recorded after the entity is added; tickPet and despawnPet find the bee
        // through it.
        petBeeUUID.put(player.getUUID(), bee.getUUID());
        LOGGER.info("Pet Bee spawned for {}", player.getName().getString());
    }

    /**
     * Clears the active flag and the recorded bee. The bee is looked up in every level, so one left
     * behind in another dimension is removed too.
     */
    private static void despawnPet(ServerPlayer player) {
        petActive.remove(player.getUUID());
        UUID beeUUID = petBeeUUID.remove(player.getUUID());
        if (beeUUID == null) return;
        for (ServerLevel sl : player.level().getServer().getAllLevels()) {
            net.minecraft.world.entity.Entity e = sl.getEntity(beeUUID);
            if (e != null) e.discard();
        }
    }

    /**
     * Runs about once per second per active pet: finds the bee in the player's current level,
     * respawns it when missing or dead, keeps it near the player, and sends it at a nearby hostile
     * mob that has a target.
     */
    private static void tickPet(ServerPlayer player) {
        UUID uuid = player.getUUID();
        if (!(player.level() instanceof ServerLevel sl)) return;

        // Bee-Entität holen
        UUID beeUUID = petBeeUUID.get(uuid);
        net.minecraft.world.entity.Entity bee = null;
        if (beeUUID != null) {
            // Only the player's current level is searched, so after a dimension change the bee is
            // not found and spawnPet replaces it; spawnPet's call to despawnPet removes the old
            // bee from the other dimension.
            net.minecraft.world.entity.Entity e = sl.getEntity(beeUUID);
            if (e != null && e.getType() == net.minecraft.world.entity.EntityType.BEE
                    && e instanceof net.minecraft.world.entity.LivingEntity liv && liv.isAlive()) {
                bee = e;
            }
        }

        // Bee fehlt → neu spawnen und abbrechen
        if (bee == null) {
            spawnPet(player);
            return;
        }

        // Zu weit weg → teleportieren
        if (bee.distanceTo(player) > 16) {
            bee.teleportTo(player.getX(), player.getY(), player.getZ());
        } else if (bee instanceof net.minecraft.world.entity.Mob mob && bee.distanceTo(player) > 10) {
            mob.getNavigation().moveTo(player.getX(), player.getY(), player.getZ(), 1.5);
        }

        // Feinde in 12 Block Radius finden
        net.minecraft.world.phys.AABB searchBox = player.getBoundingBox().inflate(12);
        // Candidates: living hostile mobs within 12 blocks of the player's bounding box that
        // currently have a target, whoever it is; bees are excluded.
        List<net.minecraft.world.entity.Mob> targets = sl.getEntitiesOfClass(
                net.minecraft.world.entity.Mob.class, searchBox,
                mob -> mob.isAlive()
                        && mob.getType() != net.minecraft.world.entity.EntityType.BEE
                        && mob.getTarget() != null
                        && DailyQuest.isHostile(mob));

        if (!targets.isEmpty()) {
            // The first match in the list is chased; no distance sort is done.
            net.minecraft.world.entity.Mob target = targets.get(0);
            if (bee instanceof net.minecraft.world.entity.Mob mob) {
                mob.getNavigation().moveTo(target.getX(), target.getY() + 0.5, target.getZ(), 1.5);
                mob.getLookControl().setLookAt(target, 30, 30);
                mob.setYBodyRot(mob.getYHeadRot());
                mob.setTarget(target);
                // Within 2 blocks the bee deals 2 damage on this run, so this path hits about once
                // per second while the target stays in range.
                if (mob.distanceTo(target) <= 2.0) {
                    target.hurt(sl.damageSources().mobAttack(mob), 2f);
                    sl.broadcastDamageEvent(mob, sl.damageSources().mobAttack(mob));
                    // The bee is healed to full after each hit.
                    mob.setHealth(mob.getMaxHealth());
                    sl.playSound(null, mob.blockPosition(),
                            net.minecraft.sounds.SoundEvents.BEE_STING,
                            net.minecraft.sounds.SoundSource.NEUTRAL, 0.5f, 1.2f);
                }
            }
        } else {
            if (bee instanceof net.minecraft.world.entity.Mob mob) {
                // With no target in range the bee's target is cleared, so it stops chasing.
                mob.setTarget(null);
            }
        }
    }

    /**
     * Hostile here means a Monster, or a Phantom, Slime, WitherBoss or EnderDragon, each tested by
     * type.
     */
    private static boolean isHostile(net.minecraft.world.entity.Mob mob) {
        return mob instanceof net.minecraft.world.entity.monster.Monster
                || mob instanceof net.minecraft.world.entity.monster.Phantom
                || mob instanceof net.minecraft.world.entity.monster.Slime
                || mob instanceof net.minecraft.world.entity.boss.wither.WitherBoss
                || mob instanceof net.minecraft.world.entity.boss.enderdragon.EnderDragon;
    }

    /* =========================================================
       WEEKLY LOGIK
       ========================================================= */

    private static void ensureWeeklyQuests(UUID uuid) {
        // Draws only when no list exists; putIfAbsent keeps a loaded reset time, so a player whose
        // list failed to load gets fresh quests without the week's countdown restarting.
        if (!weeklyQuests.containsKey(uuid)) {
            assignWeeklyQuests(uuid);
            lastWeeklyReset.putIfAbsent(uuid, System.currentTimeMillis());
            saveData();
        }
    }

    private static void assignWeeklyQuests(UUID uuid) {
        // Shuffles a copy of the 21-entry pool and takes the first 7, so the week's quests are
        // distinct.
        List<Quest> all = new ArrayList<>(WEEKLY);
        Collections.shuffle(all, new Random());
        weeklyQuests.put(uuid, new ArrayList<>(all.subList(0, 7)));
        // Progress and completion are removed with the new draw; the weekly collect peaks in
        // collectPeak are kept.
        weeklyProgress.remove(uuid);
        weeklyCompleted.remove(uuid);
    }

    private static void checkWeeklyReset(ServerPlayer player) {
        UUID uuid = player.getUUID();
        long now  = System.currentTimeMillis();
        // The first sight of a player only starts the weekly timer; no quests are replaced on that
        // call.
        if (!lastWeeklyReset.containsKey(uuid)) { lastWeeklyReset.put(uuid, now); saveData(); return; }
        if (now - lastWeeklyReset.get(uuid) < WEEK_MS) return;
        assignWeeklyQuests(uuid);
        // The timer restarts at now rather than at the old time plus a week, so weeks spent
        // offline do not queue up extra resets.
        lastWeeklyReset.put(uuid, now);
        saveData();
        player.sendSystemMessage(Component.literal("§b⭐ Neue Weekly Quests! §e/weekly"));
    }

    private static void checkPassReset(ServerPlayer player) {
        UUID uuid = player.getUUID();
        long now  = System.currentTimeMillis();
        if (!lastPassReset.containsKey(uuid)) { lastPassReset.put(uuid, now); saveData(); return; }
        // After 30 days per player the pass goes back to level 0 with no XP and no claims, and a
        // new period starts now.
        if (now - lastPassReset.get(uuid) < MONTH_MS) return;
        passXp.put(uuid, 0);
        passLevel.put(uuid, 0);
        passCollected.put(uuid, new HashSet<>());
        lastPassReset.put(uuid, now);
        saveData();
        player.sendSystemMessage(Component.literal("§e⭐ Neuer Battle Pass Monat! §7(/pass)"));
    }

    private static void addWeeklyProgress(ServerPlayer player, Quest q) {
        UUID uuid = player.getUUID();
        if (isWeeklyCompleted(uuid, q.id())) return;
        // Event quests advance by exactly 1 per call.
        int cur = getWeeklyProgress(uuid, q.id()) + 1;
        weeklyProgress.computeIfAbsent(uuid, u -> new HashMap<>()).put(q.id(), cur);
        if (cur >= q.amount()) completeWeeklyQuest(player, q);
        saveData();
    }

    private static void completeWeeklyQuest(ServerPlayer player, Quest q) {
        UUID uuid = player.getUUID();
        weeklyCompleted.computeIfAbsent(uuid, u -> new HashSet<>()).add(q.id());
        points.put(uuid, points.getOrDefault(uuid, 0) + 1);
        // One weekly completion adds PASS_XP_PER_LEVEL (100) pass XP, one full level: from level 4
        // with 40 XP it gives level 5 with 40 XP.
        addPassXp(player, PASS_XP_PER_LEVEL);
        player.sendSystemMessage(Component.literal(
                "§b⭐ Weekly abgeschlossen: §f"+q.name()+" §a+1 Punkt §b+10 Pass XP  §e(/pass)"));
        saveData();
    }

    /* =========================================================
       BATTLE PASS LOGIK
       ========================================================= */

    private static void addPassXp(ServerPlayer player, int xp) {
        // Adds XP and turns it into levels 100 at a time, calling onPassLevelUp for each level
        // crossed, then saves. From level 0 with 0 XP, +250 gives level 2 with 50 XP and two
        // level-up messages; from level 29 with 80 XP, +100 gives level 30 with 80 XP.
        UUID uuid = player.getUUID();
        int curXp  = passXp.getOrDefault(uuid, 0) + xp;
        int curLvl = passLevel.getOrDefault(uuid, 0);
        while (curXp >= PASS_XP_PER_LEVEL && curLvl < PASS_MAX_LEVEL) {
            curXp -= PASS_XP_PER_LEVEL;
            curLvl++;
            onPassLevelUp(player, curLvl);
        }
        // At the top level leftover XP is capped at 100, so it cannot grow without bound: level 30
        // with 80 XP plus 500 ends at 100.
        if (curLvl >= PASS_MAX_LEVEL) curXp = Math.min(curXp, PASS_XP_PER_LEVEL);
        passXp.put(uuid, curXp);
        passLevel.put(uuid, curLvl);
        saveData();
    }

    /**
     * Each level reached sends the player a message; levels 10, 20 and 30 are also announced to
     * everyone online.
     */
    private static void onPassLevelUp(ServerPlayer player, int level) {
        player.sendSystemMessage(Component.literal("§e⭐ Battle Pass Level "+level+"! §7(/pass zum Abholen)"));
        // Pet freigeschaltet
        if (level == 10) {
            broadcastAll(player, "§e✦ PASS ✦ §f" + player.getName().getString() + " §7hat das §eBienen Pet §7freigeschaltet! 🐝");
        }
        // Boost freigeschaltet
        if (level == 20) {
            broadcastAll(player, "§e✦ PASS ✦ §f" + player.getName().getString() + " §7hat den §eBienen Boost §7freigeschaltet! 🐝✦");
        }
        // Mega Pass Master freigeschaltet
        if (level == PASS_MAX_LEVEL) {
            broadcastAll(player, "§6✦ MEGA PASS ✦ §f" + player.getName().getString() + " §7hat §eLevel 30 §7erreicht! 🐝👑");
        }
    }

    /* =========================================================
       WEEKLY FORTSCHRITT (inventar-basiert für COLLECT)
       ========================================================= */

    private static int getWeeklyProgress(UUID uuid, String id) {
        // A missing player or quest reads as 0; Map.of() is a read-only empty fallback, so nothing
        // is inserted.
        return weeklyProgress.getOrDefault(uuid, Map.of()).getOrDefault(id, 0);
    }
    private static boolean isWeeklyCompleted(UUID uuid, String id) {
        return weeklyCompleted.getOrDefault(uuid, Set.of()).contains(id);
    }

    /**
     * Daily twin of updateWeeklyCollectProgress: progress grows by how far the inventory count rises
     * above the peak kept in collectPeak under the quest's own id.
     */
    private static void updateCollectProgress(ServerPlayer player) {
        // ensureQuests makes dailyQuests.get safe here. With peak 10 and 14 held, progress rises
        // by 4 and the peak becomes 14; falling to 5 adds nothing, and climbing back to 12 adds
        // nothing until the count passes 14. Items gained and spent between two ticks are not
        // seen.
        UUID uuid = player.getUUID();
        ensureQuests(uuid);
        for (Quest q : dailyQuests.get(uuid)) {
            if (q.type() != Type.COLLECT || isCompleted(uuid, q.id())) continue;
            int inv  = getCollectAmount(player, q.id());
            // computeIfAbsent creates the player's peak map, so the get() two lines down cannot be
            // null.
            int peak = collectPeak.computeIfAbsent(uuid, u -> new HashMap<>()).getOrDefault(q.id(), 0);
            if (inv > peak) {
                collectPeak.get(uuid).put(q.id(), inv);
                int np = getProgress(uuid, q.id()) + (inv - peak);
                progress.computeIfAbsent(uuid, u -> new HashMap<>()).put(q.id(), np);
                if (np >= q.amount()) completeQuest(player, q);
            }
        }
    }

    /**
     * Weekly ids already start with "w_" and the peak key adds one more, giving "w_w_iron" for
     * w_iron. That keeps weekly peaks apart from daily ones such as "iron_hard", so the same
     * ingots can count toward both, and getCollectAmount strips one "w_" to find the item.
     */
    private static void updateWeeklyCollectProgress(ServerPlayer player) {
        UUID uuid = player.getUUID();
        ensureWeeklyQuests(uuid);
        for (Quest q : weeklyQuests.getOrDefault(uuid, List.of())) {
            if (q.type() != Type.COLLECT || isWeeklyCompleted(uuid, q.id())) continue;
            int inv  = getCollectAmount(player, q.id());
            int peak = collectPeak.computeIfAbsent(uuid, u -> new HashMap<>()).getOrDefault("w_"+q.id(), 0);
            if (inv > peak) {
                collectPeak.get(uuid).put("w_"+q.id(), inv);
                int np = getWeeklyProgress(uuid, q.id()) + (inv - peak);
                weeklyProgress.computeIfAbsent(uuid, u -> new HashMap<>()).put(q.id(), np);
                if (np >= q.amount()) completeWeeklyQuest(player, q);
            }
        }
    }

    /* =========================================================
       RANG-TEAM
       ========================================================= */

    private static void updateRankTeam(ServerPlayer player) {
        // Puts the player into a scoreboard team per rank, such as dq_elite for 100 to 199 points;
        // the prefix is set only when the team is first created.
        int p = points.getOrDefault(player.getUUID(), 0);
        String rank = getRank(p);
        String teamName = "dq_" + rank.toLowerCase(Locale.ROOT);
        ServerScoreboard scoreboard = player.level().getScoreboard();
        PlayerTeam team = scoreboard.getPlayerTeam(teamName);
        if (team == null) {
            team = scoreboard.addPlayerTeam(teamName);
            team.setPlayerPrefix(Component.literal(getRankColor(p) + "[" + rank + "] §r"));
            team.setNameTagVisibility(Team.Visibility.ALWAYS);
        }
        // Runs each tick for each online player; when the rank changes, the player is added to the
        // new team and the scoreboard moves them out of the old one.
        scoreboard.addPlayerToTeam(player.getScoreboardName(), team);
    }

    /* =========================================================
       DAILY RESET + STREAK
       ========================================================= */

    private static void checkDailyReset(ServerPlayer player) {
        // Runs each tick and returns early until 24 hours have passed since lastReset.
        UUID uuid = player.getUUID();
        long now  = System.currentTimeMillis();
        if (!lastReset.containsKey(uuid)) { lastReset.put(uuid, now); saveData(); return; }
        if (now - lastReset.get(uuid) < DAY_MS) return;

        // Streak bestimmen
        boolean allDone = dailyQuests.containsKey(uuid) &&
                dailyQuests.get(uuid).stream().allMatch(q -> isCompleted(uuid, q.id()));
        if (allDone) {
            int ns = Math.min(streak.getOrDefault(uuid, 0) + 1, MAX_STREAK);
            streak.put(uuid, ns);
            points.put(uuid, points.getOrDefault(uuid, 0) + ns);
            player.sendSystemMessage(Component.literal("§6🔥 Streak Tag "+ns+" §a(+"+ns+" Punkte)"));
            // A reset that leaves the streak at MAX_STREAK is announced to everyone online, again
            // on each day the cap holds.
            if (ns == MAX_STREAK) {
                broadcastAll(player, "§6✦ MAX STREAK ✦ §e"+player.getName().getString()+" §7hat den maximalen Streak 🔥x"+MAX_STREAK+" erreicht!");
            } else if (ns == 7) {
                broadcastAll(player, "§6✦ STREAK ✦ §e"+player.getName().getString()+" §77-Tage Streak! 🔥");
            } else if (ns == 14) {
                broadcastAll(player, "§6✦ STREAK ✦ §e"+player.getName().getString()+" §714-Tage Streak! 🔥🔥");
            } else if (ns == 30) {
                broadcastAll(player, "§c✦ MEGA STREAK ✦ §e"+player.getName().getString()+" §730-Tage Streak! 🔥🔥🔥");
            }
        } else {
            // An unfinished quest at reset time drops the streak to 0; the message appears only
            // when there was a streak to lose.
            int old = streak.getOrDefault(uuid, 0);
            if (old > 0) {
                streak.put(uuid, 0);
                player.sendSystemMessage(Component.literal("§c💔 Streak verloren (war "+old+")"));
            }
        }

        // Points and streak survive. Only the day's quests, progress, completion and daily collect
        // peaks are replaced.
        resetDailyOnly(uuid);
        assignRandomQuests(uuid, player);
        lastReset.put(uuid, now);
        saveData();
        player.sendSystemMessage(Component.literal("§6Neue Daily Quests! §7(/quest)"));
        // The new quests are listed in chat right after the reset message.
        showQuest(player);
    }

    /* =========================================================
       QUEST-LOGIK
       ========================================================= */

    private static void ensureQuests(UUID uuid) {
        // Draws quests without announcing a hardcore draw, since no player is passed; putIfAbsent
        // keeps an existing reset time.
        if (!dailyQuests.containsKey(uuid)) {
            assignRandomQuests(uuid, null);
            lastReset.putIfAbsent(uuid, System.currentTimeMillis());
            saveData();
        }
    }

    /**
     * Overload without a player, so no hardcore announcement is made.
     */
    private static void assignRandomQuests(UUID uuid) { assignRandomQuests(uuid, null); }

    private static void assignRandomQuests(UUID uuid, ServerPlayer player) {
        // Three picks, one per tier, each uniform over its pool; a HARDCORE quest is added with
        // 10% probability.
        ThreadLocalRandom r = ThreadLocalRandom.current();
        List<Quest> list = new ArrayList<>();
        list.add(EASY  .get(r.nextInt(EASY.size())));
        list.add(MEDIUM.get(r.nextInt(MEDIUM.size())));
        list.add(HARD  .get(r.nextInt(HARD.size())));
        if (r.nextDouble() < 0.10) {
            list.add(HARDCORE.get(r.nextInt(HARDCORE.size())));
            // The announcement goes through broadcast with chance=true, so everyone online hears
            // the wither spawn sound.
            if (player != null) broadcast(player, "§5✦ GRIND CHANCE ✦ §d"+player.getName().getString()+" §7hat die Chance zu grinden!", true);
        }
        dailyQuests.put(uuid, list);
        // Only the daily peaks are dropped; the "w_"-prefixed weekly peaks in the same map stay, so
        // held items count again toward the new daily collect quests but not toward weekly ones.
        collectPeak.getOrDefault(uuid, new HashMap<>()).keySet().removeIf(id -> !id.startsWith("w_"));
    }

    /**
     * Adds 1 per event call, completes the quest when the count reaches amount, then saves;
     * completed quests are skipped so counts stop growing.
     */
    private static void addProgress(ServerPlayer player, Quest q) {
        UUID uuid = player.getUUID();
        if (isCompleted(uuid, q.id())) return;
        int cur = getProgress(uuid, q.id()) + 1;
        progress.computeIfAbsent(uuid, u -> new HashMap<>()).put(q.id(), cur);
        if (cur >= q.amount()) completeQuest(player, q);
        saveData();
    }

    private static int getProgress(UUID uuid, String id) {
        return progress.getOrDefault(uuid, Map.of()).getOrDefault(id, 0);
    }
    private static boolean isCompleted(UUID uuid, String id) {
        return completed.getOrDefault(uuid, Set.of()).contains(id);
    }

    /**
     * Clears the daily list, progress and completion, and removes daily peaks while keeping keys
     * that start with "w_". getOrDefault with a new map turns a player without peaks into a no-op.
     */
    private static void resetDailyOnly(UUID uuid) {
        progress.remove(uuid);
        completed.remove(uuid);
        dailyQuests.remove(uuid);
        collectPeak.getOrDefault(uuid, new HashMap<>()).keySet().removeIf(id -> !id.startsWith("w_"));
    }

    /* =========================================================
       MATCHING
       ========================================================= */

    private static boolean matchesKill(String id, EntityType<?> type) {
        // Ids that share a mob across tiers, such as zombie, zombie_med, hc_zombie and w_zombie,
        // map to the same entity type; an id with no case returns false, so its quest does not
        // advance from kills.
        return switch (id) {
            case "zombie","zombie_med","hc_zombie","w_zombie"               -> type == EntityType.ZOMBIE;
            case "skeleton","skeleton_hard","hc_skeleton","w_skeleton"       -> type == EntityType.SKELETON;
            case "blaze","hc_blaze","w_blaze"                               -> type == EntityType.BLAZE;
            case "creeper","creeper_hard","hc_creeper","w_creeper"          -> type == EntityType.CREEPER;
            case "spider","spider_med","w_spider"                           -> type == EntityType.SPIDER;
            case "cow"                                                      -> type == EntityType.COW;
            case "sheep"                                                    -> type == EntityType.SHEEP;
            case "pig"                                                      -> type == EntityType.PIG;
            case "hc_wither"                                                -> type == EntityType.WITHER;
            default                                                         -> false;
        };
    }

    /**
     * Logs accept any block in the logs tag; coal, copper and redstone accept both the stone and
     * the deepslate ore; unknown ids return false.
     */
    private static boolean matchesBlock(String id, BlockState state) {
        return switch (id) {
            case "stone","w_stone"           -> state.is(Blocks.STONE);
            case "logs","logs_med","w_logs"  -> state.is(BlockTags.LOGS);
            case "dirt","w_dirt"             -> state.is(Blocks.DIRT);
            case "sand","w_sand"             -> state.is(Blocks.SAND);
            case "gravel"                   -> state.is(Blocks.GRAVEL);
            case "coal","coal_hard","w_coal"  -> state.is(Blocks.COAL_ORE) || state.is(Blocks.DEEPSLATE_COAL_ORE);
            case "copper","w_copper"         -> state.is(Blocks.COPPER_ORE) || state.is(Blocks.DEEPSLATE_COPPER_ORE);
            case "redstone","w_redstone"     -> state.is(Blocks.REDSTONE_ORE) || state.is(Blocks.DEEPSLATE_REDSTONE_ORE);
            case "quartz","w_quartz"         -> state.is(Blocks.NETHER_QUARTZ_ORE);
            case "netherrack","netherrack_hard","hc_nether","w_netherrack" -> state.is(Blocks.NETHERRACK);
            default                         -> false;
        };
    }

    /**
     * Counts matching items in the player's inventory with countItem; hc_netherite_armor sums the
     * four netherite armour pieces. Unknown ids count 0, so their peak does not rise.
     */
    private static int getCollectAmount(ServerPlayer player, String id) {
        // Strip w_ prefix for weekly matching
        String base = id.startsWith("w_") ? id.substring(2) : id;
        return switch (base) {
            case "iron","iron_hard","hc_iron"               -> player.getInventory().countItem(Items.IRON_INGOT);
            case "diamond","hc_diamond"                     -> player.getInventory().countItem(Items.DIAMOND);
            case "gold","hc_gold"                           -> player.getInventory().countItem(Items.GOLD_INGOT);
            case "lapis"                                    -> player.getInventory().countItem(Items.LAPIS_LAZULI);
            case "hc_beacon"                                -> player.getInventory().countItem(Items.BEACON);
            case "hc_nether_star"                           -> player.getInventory().countItem(Items.NETHER_STAR);
            case "hc_blaze_rod"                             -> player.getInventory().countItem(Items.BLAZE_ROD);
            case "hc_netherite_ingot"                       -> player.getInventory().countItem(Items.NETHERITE_INGOT);
            case "hc_netherite_armor"                       ->
                    player.getInventory().countItem(Items.NETHERITE_HELMET)
                            + player.getInventory().countItem(Items.NETHERITE_CHESTPLATE)
                            + player.getInventory().countItem(Items.NETHERITE_LEGGINGS)
                            + player.getInventory().countItem(Items.NETHERITE_BOOTS);
            default                                         -> 0;
        };
    }

    /* =========================================================
       ABSCHLUSS
       ========================================================= */

    private static void completeQuest(ServerPlayer player, Quest q) {
        // Marks the quest, adds its reward, reports it, then checks whether the whole day's list
        // is done.
        UUID uuid = player.getUUID();
        completed.computeIfAbsent(uuid, u -> new HashSet<>()).add(q.id());
        int np = points.getOrDefault(uuid, 0) + q.reward();
        points.put(uuid, np);

        if (q.difficulty() == Difficulty.HARDCORE) {
            // A hardcore finish is announced to everyone online in place of the private messages.
            broadcast(player, "§6✦ GRIND GESCHAFFT ✦ §e"+player.getName().getString()+" §7hat den Grind geschafft! §a(+10)", false);
        } else {
            player.sendSystemMessage(Component.literal("§aDaily abgeschlossen: §f"+q.name()+" §a+"+q.reward()+" Punkte"));
            player.sendSystemMessage(Component.literal("§dNeuer Rang: §f"+getRank(np)));
        }

        // This only announces the streak the next reset will give, min(streak + 1, 5); the streak
        // itself changes in checkDailyReset.
        boolean allDone = dailyQuests.get(uuid).stream().allMatch(dq -> isCompleted(uuid, dq.id()));
        if (allDone) {
            player.sendSystemMessage(Component.literal(
                    "§6✦ Alle Dailys abgeschlossen! §7Streak: §6🔥"+Math.min(streak.getOrDefault(uuid,0)+1,MAX_STREAK)+"§7/"+MAX_STREAK+" §7(morgen)"));
        }
        saveData();
    }

    /* =========================================================
       SAVE / LOAD
       ========================================================= */

    private static void loadData() {
        // Returns at once after the first call, whatever that call's outcome.
        if (loaded) return;
        loaded = true;
        try {
            // No file means a first run; the maps stay empty and fill as players appear.
            if (!Files.exists(SAVE_FILE)) return;
            Properties props = new Properties();
            try (InputStream in = Files.newInputStream(SAVE_FILE)) { props.load(in); }
            Set<UUID> uuids = new HashSet<>();
            // Keys have the form player.<uuid>.<field>; splitting on dots gives three parts, and
            // the middle one is parsed as the UUID. Malformed UUIDs are skipped.
            for (String key : props.stringPropertyNames()) {
                if (!key.startsWith("player.")) continue;
                String[] parts = key.split("\\.");
                if (parts.length < 3) continue;
                try { uuids.add(UUID.fromString(parts[1])); } catch (Exception ignored) {}
            }
            for (UUID uuid : uuids) {
                String b = "player."+uuid+".";
                // Missing numbers fall back to 0 and missing timestamps to now. A non-numeric
                // value throws, and since one try block covers the loop, the players after it are
                // not loaded; the error is logged.
                points.put(uuid, Integer.parseInt(props.getProperty(b+"points","0")));
                lastReset.put(uuid, Long.parseLong(props.getProperty(b+"lastReset",String.valueOf(System.currentTimeMillis()))));
                // Clamped so a stored value cannot exceed MAX_STREAK.
                streak.put(uuid, Math.min(Integer.parseInt(props.getProperty(b+"streak","0")), MAX_STREAK));
                passXp.put(uuid, Integer.parseInt(props.getProperty(b+"passXp","0")));
                passLevel.put(uuid, Integer.parseInt(props.getProperty(b+"passLevel","0")));
                lastPassReset.put(uuid, Long.parseLong(props.getProperty(b+"lastPassReset",String.valueOf(System.currentTimeMillis()))));
                lastWeeklyReset.put(uuid, Long.parseLong(props.getProperty(b+"lastWeeklyReset",String.valueOf(System.currentTimeMillis()))));
                String pcRaw = props.getProperty(b+"passCollected","");
                if (!pcRaw.isBlank()) {
                    Set<Integer> set = new HashSet<>();
                    for (String ls : pcRaw.split(",")) {
                        try { set.add(Integer.parseInt(ls.trim())); } catch (Exception ignored) {}
                    }
                    passCollected.put(uuid, set);
                }
                String qr = props.getProperty(b+"quests","");
                if (!qr.isBlank()) {
                    List<Quest> list = new ArrayList<>();
                    for (String id : qr.split(",")) { Quest q = findQuestById(id); if (q!=null) list.add(q); }
                    // A saved daily list is kept only with at least 3 known ids; otherwise
                    // ensureQuests draws a new one later.
                    if (list.size() >= 3) dailyQuests.put(uuid, list);
                }
                String wqr = props.getProperty(b+"weeklyQuests","");
                if (!wqr.isBlank()) {
                    List<Quest> list = new ArrayList<>();
                    for (String id : wqr.split(",")) { Quest q = findWeeklyById(id); if (q!=null) list.add(q); }
                    if (!list.isEmpty()) weeklyQuests.put(uuid, list);
                }
                loadMap(props, b+"progress", uuid, progress);
                loadMap(props, b+"weeklyProgress", uuid, weeklyProgress);
                loadMap(props, b+"collectPeak", uuid, collectPeak);
                String cr = props.getProperty(b+"completed","");
                // Completion sets are stored as comma-joined ids and split back the same way.
                if (!cr.isBlank()) completed.put(uuid, new HashSet<>(Arrays.asList(cr.split(","))));
                String wcr = props.getProperty(b+"weeklyCompleted","");
                if (!wcr.isBlank()) weeklyCompleted.put(uuid, new HashSet<>(Arrays.asList(wcr.split(","))));
                if (Boolean.parseBoolean(props.getProperty(b+"actionbarOff","false"))) actionbarOff.add(uuid);
                if (Boolean.parseBoolean(props.getProperty(b+"sidebarOff","false")))   sidebarOff.add(uuid);
            }
            LOGGER.info("DailyQuest Daten geladen.");
        } catch (Exception e) { LOGGER.error("Fehler beim Laden", e); }
    }

    /**
     * Parses "id:count" pairs separated by commas, e.g. "stone:12,coal:5" gives stone → 12 and
     * coal → 5; a pair that does not split into exactly two parts or has a non-numeric count is
     * skipped. A blank value leaves the target map untouched.
     */
    private static void loadMap(Properties p, String key, UUID uuid, Map<UUID, Map<String,Integer>> target) {
        String raw = p.getProperty(key, "");
        if (raw.isBlank()) return;
        Map<String,Integer> map = new HashMap<>();
        for (String e : raw.split(",")) {
            String[] pair = e.split(":");
            if (pair.length == 2) try { map.put(pair[0], Integer.parseInt(pair[1])); } catch (Exception ignored) {}
        }
        target.put(uuid, map);
    }

    /**
     * Rewrites the whole file from the maps on each call; any exception is logged and not
     * rethrown.
     */
    private static void saveData() {
        try {
            Files.createDirectories(SAVE_FILE.getParent());
            Properties props = new Properties();
            Set<UUID> uuids = new HashSet<>();
            // Players are gathered from the union of these key sets, and each one is written in
            // full, with defaults for whatever it lacks.
            uuids.addAll(points.keySet()); uuids.addAll(dailyQuests.keySet());
            uuids.addAll(weeklyQuests.keySet()); uuids.addAll(progress.keySet());
            uuids.addAll(completed.keySet()); uuids.addAll(lastReset.keySet());
            uuids.addAll(actionbarOff); uuids.addAll(streak.keySet());
            uuids.addAll(passXp.keySet()); uuids.addAll(sidebarOff);

            for (UUID uuid : uuids) {
                String b = "player."+uuid+".";
                props.setProperty(b+"points",         String.valueOf(points.getOrDefault(uuid, 0)));
                props.setProperty(b+"lastReset",      String.valueOf(lastReset.getOrDefault(uuid, System.currentTimeMillis())));
                props.setProperty(b+"actionbarOff",   String.valueOf(actionbarOff.contains(uuid)));
                props.setProperty(b+"sidebarOff",     String.valueOf(sidebarOff.contains(uuid)));
                props.setProperty(b+"streak",         String.valueOf(streak.getOrDefault(uuid, 0)));
                props.setProperty(b+"passXp",         String.valueOf(passXp.getOrDefault(uuid, 0)));
                props.setProperty(b+"passLevel",      String.valueOf(passLevel.getOrDefault(uuid, 0)));
                props.setProperty(b+"lastPassReset",    String.valueOf(lastPassReset.getOrDefault(uuid, System.currentTimeMillis())));
                props.setProperty(b+"lastWeeklyReset",  String.valueOf(lastWeeklyReset.getOrDefault(uuid, System.currentTimeMillis())));
                // Lists are written as comma-joined ids, the form loadData splits again.
                props.setProperty(b+"quests",         String.join(",", dailyQuests.getOrDefault(uuid, List.of()).stream().map(Quest::id).toList()));
                props.setProperty(b+"weeklyQuests",   String.join(",", weeklyQuests.getOrDefault(uuid, List.of()).stream().map(Quest::id).toList()));
                props.setProperty(b+"progress",       serMap(progress.getOrDefault(uuid, Map.of())));
                props.setProperty(b+"weeklyProgress", serMap(weeklyProgress.getOrDefault(uuid, Map.of())));
                props.setProperty(b+"collectPeak",    serMap(collectPeak.getOrDefault(uuid, Map.of())));
                props.setProperty(b+"completed",      String.join(",", completed.getOrDefault(uuid, Set.of())));
                props.setProperty(b+"weeklyCompleted",String.join(",", weeklyCompleted.getOrDefault(uuid, Set.of())));
                Set<Integer> pc = passCollected.getOrDefault(uuid, Set.of());
                // Claimed levels are joined with commas, e.g. {1, 2, 5} → "1,2,5" in set iteration
                // order; an empty set gives "".
                props.setProperty(b+"passCollected", pc.stream().map(String::valueOf).reduce("", (a,c) -> a.isEmpty()?c:a+","+c));
            }
            // newOutputStream truncates the existing file before props.store writes the new
            // content.
            try (OutputStream out = Files.newOutputStream(SAVE_FILE)) {
                props.store(out, "DailyQuest Data");
            }
        } catch (Exception e) { LOGGER.error("Fehler beim Speichern", e); }
    }

    /**
     * Produces "id:count" pairs joined by commas, the format loadMap reads.
     */
    private static String serMap(Map<String,Integer> m) {
        List<String> p = new ArrayList<>();
        m.forEach((k,v) -> p.add(k+":"+v));
        return String.join(",", p);
    }

    /**
     * Looks up daily ids across the four tier pools; an id not found returns null and loadData
     * drops it.
     */
    private static Quest findQuestById(String id) {
        for (Quest q : EASY)     if (q.id().equals(id)) return q;
        for (Quest q : MEDIUM)   if (q.id().equals(id)) return q;
        for (Quest q : HARD)     if (q.id().equals(id)) return q;
        for (Quest q : HARDCORE) if (q.id().equals(id)) return q;
        return null;
    }
    private static Quest findWeeklyById(String id) {
        for (Quest q : WEEKLY) if (q.id().equals(id)) return q;
        return null;
    }

    /* =========================================================
       RANG
       ========================================================= */

    private static String getRank(int p) {
        // Thresholds are tested from the top: 120 points give Elite, 49 give Survivor;
        // getRankColor uses the same thresholds.
        if (p >= 500) return "Mythic";
        if (p >= 350) return "Legend";
        if (p >= 200) return "Master";
        if (p >= 100) return "Elite";
        if (p >= 50)  return "Fighter";
        if (p >= 25)  return "Survivor";
        if (p >= 10)  return "Scout";
        return "Rookie";
    }

    private static String getRankColor(int p) {
        if (p >= 500) return "§c";
        if (p >= 350) return "§d";
        if (p >= 200) return "§5";
        if (p >= 100) return "§b";
        if (p >= 50)  return "§6";
        if (p >= 25)  return "§e";
        if (p >= 10)  return "§a";
        return "§7";
    }

    /* =========================================================
       BROADCAST
       ========================================================= */

    private static void broadcast(ServerPlayer player, String msg, boolean chance) {
        // Sends to each online player with a sound at that player's own position; chance picks the
        // wither spawn sound over the challenge sound.
        MinecraftServer server = player.level().getServer();
        if (server == null) return;
        for (ServerPlayer t : server.getPlayerList().getPlayers()) {
            t.sendSystemMessage(Component.literal(msg));
            t.level().playSound(null, t.blockPosition(),
                    chance ? SoundEvents.WITHER_SPAWN : SoundEvents.UI_TOAST_CHALLENGE_COMPLETE,
                    SoundSource.PLAYERS, 1f, 1f);
        }
    }

    /**
     * Like broadcast without the sound choice: the challenge sound at pitch 1.2 for each online
     * player.
     */
    private static void broadcastAll(ServerPlayer player, String msg) {
        MinecraftServer server = player.level().getServer();
        if (server == null) return;
        for (ServerPlayer t : server.getPlayerList().getPlayers()) {
            t.sendSystemMessage(Component.literal(msg));
            t.level().playSound(null, t.blockPosition(),
                    SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.PLAYERS, 1f, 1.2f);
        }
    }
}

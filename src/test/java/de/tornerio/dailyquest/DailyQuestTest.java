/*
 * Drives the mod through one Console built in start() and shared by every test, feeding it console
 * lines ("join", "tick", "op", and player commands or actions) and checking the chat, action-bar,
 * packet, drop and world lines it prints. State carries over between tests on that server. Each
 * test therefore uses player names no other test touches, and seeds any starting values it needs
 * through the data entries written in start().
 */
package de.tornerio.dailyquest;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static de.tornerio.dailyquest.Console.assertHides;
import static de.tornerio.dailyquest.Console.assertShows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** One test per job that needs no restart, then the rules the jobs rest on; each test has players of its own. */
class DailyQuestTest {
    /**
     * Built once for the class, so players joined and ticks run in one test stay on the server for
     * the rest.
     */
    static Console console;

    @BeforeAll
    static void start() throws Exception {
        // Each entry is "Name.field=value". Console.writeData turns the name into that player's
        // offline UUID. The values set up single tests. Una's entries are malformed on purpose:
        // "nosuch" names no quest, "coal:x" has no number, and "quartz" has no count. Fifteen
        // names are seeded in all, which gives the leaderboard test more than ten players.
        console = new Console(
                "Pia.passLevel=2", "Ful.passLevel=1", "Pet.passLevel=30", "Low.passLevel=30",
                "Lea.points=9999", "Lea.streak=2", "Lea.passLevel=5",
                "Ole.quests=stone,coal,quartz", "Ole.progress=stone:10", "Ole.streak=3",
                "Wes.weeklyQuests=w_stone,w_dirt", "Wes.weeklyProgress=w_stone:100,w_dirt:7",
                "Kai.quests=xp_easy,craft_med,blaze", "Kai.points=1",
                "Mo.quests=gravel,fish_med,diamond", "Mo.progress=gravel:31,fish_med:14",
                "Hal.quests=stone,coal,quartz,hc_beacon", "Col.quests=stone,coal,iron_hard",
                "Wen.weeklyQuests=w_blaze", "Wen.quests=stone,coal,quartz", "Wen.weeklyProgress=w_blaze:149", "Wen.passLevel=9",
                "Una.quests=stone,coal,nosuch,quartz", "Una.progress=stone:5,coal:x,quartz",
                "Rik.points=120", "Fis.quests=stone,fish_med,quartz");
    }

    @Test
    void questListsTheDailyQuestsOfAJoinedPlayer() {
        // Ada has no data entry, so she shows zero points, streak 0 and the starting rank, and a
        // full day remains on the reset countdown.
        String out = console.run("join Ada", "Ada /quest");
        assertShows(out, "Ada chat: === Deine Daily Quests ===", "Ada chat: EASY - ", "Ada chat: MEDIUM - ",
                "Ada chat: HARD - ", "Ada chat: Punkte: 0  Streak: 🔥0/5", "Ada chat: Rang: Rookie  Reset: 23h 59m");
    }

    @Test
    void actionBarShowsTheDayAndStopsWhenSwitchedOff() {
        console.run("join Bar");
        assertShows(console.run("tick"), "Bar actionbar: 🍯 Daily 🐝 ");
        // "tick 2" runs two ticks after switching off. The empty action-bar line is the bar being
        // cleared.
        String off = console.run("Bar /quest off", "tick 2");
        assertShows(off, "Bar actionbar: \n", "Bar chat: Actionbar deaktiviert.");
        // Only output after the "deaktiviert" message is checked, so the clearing line printed
        // before it does not count.
        assertHides(off.substring(off.indexOf("deaktiviert")), "Bar actionbar");
        assertShows(console.run("Bar /quest on", "tick"), "Bar chat: Actionbar aktiviert.", "Bar actionbar: 🍯 Daily");
    }

    @Test
    void weeklyListsSevenQuestsWithCountdownAndPassLevel() {
        String out = console.run("join Wil", "Wil /weekly");
        // The regex matches "⭐ Stone abbauen: 0/1920" but not the pass line "⭐ Pass: Level 0/30
        // (0/100 XP)", because after "Pass: " comes text rather than only digits. The count is
        // therefore exactly the weekly quests.
        assertEquals(7, out.lines().filter(line -> line.matches("Wil chat: ⭐ [^:]+: \\d+/\\d+")).count(), out);
        assertShows(out, "Wil chat: Reset in: 6d 23h", "Wil chat: ⭐ Pass: Level 0/30 (0/100 XP)");
    }

    @Test
    void weeklySidebarIsSentWhenChangedAndRemovedWhenOff() {
        console.run("join Sid");
        String first = console.run("tick");
        // Objective packet modes follow the Minecraft protocol: 0 creates, 1 removes and 2
        // updates.
        assertShows(first, "Sid packet objective dq_weekly mode 0: ⭐ Weekly (6d 23h)", "Sid packet display SIDEBAR: dq_weekly");
        assertEquals(9, first.lines().filter(line -> line.startsWith("Sid packet score dq_weekly")).count(), first);
        assertTrue(first.contains("0/") && first.contains("███████"), first);
        // A second tick with nothing changed must send no packet at all, so the sidebar is only
        // resent on change.
        assertHides(console.run("tick"), "Sid packet");
        String changed = console.run("/questadmin give Sid 5", "tick");
        // Giving 5 points replaces the "0 Pkt" line: one reset of the old text, then a score with
        // the new one.
        assertShows(changed, "Sid packet objective dq_weekly mode 2", "Sid packet reset dq_weekly: ✦ 0 Pkt  🔥0/5",
                "Sid packet score dq_weekly 1: ✦ 5 Pkt  🔥0/5");
        assertEquals(1, changed.lines().filter(line -> line.startsWith("Sid packet reset")).count(), changed);
        // Leaving and joining again must build the objective anew with mode 0.
        assertShows(console.run("leave Sid", "join Sid", "tick"), "Sid packet objective dq_weekly mode 0");
        assertShows(console.run("Sid /weekly off"), "Sid packet objective dq_weekly mode 1");
        assertHides(console.run("tick"), "Sid packet");
        assertShows(console.run("Sid /weekly on"), "Sid packet objective dq_weekly mode 0");
    }

    @Test
    void passMenuPaysAnUnlockedLevelOnceAndRefusesLockedOnes() {
        String menu = console.run("join Pia", "Pia /pass");
        // Pia is seeded at pass level 2, so level 1 can be claimed and level 3 is locked.
        assertShows(menu, "Pia menu: 🐝 Honey Battle Pass  Lv.2/30", "Pia slot 1: ▶ Level 1 — 16x Kohle  [Klicken!]",
                "Pia slot 3: 🔒 Level 3  » 16x Eisenbarren");
        assertShows(console.run("Pia click 1"), "Pia chat: 🍯 Level 1 abgeholt: 16x Kohle ✔", "Pia slot 1: ✔ Level 1 — Abgeholt!");
        assertShows(console.run("Pia click 1"), "Pia chat: Level 1 wurde bereits abgeholt.");
        assertShows(console.run("Pia click 3"), "Pia chat: 🔒 Level 3 ist noch gesperrt!");
        // Two clicks on level 1 still leave exactly 16 coal, which proves the reward was paid
        // once.
        assertEquals(16, console.player("Pia").getInventory().countItem(Items.COAL));
    }

    @Test
    void passRewardIsDroppedWhenTheInventoryIsFull() {
        // 2304 barriers fill the 36 main slots at 64 each (36 × 64 = 2304), so the coal cannot fit
        // in the inventory.
        String out = console.run("join Ful", "Ful give barrier 2304", "Ful /pass", "Ful click 1");
        assertShows(out, "Ful dropped 16x coal");
        // Exactly one coal item entity must lie in the world, the dropped reward.
        assertEquals(1, console.server.overworld().getAllEntities().stream()
                .filter(e -> e instanceof ItemEntity item && item.getItem().is(Items.COAL)).count());
    }

    @Test
    void petFollowsStingsATargetingMonsterDoublesHoneyAndLeavesWithThePlayer() {
        assertShows(console.run("join Pet", "Pet /pet"), "Pet chat: 🐝 Bienen Pet aktiviert!", "world: + 🐝 Pet");
        // Sixty ticks give the bee time to reach and sting the zombie. The cow, which does not
        // target the player, must stay unhurt over the next forty ticks.
        assertShows(console.run("Pet spawn zombie", "Pet spawn cow", "tick 60"), "world: zombie hurt by 🐝 Pet");
        assertHides(console.run("tick 40"), "cow hurt");
        assertShows(console.run("Pet break honeycomb_block"), "Pet chat: 🐝 Bienen Bonus: Honig-Loot x2!",
                "Pet drops: [1x honeycomb_block, 1x honeycomb_block]");
        // Moving the player 60 blocks away and running 20 ticks checks that the bee catches up by
        // teleport rather than by flying.
        console.player("Pet").setPos(60, 64, 0);
        console.run("tick 20");
        assertTrue(bee("Pet").distanceTo(console.player("Pet")) < 1, "the bee teleports to its player");
        assertShows(console.run("leave Pet"), "world: - 🐝 Pet");
        // After the owner leaves, no bee may remain anywhere in the overworld.
        assertTrue(console.server.overworld().getAllEntities().stream().noneMatch(e -> e.getType() == EntityType.BEE));
    }

    private static Entity bee(String owner) {
        // The bee is found by its display name, "§6🐝 " followed by the owner's name. orElseThrow
        // fails the test if no such mob exists.
        return console.server.overworld().getAllEntities().stream()
                .filter(e -> e instanceof Mob && e.getName().getString().equals("§6🐝 " + owner)).findFirst().orElseThrow();
    }

    @Test
    void petIsRefusedBelowLevelThirtyAndHoneyIsDoubledOnlyWhileItIsOut() {
        // Low is seeded at level 30, so the admin command first lowers her to 29 to test the
        // refusal.
        console.run("join Low", "op Low", "Low /questadmin passlevel Low 29");
        String refused = console.run("Low /pet", "Low break beehive");
        assertShows(refused, "Low chat: 🐝 Das Bienen Pet ist erst ab Battle Pass Level 30 verfügbar!", "Low drops: [1x beehive]");
        console.run("Low /questadmin passlevel Low 30", "Low /pet");
        assertShows(console.run("Low break bee_nest"), "Low drops: [1x bee_nest, 1x bee_nest]");
        // Stone still drops a single cobblestone with the pet out: only honey blocks are doubled.
        assertShows(console.run("Low break stone"), "Low drops: [1x cobblestone]");
        // A second "/pet" switches the pet off again, and the honeycomb block then drops once.
        assertShows(console.run("Low /pet", "Low break honeycomb_block"), "Low chat: 🐝 Bienen Pet deaktiviert.",
                "Low drops: [1x honeycomb_block]");
    }

    @Test
    void questtopListsTheTopTenByPoints() {
        String out = console.run("join Lea", "Lea /questtop");
        assertShows(out, "Lea chat: === Quest Leaderboard ===", "Lea chat: #1 Lea 9999 [Mythic] 🔥2 ⭐5");
        // With fifteen seeded players, exactly ten ranked lines shows the list stops at ten.
        assertEquals(10, out.lines().filter(line -> line.matches("Lea chat: #\\d+ .*")).count(), out);
    }

    @Test
    void questresetGivesAnOperatorNewQuestsAndKeepsTheStreak() {
        // Without operator rights the command answers with a refusal and changes nothing.
        assertShows(console.run("join Ole", "Ole /questreset"), "Ole chat: Keine Berechtigung!");
        String out = console.run("op Ole", "Ole /questreset");
        assertShows(out, "Ole chat: Daily Quests zurückgesetzt!", "Ole chat: Punkte: 0  Streak: 🔥3/5");
        // Every quest line must read "0/" after the reset, while Ole's seeded streak of 3 stays.
        assertTrue(out.lines().filter(line -> line.matches("Ole chat: (EASY|MEDIUM|HARD|HARDCORE) - .*"))
                .allMatch(line -> line.contains(": 0/")), out);
        // Run from the console with a name, the reset tells that player and reports back to the
        // console.
        assertShows(console.run("/questreset Ole"), "Ole chat: Deine Quests wurden zurückgesetzt!", "console: Quests von Ole zurückgesetzt.");
    }

    @Test
    void weeklyquestresetGivesNewWeeklyQuestsWithProgressCleared() {
        // Wes's seeded w_stone progress of 100 shows before the reset, so the later zeros prove
        // the reset cleared it.
        assertShows(console.run("join Wes", "Wes /weekly"), "Wes chat: ⭐ Stone abbauen: 100/1920");
        String out = console.run("op Wes", "Wes /weeklyquestreset Wes");
        assertShows(out, "Wes chat: Deine Weekly Quests wurden zurückgesetzt!", "Wes chat: Weekly Quests von Wes zurückgesetzt.");
        assertEquals(7, out.lines().filter(line -> line.matches("Wes chat: ⭐ [^:]+: 0/\\d+")).count(), out);
    }

    @Test
    void questadminChangesPointsStreakAndPass() {
        String out = console.run("join Adm", "op Adm", "Adm /questadmin give Adm 30", "Adm /questadmin remove Adm 10",
                "Adm /questadmin streak Adm 4", "Adm /questadmin streak Adm 4", "Adm /questadmin streakremove Adm 2",
                "Adm /questadmin passlevel Adm 12", "Adm /questadmin passxp Adm 150", "Adm /quest", "Adm /weekly");
        // Points go 0 + 30 − 10 = 20. Streak goes 4, then 4 + 4 = 8 capped to 5, then 5 − 2 = 3.
        // Pass XP of 150 from level 12 crosses one level (100 XP) and leaves 50, giving level 13
        // with 50/100.
        assertShows(out, "Adm chat: +30 Punkte!", "Adm chat: -10 Punkte!", "Adm chat: 🔥 Streak erhöht! Aktuell: 🔥5/5",
                "Adm chat: Punkte: 20  Streak: 🔥3/5", "Adm chat: ⭐ Pass: Level 13/30 (50/100 XP)");
        assertShows(console.run("Adm /questadmin passreset Adm", "Adm /weekly"), "Adm chat: ⭐ Pass: Level 0/30 (0/100 XP)");
    }

    @Test
    void operatorRulesAndAdminBounds() {
        String refused = console.run("join Nob", "Nob /questadmin give Nob 5", "Nob /weeklyquestreset", "Nob /questreset Nob");
        // For a non-operator, /questadmin reads as unknown, because the dispatcher skips a node
        // whose requirement fails. The two reset commands instead answer with a refusal.
        assertShows(refused, "Nob chat: Unknown command: questadmin", "Nob chat: Keine Berechtigung!");
        assertHides(refused, "Punkte!", "zurückgesetzt");
        // The bounds are give ≥ 1, streak ≤ 5 and passlevel 0 to 30. Removing more than Nob has
        // must still leave points and streak at zero, as the final /quest line checks.
        String bounds = console.run("/questadmin give Nob 0", "/questadmin streak Nob 6", "/questadmin passlevel Nob 31",
                "/questadmin passlevel Nob -1", "/questadmin remove Nob 500", "/questadmin streakremove Nob 9", "Nob /quest");
        assertShows(bounds, "console: Integer must not be less than 1, found 0", "console: Integer must not be more than 5, found 6",
                "console: Integer must not be more than 30, found 31", "console: Integer must not be less than 0, found -1",
                "Nob chat: Punkte: 0  Streak: 🔥0/5");
    }

    @Test
    void progressCompletesQuestsPaysPointsAndNamesTheRank() {
        // Kai starts at 1 point, and the three dailies pay 1 + 3 + 5 = 9, so Kai reaches 10 points
        // and the new rank Scout.
        String kai = console.run("join Kai", "join Hal", "Kai xp 50", "Kai craft stick 48", "Kai kill blaze");
        assertShows(kai, "Kai chat: Daily abgeschlossen: XP sammeln +1 Punkte", "Kai chat: Daily abgeschlossen: Items craften +3 Punkte",
                "Kai chat: Daily abgeschlossen: Blazes +5 Punkte", "Kai chat: Neuer Rang: Scout",
                "Kai chat: ✦ Alle Dailys abgeschlossen! Streak: 🔥1/5 (morgen)");
        // Mo's seeded gravel 31 and fish 14 need one more each. Diamonds are a collect quest, so
        // they count only on the tick after being given.
        String mo = console.run("join Mo", "Mo break gravel", "Mo fish cod", "Mo give diamond 4", "tick");
        assertShows(mo, "Mo chat: Daily abgeschlossen: Kies abbauen +1 Punkte", "Mo chat: Daily abgeschlossen: Fische fangen +3 Punkte",
                "Mo chat: Daily abgeschlossen: Diamanten +5 Punkte");
        String hal = console.run("Hal give beacon 3", "tick");
        // The hardcore completion is announced to other players (Kai), and Hal receives no
        // ordinary "Daily abgeschlossen" line for it.
        assertShows(hal, "Kai chat: ✦ GRIND GESCHAFFT ✦ Hal hat den Grind geschafft! (+10)");
        assertHides(hal, "Hal chat: Daily abgeschlossen");
    }

    @Test
    void collectQuestsCountOnlyTheRiseAboveThePeak() {
        console.run("join Col", "Col give iron_ingot 10", "tick");
        // Shrinking the stack to zero and giving 10 again brings the count back to the earlier
        // peak of 10. The rise does not pass that peak, so progress stays at 10. The extra 5 then
        // lifts it to 15.
        console.player("Col").getInventory().getItem(0).shrink(10);
        console.run("tick", "Col give iron_ingot 10", "tick");
        assertShows(console.run("Col /quest"), "Col chat: HARD - Eisen sammeln: 10/40");
        console.run("Col give iron_ingot 5", "tick");
        assertShows(console.run("Col /quest"), "Col chat: HARD - Eisen sammeln: 15/40");
    }

    @Test
    void aCatchWithNoFishCountsNothing() {
        // A catch with no fish in it counts nothing. Three salmon in one catch count once, so
        // progress is 1.
        assertShows(console.run("join Fis", "Fis fish stick", "Fis /quest"), "Fis chat: MEDIUM - Fische fangen: 0/15");
        assertShows(console.run("Fis fish salmon 3", "Fis /quest"), "Fis chat: MEDIUM - Fische fangen: 1/15");
    }

    @Test
    void weeklyCompletionPaysAPointAndAPassLevelAnnouncedAtTen() {
        // Wen's seeded w_blaze progress of 149 needs one kill to complete. That completion lifts
        // the pass from 9 to 10, and the level-10 unlock is announced to Ann as well.
        String out = console.run("join Wen", "join Ann", "Wen kill blaze", "Wen /weekly");
        assertShows(out, "Wen chat: ⭐ Weekly abgeschlossen: Blazes +1 Punkt", "Wen chat: ⭐ Battle Pass Level 10!",
                "Ann chat: ✦ PASS ✦ Wen hat das Bienen Pet freigeschaltet! 🐝", "Wen chat: ⭐ Pass: Level 10/30 (0/100 XP)");
        assertShows(console.run("Wen /quest"), "Wen chat: Punkte: 1 ");
    }

    @Test
    void passXpCrossesSeveralLevelsAndStopsAtThirty() {
        // 250 XP from level 0 crosses two levels and keeps 50.
        String out = console.run("join Lux", "/questadmin passxp Lux 250");
        assertShows(out, "Lux chat: ⭐ Battle Pass Level 1!", "Lux chat: ⭐ Battle Pass Level 2!", "console: 250 Pass XP → Lux (Level: 2/30)");
        // From level 29, 500 XP stops at level 30 with XP shown full at 100/100, and no level 31
        // is ever announced.
        String top = console.run("/questadmin passlevel Lux 29", "/questadmin passxp Lux 500", "Lux /weekly");
        assertShows(top, "Lux chat: ✦ MEGA PASS ✦ Lux hat Level 30 erreicht! 🐝👑", "Lux chat: ⭐ Pass: Level 30/30 (100/100 XP)");
        assertHides(top, "Level 31");
    }

    @Test
    void badDataEntriesAreSkipped() {
        String out = console.run("join Una", "Una /quest");
        assertShows(out, "Una chat: EASY - Stone abbauen: 5/64", "Una chat: MEDIUM - Kohle: 0/32", "Una chat: HARD - Quartz: 0/32");
        // Exactly three quest lines remain: "nosuch" is dropped, and coal and quartz, whose
        // progress could not be read, start at 0.
        assertEquals(3, out.lines().filter(line -> line.matches("Una chat: \\w+ - .*")).count(), out);
    }

    @Test
    void playersJoinTheTeamOfTheirRank() {
        console.run("join Rik", "tick");
        // Rik is seeded with 120 points. One tick after joining he must sit in the team dq_elite,
        // whose prefix appears in his chat line.
        assertEquals("dq_elite", console.server.overworld().getScoreboard().getPlayersTeam("Rik").getName());
        assertShows(console.run("Rik chat hi"), "Rik chat: <[Elite] Rik> hi");
    }

    @Test
    void chatShowsTheRawTextTyped() {
        // Dan must receive Cat's message exactly as typed, with the double space and asterisks
        // kept.
        assertShows(console.run("join Cat", "join Dan", "Cat chat hello  *world*"), "Dan chat: <Cat> hello  *world*");
    }
}

/*
 * Checks the timed resets by seeding players whose saved reset times lie a set number of hours
 * before the clock reading taken in start(). Day is past all three periods (daily, weekly, monthly
 * pass). Cap and Los are past only the daily one. Kep is just short of each period.
 */
package de.tornerio.dailyquest;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static de.tornerio.dailyquest.Console.assertHides;
import static de.tornerio.dailyquest.Console.assertShows;
import static org.junit.jupiter.api.Assertions.assertEquals;

/** The timed resets, from saved times older than a day, a week and thirty days. */
class ResetTest {
    static Console console;

    @BeforeAll
    static void start() throws Exception {
        // Times are in milliseconds: 25 hours ago is past a day. The other ages are 8 days for the
        // weekly period and 31 days for the pass.
        long now = System.currentTimeMillis(), hour = 3_600_000L;
        String allDone = ".quests=stone,coal,quartz", done = ".completed=stone,coal,quartz", dayAgo = ".lastReset=" + (now - 25 * hour);
        console = new Console(
                "Day" + allDone, "Day" + done, "Day.streak=2", "Day.points=10", "Day" + dayAgo,
                "Day.lastWeeklyReset=" + (now - 8 * 24 * hour), "Day.weeklyQuests=w_stone", "Day.weeklyProgress=w_stone:50",
                "Day.lastPassReset=" + (now - 31 * 24 * hour), "Day.passLevel=12", "Day.passXp=40", "Day.passCollected=1,2",
                "Cap" + allDone, "Cap" + done, "Cap.streak=5", "Cap" + dayAgo,
                "Los" + allDone, "Los.completed=stone", "Los.streak=4", "Los" + dayAgo,
                "Kep" + allDone, "Kep.progress=stone:9", "Kep.streak=4", "Kep.lastReset=" + (now - 23 * hour),
                "Kep.lastWeeklyReset=" + (now - 6 * 24 * hour), "Kep.lastPassReset=" + (now - 29 * 24 * hour), "Kep.passLevel=3");
    }

    @Test
    void expiredPeriodsBringNewQuestsAStreakAndANewPass() {
        String out = console.run("join Day", "tick", "Day /quest", "Day /weekly");
        // Day's streak rises from 2 to 3 and pays 3 points, so 10 + 3 = 13.
        assertShows(out, "Day chat: 🔥 Streak Tag 3 (+3 Punkte)", "Day chat: Neue Daily Quests! (/quest)",
                "Day chat: ⭐ Neue Weekly Quests! /weekly", "Day chat: ⭐ Neuer Battle Pass Monat! (/pass)",
                "Day chat: Punkte: 13  Streak: 🔥3/5", "Day chat: Rang: Scout  Reset: 23h 59m",
                "Day chat: ⭐ Pass: Level 0/30 (0/100 XP)", "Day chat: Reset in: 6d 23h");
        assertHides(out.substring(out.lastIndexOf("Deine Daily Quests")), "✔");
        assertEquals(7, out.lines().filter(line -> line.matches("Day chat: ⭐ [^:]+: 0/\\d+")).count(), out);
        // The pass reset also clears Day's collected levels 1 and 2, so level 1 shows locked
        // again.
        assertShows(console.run("Day /pass"), "Day slot 1: 🔒 Level 1");
    }

    @Test
    void theStreakRisesCappedAtFiveWhenAllWasDoneAndIsLostOtherwise() {
        String capped = console.run("join Cap", "join Los", "tick", "Cap /quest", "Los /quest");
        // Cap, at the cap of 5, still gains a day's 5 points. Los had completed only stone, so his
        // streak of 4 is lost.
        assertShows(capped, "Cap chat: 🔥 Streak Tag 5 (+5 Punkte)", "Los chat: ✦ MAX STREAK ✦ Cap hat den maximalen Streak 🔥x5 erreicht!",
                "Cap chat: Punkte: 5  Streak: 🔥5/5", "Los chat: 💔 Streak verloren (war 4)", "Los chat: Punkte: 0  Streak: 🔥0/5");
    }

    @Test
    void periodsNotYetOverKeepEverything() {
        String out = console.run("join Kep", "tick", "Kep /quest", "Kep /weekly");
        assertHides(out, "Neue", "Neuer", "Streak Tag", "Streak verloren");
        // Kep's resets lie 23 hours, 6 days and 29 days back, so one hour, one day and the pass
        // month remain, and the countdowns read 0h 59m and 0d 23h.
        assertShows(out, "Kep chat: EASY - Stone abbauen: 9/64", "Kep chat: Punkte: 0  Streak: 🔥4/5", "Kep chat: Rang: Rookie  Reset: 0h 59m",
                "Kep chat: ⭐ Pass: Level 3/30", "Kep chat: Reset in: 0d 23h");
    }
}

/*
 * Runs the console server as a separate Java process in its own folder, feeding it lines on
 * standard input and reading what it prints. A second run in the same folder then shows what the
 * first one saved. Errors from the process are discarded, and the test fails if a run does not end
 * within sixty seconds.
 */
package de.tornerio.dailyquest;

import net.minecraft.server.Main;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import static de.tornerio.dailyquest.Console.assertHides;
import static de.tornerio.dailyquest.Console.assertShows;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The console started as a user starts it, stopped and started again in the same folder. */
class RestartTest {

    /** One run of the console server in dir, fed the lines; returns what it printed. */
    static String serve(Path dir, String... lines) throws IOException, InterruptedException {
        // The child uses the same Java and class path as the test, runs Main with the mod's class
        // name as its argument, and treats dir as its working folder.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), Main.class.getName(), DailyQuest.class.getName())
                .directory(dir.toFile()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // Closing standard input after the lines ends the input, and the last line sent is "stop".
        try (OutputStream in = process.getOutputStream()) { in.write(String.join("\n", lines).getBytes(UTF_8)); }
        String out = new String(process.getInputStream().readAllBytes(), UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "the console did not stop");
        return out;
    }

    @Test
    void savedDataSurvivesARestart() throws Exception {
        // Console.DATA is a relative path, so it is resolved inside dir, where the child process
        // also reads it.
        Path dir = Files.createDirectories(Path.of("restart"));
        Console.writeData(dir.resolve(Console.DATA), "Sam.quests=stone,coal,quartz");
        serve(dir, "join Sam", "op Sam", "Sam /questadmin give Sam 42", "Sam /questadmin streak Sam 2",
                "Sam /questadmin passxp Sam 150", "Sam /quest off", "Sam /weekly off",
                "Sam break stone", "Sam break stone", "Sam break stone", "stop");
        String out = serve(dir, "join Sam", "Sam /quest", "Sam /weekly", "tick 2", "stop");
        // Three breaks give 3/64. 150 pass XP is one level plus 50. The toggles saved as off mean
        // no action bar or sidebar packet appears after rejoining.
        assertShows(out, "Sam chat: EASY - Stone abbauen: 3/64", "Sam chat: Punkte: 42  Streak: 🔥2/5",
                "Sam chat: ⭐ Pass: Level 1/30 (50/100 XP)", "Sam chat: Sidebar: AUS");
        assertHides(out, "Sam actionbar", "Sam packet");
    }

    @Test
    void aBadNumberEndsTheLoadAndLeavesThatPlayerEmpty() throws Exception {
        Path dir = Files.createDirectories(Path.of("bad-number"));
        // "many" cannot be read as a number. The test expects Bad to start empty, so the seeded
        // streak of 3 does not appear either.
        Console.writeData(dir.resolve(Console.DATA), "Bad.points=many", "Bad.streak=3", "Bad.quests=stone,coal,quartz");
        String out = serve(dir, "join Bad", "Bad /quest", "stop");
        assertShows(out, "Bad chat: Punkte: 0  Streak: 🔥0/5", "Bad chat: EASY - ");
    }
}

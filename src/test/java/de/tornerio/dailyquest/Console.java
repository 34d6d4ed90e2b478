package de.tornerio.dailyquest;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The mod joined to the console server as the loader joins it, with what the console prints collected. */
final class Console {
    static final Path DATA = Path.of("config", "dailyquest_data.properties");
    final MinecraftServer server;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Writes the data file the mod reads once: each entry "Name.field=value" stands for that player's key. */
    Console(String... data) throws IOException {
        writeData(DATA, data);
        System.setOut(new PrintStream(out, true, UTF_8));
        server = new MinecraftServer();
        new DailyQuest();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        server.tickServer(); // as Main does: a running server has ticked before anyone can join
    }

    static void writeData(Path file, String... data) throws IOException {
        StringBuilder text = new StringBuilder();
        for (String entry : data) {
            int dot = entry.indexOf('.');
            String name = entry.substring(0, dot);
            UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(UTF_8));
            text.append("player.").append(uuid).append(entry.substring(dot)).append('\n');
        }
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    /** Runs console lines and returns what they printed. */
    String run(String... lines) {
        out.reset();
        for (String line : lines) Main.handle(server, line);
        return out.toString(UTF_8);
    }

    ServerPlayer player(String name) { return server.getPlayerList().getPlayerByName(name); }

    static void assertShows(String output, String... expected) {
        for (String line : expected) assertTrue(output.contains(line), "expected «" + line + "» in:\n" + output);
    }

    static void assertHides(String output, String... unexpected) {
        for (String line : unexpected) assertTrue(!output.contains(line), "did not expect «" + line + "» in:\n" + output);
    }
}

// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.network.chat;

/** A chat text; the console shows plain text, so styles are not kept. */
public interface Component {
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text); }

    static MutableComponent empty() { return new MutableComponent(""); }
}

// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final StringBuilder text;

    MutableComponent(String text) { this.text = new StringBuilder(text); }

    public MutableComponent append(Component sibling) {
        text.append(sibling.getString());
        return this;
    }

    /** The console shows no colours, so the style is dropped. */
    public MutableComponent withStyle(ChatFormatting format) { return this; }

    @Override public String getString() { return text.toString(); }

    @Override public boolean equals(Object o) { return o instanceof Component c && getString().equals(c.getString()); }

    @Override public int hashCode() { return getString().hashCode(); }
}

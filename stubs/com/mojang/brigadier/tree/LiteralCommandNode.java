// Stand-in for the Brigadier command library (not served by a reachable registry): only what DailyQuest and the console start use.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;

import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    @Override public String getName() { return literal; }

    @Override public boolean parse(String word, CommandContext<S> context) { return literal.equals(word); }
}

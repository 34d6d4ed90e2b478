// Stand-in for the Brigadier command library (not served by a reachable registry): only what DailyQuest and the console start use.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Command<S> command;
    private final Predicate<S> requirement;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement;
    }

    public Command<S> getCommand() { return command; }

    public boolean canUse(S source) { return requirement.test(source); }

    public Collection<CommandNode<S>> getChildren() { return children.values(); }

    public void addChild(CommandNode<S> node) { children.put(node.getName(), node); }

    public abstract String getName();

    /** True when the word fits this node; an argument node keeps its parsed value in the context. */
    public abstract boolean parse(String word, CommandContext<S> context) throws CommandSyntaxException;
}

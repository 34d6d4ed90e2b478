// Stand-in for the Brigadier command library (not served by a reachable registry): only what DailyQuest and the console start use.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    protected Command<S> command;
    protected Predicate<S> requirement = source -> true;

    protected abstract T getThis();

    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    /** Builds this node with every child given to then. */
    public CommandNode<S> build() {
        CommandNode<S> node = createNode();
        for (ArgumentBuilder<S, ?> argument : arguments) node.addChild(argument.build());
        return node;
    }

    protected abstract CommandNode<S> createNode();
}

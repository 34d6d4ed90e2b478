// Stand-in for the Brigadier command library (not served by a reachable registry): only what DailyQuest and the console start use.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.LiteralCommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) { this.literal = literal; }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    @Override protected LiteralArgumentBuilder<S> getThis() { return this; }

    @Override public LiteralCommandNode<S> build() { return (LiteralCommandNode<S>) super.build(); }

    @Override protected LiteralCommandNode<S> createNode() { return new LiteralCommandNode<>(literal, command, requirement); }
}

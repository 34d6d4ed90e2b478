// Stand-in for the Brigadier command library (not served by a reachable registry): only what DailyQuest and the console start use.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

public class CommandDispatcher<S> {
    private final LiteralCommandNode<S> root = new LiteralCommandNode<>("", null, source -> true);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Walks the tree one space-separated word at a time. A node whose requirement fails for the
     * source is treated as absent, so a hidden command reads as unknown.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = root;
        for (String word : input.trim().split(" +")) {
            CommandNode<S> next = null;
            CommandSyntaxException error = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) continue;
                try {
                    if (child.parse(word, context)) { next = child; break; }
                } catch (CommandSyntaxException e) {
                    if (error == null) error = e;
                }
            }
            if (next == null) {
                if (error != null) throw error;
                throw new CommandSyntaxException((node == root ? "Unknown command: " : "Incorrect argument for command: ") + word);
            }
            node = next;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(context);
    }
}

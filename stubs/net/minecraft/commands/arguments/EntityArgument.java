// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** A player's name, looked up among the online players when the command runs. */
public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument player() { return new EntityArgument(); }

    @Override public String parse(String word) { return word; }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String wanted = context.getArgument(name, String.class);
        ServerPlayer player = context.getSource().getServer().getPlayerList().getPlayerByName(wanted);
        if (player == null) throw new CommandSyntaxException("No player was found: " + wanted);
        return player;
    }
}

// Stand-in for the Brigadier command library (not served by a reachable registry): only what DailyQuest and the console start use.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Reads one word of the command line. */
    T parse(String word) throws CommandSyntaxException;
}

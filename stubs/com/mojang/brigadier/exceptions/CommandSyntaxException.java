// Stand-in for the Brigadier command library (not served by a reachable registry): only what DailyQuest and the console start use.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}

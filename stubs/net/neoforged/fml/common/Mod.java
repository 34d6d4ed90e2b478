// Stand-in for NeoForge 21.11 (not served by a reachable registry): only what DailyQuest and the console start use.
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the class that the loader constructs; the value is the modId of neoforge.mods.toml. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    String value();
}

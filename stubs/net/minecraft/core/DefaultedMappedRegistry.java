// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class DefaultedMappedRegistry<T> implements DefaultedRegistry<T> {
    private final Map<Identifier, T> byId = new HashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();

    @Override public Identifier getKey(T value) { return byValue.get(value); }

    @Override public T getValue(Identifier id) { return byId.get(id); }

    @Override
    public <V extends T> V register(String path, V value) {
        Identifier id = Identifier.withDefaultNamespace(path);
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }
}

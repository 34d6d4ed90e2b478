// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier withDefaultNamespace(String path) { return new Identifier("minecraft", path); }

    /** "minecraft:stone" or just "stone". */
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? withDefaultNamespace(id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    public String getPath() { return path; }

    @Override public String toString() { return namespace + ":" + path; }
}

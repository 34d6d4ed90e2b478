// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    @Override public String toString() { return x + " " + y + " " + z; }
}

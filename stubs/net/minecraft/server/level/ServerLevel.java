// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerScoreboard scoreboard = new ServerScoreboard();
    private final DamageSources damageSources = new DamageSources();

    public ServerLevel(MinecraftServer server) { this.server = server; }

    @Override public MinecraftServer getServer() { return server; }

    public ServerScoreboard getScoreboard() { return scoreboard; }

    public DamageSources damageSources() { return damageSources; }

    /** A console plays no sound. */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** The hurt flash; the console already shows the hurt line that LivingEntity.hurt prints. */
    public void broadcastDamageEvent(Entity entity, DamageSource source) {
    }

    /** One game tick of the level: mobs walk along their paths. */
    public void tick() {
        for (Entity entity : getAllEntities()) if (entity instanceof Mob mob) mob.getNavigation().tick();
    }
}

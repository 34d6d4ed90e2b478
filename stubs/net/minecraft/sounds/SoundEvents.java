// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE = new SoundEvent("ui.toast.challenge_complete");
    public static final SoundEvent WITHER_SPAWN = new SoundEvent("entity.wither.spawn");
    public static final SoundEvent BEE_STING = new SoundEvent("entity.bee.sting");
}

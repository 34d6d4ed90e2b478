// Stand-in for the game (Minecraft 1.21.11, not served by a reachable registry): only what DailyQuest and the console start use.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Player;

import java.nio.charset.StandardCharsets;
import java.util.OptionalInt;
import java.util.UUID;

/** A joined player; what its client would show is printed on the console behind its name. */
public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    private int containerCounter;
    private String actionBar = "";

    /** The UUID is made from the name, as an offline-mode server does, so it is the same on every start. */
    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        setPos(0, 64, 0);
    }

    @Override public ServerLevel level() { return (ServerLevel) super.level(); }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(level().getServer(), this); }

    private void show(String what) { level().getServer().show(getScoreboardName(), what); }

    public void sendSystemMessage(Component message) { show("chat: " + message.getString()); }

    /** overlay: the action bar above the hotbar, shown only when its text changes. */
    public void displayClientMessage(Component message, boolean overlay) {
        if (!overlay) sendSystemMessage(message);
        else if (!message.getString().equals(actionBar)) show("actionbar: " + (actionBar = message.getString()));
    }

    public OptionalInt openMenu(MenuProvider provider) {
        closeContainer();
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        show("menu: " + provider.getDisplayName().getString());
        if (containerMenu instanceof ChestMenu chest) {
            for (int slot = 0; slot < chest.getContainer().getContainerSize(); slot++) {
                ItemStack stack = chest.getContainer().getItem(slot);
                if (!stack.isEmpty()) show("slot " + slot + ": " + stack.getHoverName().getString());
            }
        }
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() { containerMenu = null; }
}

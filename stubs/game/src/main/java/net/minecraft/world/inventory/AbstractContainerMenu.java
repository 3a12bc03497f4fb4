// Stand-in for Minecraft (see README): a player's open menu. The game sends changed slots to the
// client's menu here; the host shows no menu, so there is nothing to send.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    public void broadcastChanges() {
    }
}

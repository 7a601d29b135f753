// Stand-in for Forge (FML) 1.7.10 (no registry serves it): a player logging in or out.
package cpw.mods.fml.common.gameevent;

import net.minecraft.entity.player.EntityPlayer;

public class PlayerEvent {

    public final EntityPlayer player;

    private PlayerEvent(EntityPlayer player) {
        this.player = player;
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(EntityPlayer player) {
            super(player);
        }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(EntityPlayer player) {
            super(player);
        }
    }
}

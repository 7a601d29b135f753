// Stand-in for Forge (FML) 1.7.10 (no registry serves it): a mod channel. Each message is written with toBytes and read back into a new instance
// with fromBytes; messages to the local player reach its client's handler, the others' clients are not played.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;

public class SimpleNetworkWrapper {

    private final Map<Side, Map<Class<?>, IMessageHandler>> handlers = new HashMap<Side, Map<Class<?>, IMessageHandler>>();

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> type, int discriminator, Side side) {
        // The discriminator is ignored, while FML writes it to tell message types apart.
        if (!handlers.containsKey(side)) handlers.put(side, new HashMap<Class<?>, IMessageHandler>());
        try {
            handlers.get(side).put(type, handler.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        IMessage read = decode(message);
        if (Minecraft.func_71410_x().player == player) {
            // The reply is dropped, while FML sends a non-null reply back.
            handlers.get(Side.CLIENT).get(read.getClass()).onMessage(read, new MessageContext(null));
        }
    }

    public void sendToServer(IMessage message) {
        fromClient(message, Minecraft.func_71410_x().player);
    }

    /** A message that the player's client sends to the server. */
    public void fromClient(IMessage message, EntityPlayerMP player) {
        IMessage read = decode(message);
        handlers.get(Side.SERVER).get(read.getClass()).onMessage(read, new MessageContext(new NetHandlerPlayServer(player)));
    }

    private static IMessage decode(IMessage message) {
        ByteBuf buf = Unpooled.buffer();
        message.toBytes(buf);
        try {
            IMessage read = message.getClass().newInstance();
            read.fromBytes(buf);
            return read;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}

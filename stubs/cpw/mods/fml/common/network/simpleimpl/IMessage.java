// Stand-in for Forge (FML) 1.7.10 (no registry serves it): a message on a mod channel.
package cpw.mods.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;

public interface IMessage {

    void fromBytes(ByteBuf buf);

    void toBytes(ByteBuf buf);
}

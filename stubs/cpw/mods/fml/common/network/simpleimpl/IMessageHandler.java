// Stand-in for Forge (FML) 1.7.10 (no registry serves it): handles a message on the side it was registered for.
package cpw.mods.fml.common.network.simpleimpl;

public interface IMessageHandler<REQ extends IMessage, REPLY extends IMessage> {

    REPLY onMessage(REQ message, MessageContext ctx);
}

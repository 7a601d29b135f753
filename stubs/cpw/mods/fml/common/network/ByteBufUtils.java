// Stand-in for Forge (FML) 1.7.10 (no registry serves it): strings on a ByteBuf, as a length and UTF-8 bytes.
package cpw.mods.fml.common.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class ByteBufUtils {

    /**
     * Int length; FML uses varint.
     */
    public static void writeUTF8String(ByteBuf b, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        b.writeInt(bytes.length);
        b.writeBytes(bytes);
    }

    public static String readUTF8String(ByteBuf b) {
        byte[] bytes = new byte[b.readInt()];
        b.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}

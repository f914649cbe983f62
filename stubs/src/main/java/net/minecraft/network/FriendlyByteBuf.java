// Stand-in for Minecraft's packet buffer: VarInts and UTF-8 strings written to and read from bytes.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf extends ByteArrayOutputStream {
    private int readIndex;

    public void m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            write(value & 0x7F | 0x80);
            value >>>= 7;
        }
        write(value);
    }

    public int m_130242_() {
        int value = 0;
        // Minecraft rejects VarInts longer than five bytes; this loop has no such cap.
        for (int shift = 0; ; shift += 7) {
            byte b = buf[readIndex++];
            value |= (b & 0x7F) << shift;
            if (b >= 0) {
                return value;
            }
        }
    }

    public void m_130070_(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        writeBytes(bytes);
    }

    public String m_130277_() {
        // Minecraft's maximum string length is not checked here.
        int length = m_130242_();
        String text = new String(buf, readIndex, length, StandardCharsets.UTF_8);
        readIndex += length;
        return text;
    }
}

// Stand-in for the Bixolon common library's WLAN buffer helper: zero-fills a fixed-size setting buffer, then writes the value from its start.
package com.bixolon.commonlib.setting.wlan.utils;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class ByteBufferUtils {
    private static ByteBuffer clear(ByteBuffer buffer) {
        Arrays.fill(buffer.array(), (byte) 0);
        buffer.rewind();
        return buffer;
    }

    public static void clearThenSetStringToByteBuffer(ByteBuffer buffer, String value) {
        byte[] bytes = value.getBytes();
        clear(buffer).put(bytes, 0, Math.min(bytes.length, buffer.capacity()));
    }

    public static void clearThenSetIpAddressToByteBuffer(ByteBuffer buffer, InetAddress address) {
        clear(buffer).put(address.getAddress(), 0, buffer.capacity());
    }

    public static void clearThenSetShortToByteBuffer(ByteBuffer buffer, short value) {
        clear(buffer).putShort(value);
    }
}

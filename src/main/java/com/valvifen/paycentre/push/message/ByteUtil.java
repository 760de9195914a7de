/*
 * Converts between Java integers and their big-endian byte form: readShort and readInt assemble 2
 * or 4 bytes read from an array offset, while intToBytes and shortToBytes return new arrays.
 * MessageReader and MessageItem use these to parse and build the wire format.
 */
package com.valvifen.paycentre.push.message;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 字节工具类
 */
public final class ByteUtil {

    /**
     * 从字节数组中截取2字节转换为Short
     *
     * @param data  字节数组
     * @param start 开始截取的下标位置
     * @return short
     */
    public static short readShort(byte[] data, int start) {
        // The caller must keep start + 1 inside data. For example, bytes 0x01 then 0x02 give 258.
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.put(data[start]);
        buffer.put(data[start + 1]);
        return buffer.getShort(0);
    }

    public static byte[] intToBytes(int value) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(value);
        // flip does not change what array() returns, so the whole 4-byte backing array comes back.
        // For example, 258 gives {0, 0, 1, 2}.
        buffer.flip();
        return buffer.array();
    }

    public static byte[] shortToBytes(short value) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putShort(value);
        buffer.flip();
        return buffer.array();
    }

    public static int readInt(byte[] data, int offset) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.put(data[offset]);
        buffer.put(data[offset + 1]);
        buffer.put(data[offset + 2]);
        buffer.put(data[offset + 3]);
        return buffer.getInt(0);
    }
}

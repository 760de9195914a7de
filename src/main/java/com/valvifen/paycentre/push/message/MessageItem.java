/*
 * One pushed message: a numeric id plus raw payload bytes, which encode lays out in the same
 * record form that MessageReader parses.
 */
package com.valvifen.paycentre.push.message;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MessageItem {

    public long messageId;
    private byte[] payload;

    public MessageItem(long id, byte[] payloadItem) {
        this.messageId = id;
        this.payload = payloadItem;
    }

    public String payloadAsString() {
        // Decodes with the platform default charset.
        return new String(this.payload);
    }

    public byte[] encode() {
        long id = this.messageId;
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putLong(id);
        buffer.flip();
        byte[] value = buffer.array();
        byte[] b = ByteUtil.intToBytes(this.payload.length);
        // The layout is an 8-byte big-endian id, then a 4-byte big-endian payload length, then the
        // payload. A 3-byte payload yields 15 bytes, with length field 00 00 00 03.
        byte[] result = new byte[8 + 4 + this.payload.length];
        int i, j;
        for (i = 0; i < value.length; i++) {
            result[i + 8 - value.length] = value[i];
        }
        int step = 8;
        for (j = 0; j < 4; j++) {
            result[j + step] = b[j];
        }
        step = 12;
        for (i = 0; i < this.payload.length; i++) {
            result[i + step] = payload[i];
        }
        return result;
    }
}

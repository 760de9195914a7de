/*
 * Parses push frames from a stream. An 8-byte big-endian header (version short, property length
 * short, data length int) is followed by a property block of "key:value" lines and a data block of
 * message records. read blocks until a whole frame has arrived, fills a PushFrame with the
 * properties and one MessageItem per record, and turns oversize frames and out-of-memory into
 * IOException.
 */
package com.valvifen.paycentre.push.message;

import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public final class MessageReader {

    private DataInputStream input;
    /**
     * This version is stamped on every frame built here; the version field read from the header is
     * only logged.
     */
    private short version;

    public MessageReader(InputStream is, short ver) {
        input = new DataInputStream(is);
        version = ver;
    }

    public PushFrame read() throws IOException {
        int prop_len;
        try {
            short property_length;
            short proVersion;
            byte[] properties;
            properties = new byte[8];
            try {
                // readFully blocks until all 8 bytes arrive, and throws if the stream ends first.
                input.readFully(properties);
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
            String pro = "";
            for (byte property : properties) {
                pro += (property + " ");
            }
            Log.d("inputStream read", pro);
            proVersion = ByteUtil.readShort(properties, 0);
            property_length = ByteUtil.readShort(properties, 2);
            int data_length = ByteUtil.readInt(properties, 4);
            Log.e("MessageInputStream ", "MessageInputStream version ==" + proVersion + "   " + property_length + "  " + data_length);
            // The combined size is capped at 1,048,576 bytes. A larger frame closes the stream, so
            // no further frames can be read from it.
            if (property_length + data_length > 1 * 1024 * 1024) {
                input.close();
                throw new IOException(
                        "Unexpected messages received from server."
                );
            }
            PushFrame frame = new PushFrame(version);
            // When both lengths are zero, no body is read and no items are added.
            if (property_length + data_length > 0) {
                properties = new byte[property_length + data_length];
                input.readFully(properties);
                if (property_length > 0) {
                    String str = new String(properties, 0, property_length, Charset.defaultCharset());
                    Log.e("MessageInputStream ", "MessageInputStream version ==  " + str);
                    // Lines are split on \n, then each line at its first colon, so "a:b:c" sets
                    // key a to "b:c". Lines with no colon are skipped.
                    String[] propertys = str.split("\n");
                    for (String property : propertys) {
                        String[] value = property.split(":", 2);
                        if (value.length == 2) {
                            frame.setProperty(value[0], value[1]);
                        }
                    }
                }
                if (data_length > 0) {
                    prop_len = property_length;
                    // Records follow the properties back to back. With property_length 5 and
                    // data_length 14, one record takes its id from bytes 5–12, a length of 2 from
                    // bytes 13–16 and its payload from bytes 17–18; prop_len then reaches 19 and
                    // the loop ends.
                    while (prop_len < property_length + data_length) {
                        ByteBuffer buffer = ByteBuffer.allocate(8);
                        buffer.order(ByteOrder.BIG_ENDIAN);
                        buffer.put(properties[prop_len]);
                        buffer.put(properties[prop_len + 1]);
                        buffer.put(properties[prop_len + 2]);
                        buffer.put(properties[prop_len + 3]);
                        buffer.put(properties[prop_len + 4]);
                        buffer.put(properties[prop_len + 5]);
                        buffer.put(properties[prop_len + 6]);
                        buffer.put(properties[prop_len + 7]);
                        long mid = buffer.getLong(0);
                        prop_len += 8;
                        int mlen = ByteUtil.readInt(properties, prop_len);
                        prop_len += 4;
                        byte[] b = new byte[mlen];
                        if (mlen > 0) {
                            for (int j = 0; j < mlen; j++) {
                                b[j] = properties[j + prop_len];
                            }
                        }
                        prop_len += mlen;
                        MessageItem messageItem = new MessageItem(mid, b);
                        frame.messages.add(messageItem);
                    }
                }
            }
            return frame;
        } catch (OutOfMemoryError e) {
            throw new IOException("Unexpected received messages oom.");
        }
    }
}

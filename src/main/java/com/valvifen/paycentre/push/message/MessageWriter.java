/*
 * Serializes a PushFrame with its encode method and writes the bytes to the stream in one call,
 * without flushing.
 */
package com.valvifen.paycentre.push.message;

import java.io.IOException;
import java.io.OutputStream;

public final class MessageWriter {

    private OutputStream output;

    public MessageWriter(OutputStream os) {
        output = os;
    }

    public void write(
            PushFrame frame
    ) throws IOException {
        byte[] data = frame.encode();
        output.write(data);
    }
}

package com.valvifen.paycentre.push.message;

import java.io.IOException;
import java.io.OutputStream;

public final class MessageWriter {

    private OutputStream output;

    public MessageWriter(OutputStream os) {
        output = os;
    }

    public void write(
            Message2 m2
    ) throws IOException {
        byte[] data = m2.encode();
        output.write(data);
    }
}

/*
 * Inflates a whole GZIP byte array in memory into a new byte array.
 */
package com.zentero.framework.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public final class CompressUtils {

    private CompressUtils() {
    }

    /**
     * Throws IOException if data lacks a GZIP header or is truncated or corrupt.
     */
    public static byte[] decompress(byte[] data) throws IOException {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The finally frees the inflater even when a read fails.
            in.close();
        }
    }
}

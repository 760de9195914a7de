// Stands in for the app's servers: the images the stand-in server serves, drawn as PNG.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Builds an in-memory 8-bit RGB PNG: each row starts with filter byte 0 and repeats one colour
 * interpolated per channel from top to bottom, and chunk frames IHDR, zlib-compressed IDAT and
 * IEND with length and CRC-32.
 */
final class Png {

    /** A width x height RGB image fading from top (0xRRGGBB) to bottom. */
    static byte[] gradient(int width, int height, int top, int bottom) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream pixels = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + width * 3];
                for (int y = 0; y < height; y++) {
                    for (int c = 0; c < 3; c++) {
                        int shift = 16 - 8 * c;
                        int from = (top >> shift) & 0xff;
                        int to = (bottom >> shift) & 0xff;
                        byte value = (byte) (from + (to - from) * y / Math.max(1, height - 1));
                        for (int x = 0; x < width; x++) {
                            row[1 + x * 3 + c] = value;
                        }
                    }
                    pixels.write(row);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[] {8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}

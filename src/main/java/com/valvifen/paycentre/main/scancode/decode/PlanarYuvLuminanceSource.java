/*
 * Exposes a rectangular crop of a luminance byte plane, stored row by row with dataWidth bytes per
 * row, as a zxing LuminanceSource. getMatrix returns the crop as one array, getRow returns one
 * cropped row, and toBitmap renders the crop as an opaque grey Bitmap. Each of them finds pixel
 * (x, y) of the crop at (y + top) * dataWidth + left + x.
 */
package com.valvifen.paycentre.main.scancode.decode;

import android.graphics.Bitmap;

public final class PlanarYuvLuminanceSource extends com.google.zxing.LuminanceSource {
    private final byte[] yuvData;
    private final int dataWidth;
    private final int dataHeight;
    private final int left;
    private final int top;

    public PlanarYuvLuminanceSource(byte[] yuvData, int dataWidth,
                                    int dataHeight, int left, int top, int width, int height) {
        super(width, height);

        // Only the right and bottom edges are checked: left 20 with width 90 in a 100-wide image
        // gives 110 > 100 and throws.
        if (left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }

        this.yuvData = yuvData;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
    }

    @Override
    public final byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();

        // If the caller asks for the entire underlying image, save the copy and give them the
        // original data.
        if (width == dataWidth && height == dataHeight) {
            return yuvData;
        }

        int area = width * height;
        byte[] matrix = new byte[area];
        // Start of the crop in the source: with top 10, left 5 and dataWidth 100 it is 1005.
        int inputOffset = top * dataWidth + left;

        // If the width matches the full width of the underlying data, perform a
        // single copy.
        if (width == dataWidth) {
            // With full-width rows the crop is contiguous, so one copy of width * height bytes
            // from the first cropped row is enough.
            System.arraycopy(yuvData, inputOffset, matrix, 0, area);
            return matrix;
        }

        // Otherwise copy one cropped row at a time.
        byte[] yuv = yuvData;
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
            inputOffset += dataWidth;
        }
        return matrix;
    }

    @Override
    public final byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // The caller's array is reused when it is long enough; otherwise a new one of exactly
        // width bytes is made.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        int offset = (y + top) * dataWidth + left;
        System.arraycopy(yuvData, offset, row, 0, width);
        return row;
    }

    public final Bitmap toBitmap() {
        int[] pixels;
        int width;
        int height;
        width = getWidth();
        height = getHeight();
        pixels = new int[width * height];
        byte yuv[] = yuvData;
        int inputOffset = top * dataWidth + left;
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            for (int x = 0; x < width; x++) {
                int grey = yuv[inputOffset + x] & 0xff;
                // Multiplying by 0x00010101 copies the grey value into red, green and blue, and
                // the alpha byte makes the pixel opaque: grey 0x80 gives 0xFF808080.
                pixels[outputOffset + x] = 0xFF000000 | grey * 0x00010101;
            }
            inputOffset += dataWidth;
        }
        Bitmap localBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        localBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return localBitmap;
    }
}

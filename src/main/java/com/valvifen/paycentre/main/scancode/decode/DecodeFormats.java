/*
 * Groups zxing barcode formats into shared, fixed lists built once in the static initializer. The
 * decode threads combine the product, QR code and Data Matrix lists into one set of allowed
 * formats.
 */
package com.valvifen.paycentre.main.scancode.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;

public final class DecodeFormats {
    public static final Vector ONE_D_FORMATS;
    public static final Vector PRODUCT_FORMATS;
    public static final Vector QR_CODE_FORMATS;
    public static final Vector DATA_MATRIX_FORMATS;

    static {
        ONE_D_FORMATS = new Vector<>(5);
        ONE_D_FORMATS.add(BarcodeFormat.UPC_A);
        ONE_D_FORMATS.add(BarcodeFormat.UPC_E);
        ONE_D_FORMATS.add(BarcodeFormat.EAN_13);
        ONE_D_FORMATS.add(BarcodeFormat.EAN_8);
        ONE_D_FORMATS.add(BarcodeFormat.RSS_14);

        // Product formats are the five one-dimensional formats plus four more, nine entries in
        // total, so the capacity is exactly 5 + 4.
        PRODUCT_FORMATS = new Vector<>(ONE_D_FORMATS.size() + 4);
        PRODUCT_FORMATS.addAll(ONE_D_FORMATS);
        PRODUCT_FORMATS.add(BarcodeFormat.CODE_39);
        PRODUCT_FORMATS.add(BarcodeFormat.CODE_93);
        PRODUCT_FORMATS.add(BarcodeFormat.CODE_128);
        PRODUCT_FORMATS.add(BarcodeFormat.ITF);

        QR_CODE_FORMATS = new Vector<>(1);
        QR_CODE_FORMATS.add(BarcodeFormat.QR_CODE);

        DATA_MATRIX_FORMATS = new Vector<>(1);
        DATA_MATRIX_FORMATS.add(BarcodeFormat.DATA_MATRIX);
    }
}

package com.valvifen.paycentre.main.scancode.decode;

import com.a.a.a_2;

import java.util.Vector;

/**
 * Format groups used for decode hints. PRODUCT_FORMATS copies whatever ONE_D_FORMATS holds at that
 * point and adds four more entries.
 */
public final class DecodeFormats {
    public static final Vector ONE_D_FORMATS;
    public static final Vector PRODUCT_FORMATS;
    public static final Vector QR_CODE_FORMATS;
    public static final Vector DATA_MATRIX_FORMATS;

    static {
        ONE_D_FORMATS = new Vector<>(5);
        ONE_D_FORMATS.add(a_2.d);
        ONE_D_FORMATS.add(a_2.c);
        ONE_D_FORMATS.add(a_2.f);
        ONE_D_FORMATS.add(a_2.e);
        ONE_D_FORMATS.add(a_2.m);

        // A capacity of 5 + 4 = 9 holds both parts without growing.
        PRODUCT_FORMATS = new Vector<>(ONE_D_FORMATS.size() + 4);
        PRODUCT_FORMATS.addAll(ONE_D_FORMATS);
        PRODUCT_FORMATS.add(a_2.i);
        PRODUCT_FORMATS.add(a_2.j);
        PRODUCT_FORMATS.add(a_2.h);
        PRODUCT_FORMATS.add(a_2.l);

        QR_CODE_FORMATS = new Vector<>(1);
        QR_CODE_FORMATS.add(a_2.a);

        DATA_MATRIX_FORMATS = new Vector<>(1);
        DATA_MATRIX_FORMATS.add(a_2.b);
    }
}

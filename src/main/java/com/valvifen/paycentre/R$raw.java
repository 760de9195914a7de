/*
 * Holds one public int constant, beep, that other code reads.
 */
package com.valvifen.paycentre;

public final class R$raw {
    public static final int beep = 0x7f050000;
}

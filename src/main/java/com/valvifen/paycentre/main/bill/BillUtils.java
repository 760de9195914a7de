/*
 * Has no members; its only code is an empty public constructor.
 */
package com.valvifen.paycentre.main.bill;

public final class BillUtils {

    public BillUtils() {
    }

}

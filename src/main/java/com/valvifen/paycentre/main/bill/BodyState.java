/*
 * Body display states that BillBaseFragment maps onto its state layout.
 */
package com.valvifen.paycentre.main.bill;

public enum BodyState {
    normal, nodata, exception, loading
}

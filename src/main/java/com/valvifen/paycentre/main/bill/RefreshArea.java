/*
 * Which part of the bill screen started a request; its result is routed by this value.
 */
package com.valvifen.paycentre.main.bill;

public enum RefreshArea {
    BODY_AREA, LIST_PULL_DOWN, LIST_SCROLL
}

/*
 * Empty final class with no fields or methods.
 */
package com.valvifen.paycentre.main.lightapp.mobilecharge;

public final class EmptyMarker {
}

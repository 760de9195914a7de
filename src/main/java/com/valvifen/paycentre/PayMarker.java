/*
 * Empty marker interface with no methods, so implementing it adds no behaviour.
 */
package com.valvifen.paycentre;

public abstract interface PayMarker {

}

/*
 * Holds a gesture point's x and y, plus sequence and ring index values that the constructor leaves
 * at zero.
 */
package com.valvifen.paycentre.main.security.gesture;

public final class GesturePoint {
    
    public float pointX;

    public float pointY;

    public int sequence;

    public int ringIndex;

    public GesturePoint(final float x, final float y) {
        this.pointX = x;
        this.pointY = y;
    }
}

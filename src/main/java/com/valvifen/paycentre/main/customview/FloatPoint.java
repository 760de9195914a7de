/*
 * Mutable float x, y pair; the empty constructor leaves both at 0.
 */
package com.valvifen.paycentre.main.customview;

final class FloatPoint {
	public float x;
    public float y;

    public FloatPoint() {
    }

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

/*
 * Holds a start point and an end point in public mutable fields.
 */
package com.valvifen.paycentre.main.customview;

import android.graphics.Point;

final class PointPair {
	public Point start;
	public Point end;

	public PointPair(Point s, Point e) {
		this.start = s;
		this.end = e;
	}
}

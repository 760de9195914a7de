/*
 * Draws a gray background and three filled triangles over it. On the left, a triangle points right
 * from the full left edge to a tip 20dp in at mid-height. On the right, two triangles fill the
 * top-right and bottom-right corners, each starting 5dp from the left edge and meeting at the
 * right edge's midpoint. No colour is set on either paint in this file.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.valvifen.paycentre.R;
import com.zentero.framework.util.AppUtils;

public class CenMobileChargeTriangleView extends View {

    public CenMobileChargeTriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftPaint.setAntiAlias(true);
        rightPaint.setAntiAlias(true);
        leftPaint.setStyle(Paint.Style.FILL);
        rightPaint.setStyle(Paint.Style.FILL);
    }

    private Paint leftPaint = new Paint();

    private Paint rightPaint = new Paint();

    private int backgroundColor = getResources().getColor(R.color.cen_gray);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is painted before the triangles on every draw so the triangles sit on top
        // of it.
        canvas.drawColor(backgroundColor);
        // The paths are rebuilt on each draw from the current size, so they follow size changes
        // without extra bookkeeping.
        Path left = new Path();
        left.moveTo(0, 0);
        // For a view 60px tall, the left triangle runs (0,0) to (20dp,30) to (0,60).
        left.lineTo(AppUtils.dip2px(getContext(), 20), getHeight() / 2);
        left.lineTo(0, getHeight());
        left.close();
        canvas.drawPath(left, leftPaint);

        Path top = new Path();
        // The top triangle's corners are (5dp,0), (width,0) and (width,height/2), and the bottom
        // triangle mirrors it below mid-height.
        top.moveTo(0 + AppUtils.dip2px(getContext(), 5), 0);
        top.lineTo(getWidth(), 0);
        top.lineTo(getWidth(), getHeight() / 2);
        top.close();
        canvas.drawPath(top, rightPaint);

        Path bottom = new Path();
        bottom.moveTo(0 + AppUtils.dip2px(getContext(), 5), getHeight());
        bottom.lineTo(getWidth(), getHeight());
        bottom.lineTo(getWidth(), getHeight() / 2);
        bottom.close();
        canvas.drawPath(bottom, rightPaint);
    }
}

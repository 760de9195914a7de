/*
 * Draws a centered row of bars, one per banner page, with the current page in the primary color
 * and the rest in grey. setCount and setCurrent each store their value and trigger a redraw.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valvifen.paycentre.R;
import com.zentero.framework.util.AppUtils;

public class CenGameCenterBannerIndicator extends View {
    private int count;
    private int current;
    private Paint selectedPaint = new Paint();
    private Paint normalPaint;

    public CenGameCenterBannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(getResources().getColor(
                R.color.cen_gamecenter_primary_color));
        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(Color.rgb(213, 213, 213));
    }

    public final void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public final void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = AppUtils.dip2px(getContext(), 12.0f);
        int margin = AppUtils.dip2px(getContext(), 3.0f);
        // center the row of indicator bars horizontally
        int startX = (getWidth() - size * count - (count - 1) * margin) / 2;
        // A count of 0 draws nothing, and a current outside 0 to count-1 leaves every bar grey.
        for (int i = 0; i < count; i++) {
            canvas.drawRect(startX, 0, startX + size, getBottom(), i == current ? selectedPaint
                    : normalPaint);
            startX += size + margin;
        }
    }
}

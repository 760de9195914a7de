/*
 * Draws a horizontal download bar. A grey background covers the whole view, a filled part grows
 * with the progress percentage, and the white percentage text sits inside or just after the filled
 * part.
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

public class CenGameCenterDownloadProgress extends View {
    private Paint progressPaint = new Paint();
    private Paint backgroundPaint;
    private Paint textPaint;
    private int progress;

    public CenGameCenterDownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(getResources().getColor(
                R.color.cen_gamecenter_primary_color));
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.rgb(0xca, 0xca, 0xca));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(AppUtils.dip2px(getContext(), 14.0f));
    }

    public final void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Progress is read as a percentage of the view width, e.g. 25 on a 400px view fills 100px.
        int width = (int) (progress / 100.0f * getWidth());
        // The switch point is measured from the widest label, "100%", so it doesn't move as the
        // digits change.
        int textWidth = (int) textPaint.measureText("100%");
        canvas.drawPaint(backgroundPaint);
        canvas.drawRect(0, 0, width, getHeight(), progressPaint);
        // draw the label after the bar while the bar is too short to hold it
        if (AppUtils.dip2px(getContext(), 5.0f) + textWidth > width) {
            canvas.drawText(progress + "%",
                    width + AppUtils.dip2px(getContext(), 5.0f), getHeight() / 3 * 2,
                    textPaint);
        } else {
            canvas.drawText(progress + "%",
                    width - textWidth - AppUtils.dip2px(getContext(), 5.0f),
                    getHeight() / 3 * 2, textPaint);
        }
    }

}

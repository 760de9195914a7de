/*
 * Draws the guide's row of four page dots, centred across the view's width, with the dot at the
 * selected index filled in a second colour. setSelectedIndex stores the index and forces a redraw.
 */
package com.valvifen.paycentre.main.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

final class PageIndicatorView extends View {
    final CenGuideActivity activity;
    private Paint normalPaint = new Paint();
    private Paint selectedPaint;
    private int selectedIndex;

    public PageIndicatorView(CenGuideActivity activity, Context context) {
        super(context);
        this.activity = activity;
        normalPaint.setAntiAlias(true);
        normalPaint.setARGB(0xFF, 0xE0, 0xE0, 0xE0);

        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setARGB(0xFF, 0x12, 0xC3, 0x3B);
    }

    final void setSelectedIndex(int index) {
        selectedIndex = index;
        // invalidate schedules onDraw, so the new colour shows on the next frame.
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getHeight()/2 uses integer division before converting to float, so a height of 21 gives
        // a radius of 10.
        float r = getHeight() / 2;
        float gap = r * 1.2f;
        // The four dots and three gaps are centred. A 300×20 view gives r=10 and gap=12, for a
        // total of 80+36=116 and a start x of (300-116)/2=92.
        int cx = (int) (getWidth() - 4 * (2 * r) - 3 * gap) / 2;
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(cx + r, getHeight() / 2, r, selectedIndex == i ? selectedPaint : normalPaint);
            // Each step moves 2r+gap, which is 32 in that example, so the dot centres fall at 102,
            // 134, 166 and 198.
            cx = (int) (cx + (2 * r + gap));
        }
    }
}

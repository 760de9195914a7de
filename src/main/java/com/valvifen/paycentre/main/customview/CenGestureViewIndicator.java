/*
 * Shows a small 3x3 preview of the gesture being entered, with one ImageView per grid point. As a
 * SelectionListener it switches a cell to the active bitmap when onSelect reports that point's
 * number, and puts every cell back to the idle bitmap on onCancel.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvifen.paycentre.R;
import com.zentero.framework.util.AppUtils;

public final class CenGestureViewIndicator extends RelativeLayout implements SelectionListener {

    private Bitmap activeBitmap;
    private Bitmap idleBitmap;
    /**
     * Index i is the cell for point sequence number i, so ivCell1 to ivCell9 must follow the
     * gesture grid's row-by-row numbering.
     */
    private ImageView[] indicatorViews = new ImageView[9];

    public CenGestureViewIndicator(Context context) {
        super(context);
        initViews();
    }

    public CenGestureViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CenGestureViewIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.cen_view_gesture_indicator, this);
        this.indicatorViews[0] = (ImageView) findViewById(R.id.ivCell1);
        this.indicatorViews[1] = (ImageView) findViewById(R.id.ivCell2);
        this.indicatorViews[2] = (ImageView) findViewById(R.id.ivCell3);
        this.indicatorViews[3] = (ImageView) findViewById(R.id.ivCell4);
        this.indicatorViews[4] = (ImageView) findViewById(R.id.ivCell5);
        this.indicatorViews[5] = (ImageView) findViewById(R.id.ivCell6);
        this.indicatorViews[6] = (ImageView) findViewById(R.id.ivCell7);
        this.indicatorViews[7] = (ImageView) findViewById(R.id.ivCell8);
        this.indicatorViews[8] = (ImageView) findViewById(R.id.ivCell9);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        float designWidth = 720.0f;
        // Both bitmaps are scaled from a 720 px wide design; a 1080 px wide screen gives a factor
        // of 1.5.
        float scale = screenWidth / designWidth;
        activeBitmap = AppUtils.scaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.unlock_gesture_cell_selected), scale);
        idleBitmap = AppUtils.scaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.unlock_gesture_cell_normal), scale);
        // The preview starts with every cell idle.
        onCancel();
    }

    @Override
    public final void onCancel() {
        for (int i = 0; i < indicatorViews.length; i++) {
            ImageView imageView = indicatorViews[i];
            imageView.setImageBitmap(idleBitmap);
        }
    }

    @Override
    public final void onSelect(int index) {
        // Numbers outside 0 to 8 are ignored rather than indexing past the array.
        if (index >= 0 && index <= 8) {
            ImageView imageView = indicatorViews[index];
            imageView.setImageBitmap(activeBitmap);
        }
    }
}

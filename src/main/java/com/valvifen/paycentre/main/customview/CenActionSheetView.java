/*
 * Shows its children as a sheet that slides up from the bottom over a black dim layer. The show
 * and dismiss calls hand the work to an ActionSheetAnimator built with this view, which moves
 * between ActionSheetState values. Each child is drawn with a vertical offset and dim level worked
 * out from dimAlpha, which is package-visible so code in this package can change it. A dismiss
 * stores its listener in dismissCallback before the transition starts.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Action sheet popup implementation.
 */
public class CenActionSheetView extends RelativeLayout {

    private ActionSheetAnimator stateController;
    ActionSheetDismissListener dismissCallback;
    int dimAlpha = 0;

    public CenActionSheetView(Context context) {
        super(context);
        initialize();
    }

    public CenActionSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        // ViewGroups skip their own drawing by default, and clearing this flag turns it back on.
        setWillNotDraw(false);
        this.stateController = new ActionSheetAnimator(this);
    }

    public final void show() {
        this.stateController.transitionTo(ActionSheetState.SHOWING);
    }

    public final void dismiss(ActionSheetDismissListener listener) {
        // Each dismiss call replaces any listener stored by an earlier call.
        this.dismissCallback = listener;
        this.stateController.transitionTo(ActionSheetState.DISMISSING);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The offset is based on the tallest child, so every child moves by the same amount.
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++)  {
            int height = getChildAt(i).getHeight();
            if (height > maxHeight) maxHeight = height;
        }

        // Saving and restoring keeps this child's translation from leaking into the next child
        // drawn.
        canvas.save();

        // The division is done in floats. At dimAlpha 0 the factor is 1 and children move down by
        // the full gap (height minus tallest child). At 75 they move by half the gap, and at 150
        // they don't move.
        float dimming = 1f - dimAlpha/150f;
        canvas.translate(0, (float)(getHeight() - maxHeight) * dimming);
        // The fill covers the whole clip, whatever the translation.
        canvas.drawARGB(dimAlpha, 0, 0, 0);

        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restore();

        return result;
    }

    @Override
    protected void onAttachedToWindow() {
        // Re-attaching resets the animator and then re-enters the state it was in, so that state's
        // transition runs again from the start.
        ActionSheetState oldState = this.stateController.getState();
        this.stateController.reset();
        this.stateController.transitionTo(oldState);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        this.stateController.reset();
        super.onDetachedFromWindow();
    }
}

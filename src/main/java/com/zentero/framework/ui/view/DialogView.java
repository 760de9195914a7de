/*
 * A full-screen LinearLayout that centres a dialog card inflated from a layout resource. It fills
 * in the card's title, content and one or two buttons, and draws a dim background and a scale
 * whose values DialogAnimator writes. show and dismiss only ask the animator to change state; the
 * animator calls the listener passed to dismiss when the dismiss animation ends. A
 * KeyboardLayoutListener registered on the activity's content view moves the card when the soft
 * keyboard appears. The context must be an Activity.
 */
package com.zentero.framework.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentero.framework.R;
import com.zentero.framework.util.AppUtils;

final class DialogView extends LinearLayout {

    final MessageDialog owner;
    /**
     * Dim level from 0 to 150 and card scale are written each frame by DialogAnimator and read in
     * drawChild.
     */
    int alpha = 0;
    float scale;
    View contentView;
    LinearLayout doubleButtonLayout;
    /**
     * Set by dismiss and invoked by DialogAnimator once the dismiss animation finishes.
     */
    DialogDismissListener listener;
    private DialogAnimator animator;
    private TextView titleView;
    private LinearLayout contentLayout;
    private LinearLayout singleButtonLayout;
    private String confirmText;
    private String cancelText;
    private OnClickListener confirmListener;
    private OnClickListener cancelListener;

    public DialogView(MessageDialog owner, Context context) {
        super(context);
        this.owner = owner;
        this.setGravity(Gravity.CENTER);
        this.setWillNotDraw(false);
        animator = new DialogAnimator(this);
        this.removeAllViews();
        contentView = inflate(getContext(), R.layout.qihoo_pay_frame_titlecontent_dialog, null);
        // 宽度变化， 高度wrap
        int width = (int) AppUtils.getScreenWidth(getContext());
        int height = (int) AppUtils.getScreenHeight(getContext());
        // The card width is 90% of the shorter screen side, so it fits in both orientations; for
        // example, 1080×1920 gives 972 px.
        float size = width > height ? height * 0.9f : width * 0.9f;
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams((int) size,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        this.addView(contentView, layoutParam);
        titleView = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.ll_dialog_content);
        doubleButtonLayout = (LinearLayout) contentView.findViewById(R.id.ll_dialog_btn_double);
        singleButtonLayout = (LinearLayout) contentView.findViewById(R.id.ll_dialog_btn_single);
        // A context that is not an Activity throws ClassCastException here.
        View root = ((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, root));
    }

    private void updateButtons() {
        // With both listeners the two-button row is shown; with exactly one, the single button is
        // shown. With neither, both rows keep the visibility the layout gave them.
        if (confirmListener != null && cancelListener != null) {
            Button confirm = (Button) doubleButtonLayout.findViewById(R.id.btn_dialog_confirm);
            Button cancel = (Button) doubleButtonLayout.findViewById(R.id.btn_dialog_cancel);
            confirm.setText(confirmText);
            confirm.setOnClickListener(confirmListener);
            cancel.setText(cancelText);
            cancel.setOnClickListener(cancelListener);
            doubleButtonLayout.setVisibility(VISIBLE);
            singleButtonLayout.setVisibility(GONE);
        } else if (confirmListener != null || cancelListener != null) {
            Button single = (Button) singleButtonLayout.findViewById(R.id.btn_dialog);
            // Text and listener are picked separately: a null confirmText falls back to cancelText
            // whichever listener is used.
            single.setText(confirmText != null ? confirmText : cancelText);
            single.setOnClickListener(confirmListener != null ? confirmListener : cancelListener);
            doubleButtonLayout.setVisibility(GONE);
            singleButtonLayout.setVisibility(VISIBLE);
        }
    }

    public final void show() {
        // Buttons are refreshed before the animation starts so values set earlier by the setters
        // take effect.
        updateButtons();
        this.animator.transitionTo(DialogState.SHOWING);
    }

    public final void setContent(View content) {
        this.contentLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = null;
        // The content's own params are reused and forced to fill the area. If they are null or of
        // another type, the field write or the cast throws and new MATCH_PARENT params are used
        // instead.
        try {
            layoutParams = (LinearLayout.LayoutParams) content.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        } catch (Exception e) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        contentLayout.addView(content, layoutParams);
    }

    public final void dismiss(DialogDismissListener dismissListener) {
        // Each call replaces the stored listener, so only the latest dismiss caller is notified.
        this.listener = dismissListener;
        this.animator.transitionTo(DialogState.DISMISSING);
    }

    public final void setTitle(String title) {
        titleView.setText(title);
    }

    public final void setConfirmButton(String confirmText, OnClickListener listener) {
        this.confirmText = confirmText;
        confirmListener = listener;
        updateButtons();
    }

    public final void setCancelButton(String cancelText, OnClickListener listener) {
        this.cancelText = cancelText;
        cancelListener = listener;
        updateButtons();
    }

    protected final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        canvas.save();
        // Scaling about the view's centre makes the card grow and shrink in place.
        canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);
        // The dim fill is drawn before the child, so it sits behind the card.
        canvas.drawARGB(alpha, 0, 0, 0);
        boolean rvl = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return rvl;
    }

    protected final void onAttachedToWindow() {
        // A reattach restarts the saved state from NONE. SHOWING and DISMISSING begin again at
        // elapsed 0. A NORMAL state matches no branch in transitionTo, so it stays NONE.
        DialogState state = animator.getState();
        animator.reset();
        this.animator.transitionTo(state);
        super.onAttachedToWindow();
    }

    protected final void onDetachedFromWindow() {
        // Stops any posted frame and drops to NONE, so the Runnable does not keep running for a
        // detached view.
        this.animator.reset();
        super.onDetachedFromWindow();
    }
}

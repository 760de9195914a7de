package com.zentero.framework.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Modal card dialog in a window of its own over the activity: a title, a content view and one or
 * two buttons, drawn by DialogView over its own dimmed backdrop. It pops in on show and shrinks
 * away on dismiss; an activity that finishes takes it down at once with dismissOnFinish.
 */
public class MessageDialog extends Dialog {

    private final DialogView dialogView;
    private boolean cancelable = true;

    public MessageDialog(Activity activity) {
        this(activity, false);
    }

    /**
     * fullscreen hides the status bar over the dialog too, for an activity shown full screen.
     */
    public MessageDialog(Activity activity, boolean fullscreen) {
        super(activity, fullscreen ? android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
                : android.R.style.Theme_Translucent_NoTitleBar);
        dialogView = new DialogView(this, activity);
        // The card takes its own taps, so only taps on the backdrop reach onTouchEvent.
        dialogView.contentView.setClickable(true);
        super.setContentView(dialogView);
    }

    public final void setTitleText(String title) {
        dialogView.setTitle(title);
    }

    /**
     * The view goes into the card below the title. A null view leaves the card without content.
     */
    @Override
    public final void setContentView(View view) {
        if (view != null) {
            dialogView.setContent(view);
        }
    }

    /**
     * The button calls the callback and leaves the dialog open; the callback dismisses it. A null
     * callback removes the button.
     */
    public final void setPositiveButton(String text, ClickCallback callback) {
        dialogView.setConfirmButton(text, callback);
    }

    public final void setNegativeButton(String text, ClickCallback callback) {
        dialogView.setCancelButton(text, callback);
    }

    /**
     * A cancelable dialog closes on back and on a tap outside the card.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        super.setCancelable(cancelable);
    }

    @Override
    public void show() {
        super.show();
        dialogView.show();
    }

    /**
     * The card shrinks away first; DialogDismissListener takes the window down after.
     */
    @Override
    public void dismiss() {
        if (isShowing()) {
            dialogView.dismiss(new DialogDismissListener(this));
        }
    }

    /**
     * Takes the window down at once, with no animation, so a finishing activity leaks no window.
     */
    public final void dismissOnFinish() {
        super.dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view took get here, which are those on the backdrop.
        if (cancelable && event.getAction() == MotionEvent.ACTION_UP) {
            cancel();
            return true;
        }
        return super.onTouchEvent(event);
    }
}

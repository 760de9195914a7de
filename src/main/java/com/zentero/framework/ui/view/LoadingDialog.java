package com.zentero.framework.ui.view;

import android.app.Activity;
import android.app.Dialog;

/**
 * Blocking "加载中" overlay in a window of its own over the activity. LoadingView takes every touch
 * and back does not close it; it fades in on show and out on dismiss.
 */
public class LoadingDialog extends Dialog {

    private final LoadingView loadingView;

    public LoadingDialog(Activity activity) {
        this(activity, false);
    }

    /**
     * fullscreen hides the status bar over the overlay too, for an activity shown full screen.
     */
    public LoadingDialog(Activity activity, boolean fullscreen) {
        super(activity, fullscreen ? android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
                : android.R.style.Theme_Translucent_NoTitleBar);
        loadingView = new LoadingView(this, activity);
        setCancelable(false);
        setContentView(loadingView);
    }

    @Override
    public void show() {
        super.show();
        loadingView.show();
    }

    /**
     * The view fades out first; DismissListener takes the window down after.
     */
    @Override
    public void dismiss() {
        if (isShowing()) {
            loadingView.dismiss(new DismissListener(this));
        }
    }

    /**
     * Takes the window down at once, with no animation, so a finishing activity leaks no window.
     */
    public final void dismissOnFinish() {
        super.dismiss();
    }
}

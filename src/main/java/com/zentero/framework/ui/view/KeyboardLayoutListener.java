/*
 * Watches global layouts of the activity's content view and moves the dialog card by changing its
 * top margin when the soft keyboard appears or disappears. The keyboard counts as shown when the
 * height missing from the visible window frame, beyond the status bar, passes a threshold. The
 * layout is touched only when that flag changes.
 */
package com.zentero.framework.ui.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final DialogView dialog;
    final View rootView;
    private boolean wasKeyboardVisible;

    KeyboardLayoutListener(DialogView dialog, View rootView) {
        this.dialog = dialog;
        this.rootView = rootView;
    }

    @Override
    public final void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();
        int heightDifference = screenHeight - (r.bottom - r.top) - AppUtils.getStatusBarHeight(dialog.getContext());
        // More than 100 px missing counts as a keyboard; for example, a root of 1920, a visible
        // frame of 1100 and a status bar of 60 leave 760, which counts as visible.
        boolean isKeyboardVisible = heightDifference > 100;
        if (isKeyboardVisible != wasKeyboardVisible) {
            wasKeyboardVisible = isKeyboardVisible;
            try {
                LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) dialog.contentView.getLayoutParams();
                if (wasKeyboardVisible) {
                    int[] location = new int[2];
                    dialog.contentView.getLocationInWindow(location);
                    // A negative margin moves the card up by its window y, less the two-button
                    // row's top inside its parent.
                    layoutParam.topMargin = -location[1] + dialog.doubleButtonLayout.getTop();
                } else {
                    layoutParam.topMargin = 0;
                }
                dialog.contentView.setLayoutParams(layoutParam);
            } catch (Exception e) {
                QLog.debug("CenDialogView", "not big deal");
            }
        }
    }
}

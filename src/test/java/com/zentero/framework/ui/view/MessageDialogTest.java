/*
 * Verifies `MessageDialog` with one button and then two. With one callback it shows the title and
 * a single button. It ignores back when not cancelable and runs the callback on click. It stays
 * showing until its closing animation ends. With a positive and a negative button the
 * double-button row replaces the single one. The main looper is idled for a second so show and
 * dismiss animations run to completion.
 */
package com.zentero.framework.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentero.framework.R;
import com.zentero.framework.ui.ClickCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageDialogTest {

    /**
     * An instance field, because the anonymous callback cannot write to a local variable.
     */
    int clicks;

    @Test
    public void buttonCallsItsCallbackWhichDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final MessageDialog dialog = new MessageDialog(activity);
        dialog.setTitleText("提示");
        TextView content = new TextView(activity);
        content.setText("确定要退出吗？");
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.setPositiveButton("确定", new ClickCallback() {
            @Override
            public void onViewClick(View v) {
                clicks++;
                dialog.dismiss();
            }
        });
        dialog.show();
        // Lets the showing animation and any posted work finish before checking the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(dialog.isShowing());
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        // With a single button only, the double-button row stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_dialog_btn_double).getVisibility());
        Button button = (Button) dialog.findViewById(R.id.btn_dialog);
        assertEquals("确定", button.getText().toString());

        // not cancelable: back leaves it up
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        button.performClick();
        assertEquals(1, clicks);
        // the card shrinks away before the window goes
        assertTrue(dialog.isShowing());
        // One second of looper time covers the closing animation, after which the window is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void twoButtonsShowTheDoubleRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageDialog dialog = new MessageDialog(activity);
        ClickCallback none = new ClickCallback() {
        };
        dialog.setPositiveButton("取消", none);
        // The negative button's text is what appears on `btn_dialog_cancel`, as asserted below.
        dialog.setNegativeButton("确定", none);
        dialog.show();
        // Two buttons switch to the double row and hide the single one.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_dialog_btn_double).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_dialog_btn_single).getVisibility());
        assertEquals("确定", ((Button) dialog.findViewById(R.id.btn_dialog_cancel)).getText().toString());
    }
}

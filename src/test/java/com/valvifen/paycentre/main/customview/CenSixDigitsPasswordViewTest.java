/*
 * Checks the six-box password view under Robolectric. setUp focuses the first box and registers a
 * listener that keeps the last result and counts how often it comes. press sends a key's down and
 * up events to whichever box holds the focus, as a keyboard would. The tests type digits, delete
 * and clear, then check the boxes, the focus and the result.
 */
package com.valvifen.paycentre.main.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CenSixDigitsPasswordViewTest {

    private CenSixDigitsPasswordView view;

    private String result;

    /**
     * Counts onResult calls, to prove the listener fires once per six digits.
     */
    private int calls;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new CenSixDigitsPasswordView(activity);
        activity.setContentView(view);
        view.setOnCompleteListener(new ResultListener() {
            @Override
            public void onResult(String pwd) {
                result = pwd;
                calls++;
            }
        });
        // press needs a focused box, since findFocus returns null when none has the focus.
        view.digitInputs[0].requestFocus();
    }

    /** A key pressed on the keyboard goes to the box that has the focus. */
    private void press(int keyCode) {
        View focused = view.findFocus();
        focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void sixDigitsCompleteTheInputAndCallTheListenerOnce() {
        for (int key = KeyEvent.KEYCODE_1; key <= KeyEvent.KEYCODE_5; key++) {
            press(key);
        }
        // Five digits do not complete the input, so the listener has not been called.
        assertNull(result);
        press(KeyEvent.KEYCODE_6);

        assertEquals("123456", result);
        assertEquals(1, calls);
        // the boxes show only the mask
        for (EditText input : view.digitInputs) {
            assertEquals("\u25cf", input.getText().toString());
        }
    }

    @Test
    public void deleteClearsTheLastDigitTyped() {
        press(KeyEvent.KEYCODE_1);
        press(KeyEvent.KEYCODE_2);
        press(KeyEvent.KEYCODE_3);
        // DEL empties box 2, which held 3, and keeps the focus there, so 9 takes its place and 4,
        // 5, 6 fill the rest: 129456.
        press(KeyEvent.KEYCODE_DEL);
        assertEquals("", view.digitInputs[2].getText().toString());
        assertEquals(view.digitInputs[2], view.findFocus());

        press(KeyEvent.KEYCODE_9);
        press(KeyEvent.KEYCODE_4);
        press(KeyEvent.KEYCODE_5);
        press(KeyEvent.KEYCODE_6);
        assertEquals("129456", result);
    }

    @Test
    public void clearInputStartsAgainFromTheFirstBox() {
        press(KeyEvent.KEYCODE_7);
        press(KeyEvent.KEYCODE_7);
        // clearInput drops the two 7s and moves the focus back to box 0, so six new digits give
        // 123456.
        view.clearInput();
        assertEquals(view.digitInputs[0], view.findFocus());
        for (int key = KeyEvent.KEYCODE_1; key <= KeyEvent.KEYCODE_6; key++) {
            press(key);
        }
        assertEquals("123456", result);
    }
}

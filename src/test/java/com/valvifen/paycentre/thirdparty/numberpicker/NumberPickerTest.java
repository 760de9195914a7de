/*
 * Exercises the NumberPicker widget directly under Robolectric with a plain Application. setUp
 * places a picker in a bare activity and records value-change callbacks in changes and lastValue.
 * Tests change the value through setValue, the static changeValueByOne and validateInput helpers,
 * or touch events at the picker's edges, then check the value, the shown text and the callbacks.
 */
package com.valvifen.paycentre.thirdparty.numberpicker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A plain Application replaces the app's own, so the picker runs without the app's start-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NumberPickerTest {

    /**
     * Twelve labels for values 0 to 11, so value v shows MONTHS[v].
     */
    private static final String[] MONTHS = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};

    private NumberPicker picker;

    private int changes;

    /**
     * Stays -1 until the first callback, which sets it apart from every valid value here.
     */
    private int lastValue = -1;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        picker = new NumberPicker(activity);
        activity.setContentView(picker);
        picker.setOnValueChangedListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(NumberPicker p, int value) {
                changes++;
                lastValue = value;
            }
        });
    }

    private String shown() {
        // Reads the picker's text field directly; the test shares the widget's package.
        return picker.inputText.getText().toString();
    }

    /** A short tap at height y. */
    private void tap(float y) {
        // Both events share one downTime and arrive 50 ms apart at x 50, so the picker sees a
        // short tap rather than a drag or long press.
        long down = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 50, y, 0));
    }

    @Test
    public void aLongListWrapsAroundAndShowsItsLabels() {
        // With max 11 there are 12 values and they wrap: stepping up from 11 gives 0 and stepping
        // down from 0 gives 11, each step firing the listener.
        picker.setMaxValue(11);
        picker.setDisplayedValues(MONTHS);
        picker.setValue(11);
        assertEquals("12月", shown());

        NumberPicker.changeValueByOne(picker, true);
        assertEquals(0, picker.getValue());
        assertEquals("1月", shown());
        assertEquals(0, lastValue);

        NumberPicker.changeValueByOne(picker, false);
        assertEquals(11, picker.getValue());
        assertEquals(11, lastValue);
    }

    @Test
    public void aShortListStopsAtItsEnds() {
        picker.setMaxValue(2);
        picker.setValue(2);
        // setValue also fires the listener, so the count is reset first; stepping up at max 2
        // changes nothing and fires nothing.
        changes = 0;
        NumberPicker.changeValueByOne(picker, true);
        assertEquals(2, picker.getValue());
        assertEquals(0, changes);

        // An out-of-range value is clamped: -4 becomes 0, shown as "0" because no labels are set,
        // and the change is reported once.
        picker.setValue(-4);
        assertEquals(0, picker.getValue());
        assertEquals("0", shown());
        assertEquals(1, changes);
    }

    @Test
    public void tapsBelowAndAboveTheInputStepByOne() {
        picker.setMaxValue(11);
        picker.setDisplayedValues(MONTHS);
        picker.setValue(5);
        // Measured at width 200 and laid out, so getHeight is real. A tap at height minus 2 hits
        // the bottom edge and steps up (5 to 6, "7月"); two taps at y 2 hit the top edge and step
        // down to 4.
        picker.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        picker.layout(0, 0, 200, picker.getMeasuredHeight());

        tap(picker.getHeight() - 2);
        assertEquals(6, picker.getValue());
        assertEquals("7月", shown());
        tap(2);
        tap(2);
        assertEquals(4, picker.getValue());
        assertEquals(4, lastValue);
    }

    @Test
    public void typedTextSelectsTheValueItNames() {
        picker.setMaxValue(11);
        picker.setDisplayedValues(MONTHS);
        // validateInput matches the text against the labels, so "3月" selects index 2.
        picker.inputText.setText("3月");
        NumberPicker.validateInput(picker, picker.inputText);
        assertEquals(2, picker.getValue());

        // text that names no month leaves the value and puts its label back
        picker.inputText.setText("abc");
        NumberPicker.validateInput(picker, picker.inputText);
        assertEquals(2, picker.getValue());
        assertEquals("3月", shown());
    }
}

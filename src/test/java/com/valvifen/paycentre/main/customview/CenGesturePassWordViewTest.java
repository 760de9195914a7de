/*
 * Checks how the gesture password view handles touch under Robolectric. setUp lays the view out as
 * a square as wide as the screen, draws it once so it places its points, and reads its private 3×3
 * nodes grid by reflection to get each point's coordinates. The draw helper replays a finger
 * stroke through chosen points. A listener keeps the last reported pattern and counts clears, and
 * the tests compare these with the stroke.
 */
package com.valvifen.paycentre.main.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.valvifen.paycentre.main.security.gesture.GesturePoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CenGesturePassWordViewTest {

    private CenGesturePassWordView view;

    private GesturePoint[][] nodes;

    /**
     * Last pattern given to onInput; it stays null until a pattern is accepted.
     */
    private String input;

    /**
     * Number of onClear calls, to show a rejected pattern clears exactly once.
     */
    private int clears;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new CenGesturePassWordView(activity);
        activity.setContentView(view);
        view.setListener(new PasswordInputListener() {
            @Override
            public void onInput(String password) {
                input = password;
            }

            @Override
            public void onClear() {
                clears++;
            }
        });
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, width);
        // the nine points are placed on the first draw
        view.draw(new Canvas(Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888)));
        // nodes is private, so reflection reads it once the first draw has filled it.
        Field field = CenGesturePassWordView.class.getDeclaredField("nodes");
        field.setAccessible(true);
        nodes = (GesturePoint[][]) field.get(view);
    }

    /** Draws through the given points (0..8, row by row) and lifts the finger. */
    private boolean draw(int... points) {
        // All events share one down time and come 50 ms apart; the UP lands on the last point.
        long down = SystemClock.uptimeMillis();
        boolean handled = true;
        for (int i = 0; i < points.length; i++) {
            // Point k is at row k / 3, column k % 3: point 5 is row 1, column 2.
            GesturePoint p = nodes[points[i] / 3][points[i] % 3];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // handled ANDs every onTouchEvent result, so one refused event makes draw return
            // false.
            handled &= view.onTouchEvent(MotionEvent.obtain(down, down + i * 50, action, p.pointX, p.pointY, 0));
        }
        GesturePoint last = nodes[points[points.length - 1] / 3][points[points.length - 1] % 3];
        handled &= view.onTouchEvent(MotionEvent.obtain(down, down + points.length * 50,
                MotionEvent.ACTION_UP, last.pointX, last.pointY, 0));
        return handled;
    }

    @Test
    public void reportsThePatternDrawn() {
        draw(0, 1, 2, 5);
        assertEquals("0,1,2,5", input);
    }

    @Test
    public void aPointPassedOverIsTakenIn() {
        // from the top left to the top right passes the top middle
        draw(0, 2, 5, 8);
        assertEquals("0,1,2,5,8", input);
    }

    @Test
    public void tooShortAPatternIsCleared() {
        // Three points are too few: nothing reaches onInput and the view clears once.
        draw(3, 4, 5);
        assertNull(input);
        assertEquals(1, clears);
    }

    @Test
    public void inputWaitsForResetAfterAPattern() {
        draw(6, 7, 8, 5);
        assertEquals("6,7,8,5", input);
        // Once a pattern is reported, a new stroke is refused and input keeps the old pattern
        // until resetPattern.
        assertFalse(draw(0, 1, 2, 5));
        assertEquals("6,7,8,5", input);

        view.resetPattern();
        draw(0, 4, 8, 7);
        assertEquals("0,4,8,7", input);
    }
}

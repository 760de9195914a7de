/*
 * Checks CenStateViewLayout under Robolectric. setUp builds a real activity and makes a fresh
 * layout holding one TextView its content. Each test then switches states and reads back the
 * state, the child count, whether a touch is consumed and the text in the state view's widgets.
 * The child count shows the overlay: the content alone is one child, and a loading or error view
 * on top of it makes two.
 */
package com.valvifen.paycentre.main.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CenStateViewLayoutTest {

    private CenStateViewLayout layout;

    /**
     * Counts calls to the retry listener; JUnit builds a new instance per test, so it starts at 0
     * each time.
     */
    private int retries;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new CenStateViewLayout(activity);
        TextView content = new TextView(activity);
        content.setText("内容");
        // The content is the layout's only child, so any count above 1 comes from a state view.
        layout.addView(content);
        activity.setContentView(layout);
    }

    /**
     * Feeds one ACTION_DOWN at (10, 10) straight to the layout and returns whether it was
     * consumed; true under loading means the state view keeps touches from the content.
     */
    private boolean touch() {
        long now = SystemClock.uptimeMillis();
        return layout.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void loadingCoversTheContentAndTakesTouches() {
        layout.showLoading();
        assertEquals(ViewState.LOADING, layout.getState());
        assertEquals(2, layout.getChildCount());
        assertTrue(touch());

        layout.showNormal();
        assertEquals(ViewState.NORMAL, layout.getState());
        // Back to 1: the loading view is taken out of the layout, not just hidden.
        assertEquals(1, layout.getChildCount());
        assertFalse(touch());
    }

    @Test
    public void errorShowsTheRetryTipAndItsButtonRetries() {
        // Loading comes first so the error view has to replace it; the count of 2 below shows the
        // two state views don't stack.
        layout.showLoading();
        layout.showDefaultError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retries++;
                layout.showLoading();
            }
        });
        assertEquals(ViewState.ERROR, layout.getState());
        // one state view at a time
        assertEquals(2, layout.getChildCount());
        assertEquals("加载失败，请点击重试", ((TextView) layout.findViewById(R.id.cen_display)).getText().toString());

        layout.findViewById(R.id.cen_retry).performClick();
        assertEquals(1, retries);
        assertEquals(ViewState.LOADING, layout.getState());
        // Null because the listener switched to loading, which took the error view and its button
        // out of the layout.
        assertNull(layout.findViewById(R.id.cen_retry));
    }

    @Test
    public void emptyShowsItsMessage() {
        layout.showDefaultEmpty();
        assertEquals(ViewState.EMPTY, layout.getState());
        assertEquals("暂无内容", ((TextView) layout.findViewById(R.id.cen_message)).getText().toString());

        layout.showEmpty("没有银行卡");
        assertEquals("没有银行卡", ((TextView) layout.findViewById(R.id.cen_message)).getText().toString());
        assertNotNull(layout.findViewById(R.id.cen_message));
    }
}

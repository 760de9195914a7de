/*
 * Drives `RefreshViewLayout` with synthetic touch events and explicit layout passes. `Header` is
 * 50 px tall, and it reports its pull distance from the offset the layout last gave it. `Footer`
 * records each state change. `setUp` wires both listeners and an `ArrayAdapter`-backed list and
 * attaches the layout to an activity. The counters record how often refresh and load-more fire.
 * The tests cover the pull threshold, load-more when the footer is laid out, retry on tap after
 * failure, the no-more state, and no load-more while the header refreshes.
 */
package com.zentero.framework.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RefreshViewLayoutTest {

    /** A 50 px header whose finishing animation ends at once. */
    static final class Header extends PullHeader {
        /**
         * Last offset the layout set; `getPullDistance` reads it back, so the base class sees its
         * own updates.
         */
        int offset;

        Header(Context context) {
            super(context);
        }

        @Override
        protected int getHeaderHeight() {
            return 50;
        }

        @Override
        protected int getPullDistance() {
            return offset;
        }

        @Override
        protected View createView() {
            return new FrameLayout(activity);
        }

        @Override
        protected void setHeaderOffset(int offset) {
            this.offset = offset;
        }

        @Override
        protected void onStateChanged(HeaderState state, HeaderState targetState) {
        }

        @Override
        protected boolean hasRefreshTask() {
            return true;
        }

        /**
         * Because readiness finishes at once, `refreshSucceeded` can reach `DONE` with no looper
         * idling, as the first test checks.
         */
        @Override
        protected void onReady() {
            onRefreshFinished();
        }
    }

    static final class Footer extends PullFooter {
        /**
         * Every footer state change in order.
         */
        final List<FooterState> states = new ArrayList<FooterState>();

        Footer(Context context) {
            super(context);
        }

        @Override
        protected View createView() {
            return new FrameLayout(activity);
        }

        @Override
        protected void onStateChanged(FooterState state) {
            states.add(state);
        }
    }

    Activity activity;
    RefreshViewLayout layout;
    RefreshListView list;
    Header header;
    Footer footer;
    ArrayAdapter<String> adapter;
    int refreshes;
    int loads;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new RefreshViewLayout(activity);
        header = new Header(activity);
        footer = new Footer(activity);
        layout.setOnRefreshListener(new RefreshListener() {
            public void onRefresh() {
                refreshes++;
            }
        }, header);
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            public void onLoadMore() {
                loads++;
            }
        }, footer);
        // The list lives inside the layout and is fetched by class, not created here.
        list = layout.getRefreshableView(RefreshListView.class);
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // Attaching to the activity makes the layout passes in `layOut` actually measure and lay
        // out the views.
        activity.setContentView(layout);
        layOut();
    }

    /**
     * Requests layout on the list and runs the main looper. In the tests, load-more starts only
     * after such a pass.
     */
    private void layOut() {
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * x stays at 100 and down time equals event time; events go straight to the layout's
     * `dispatchTouchEvent`.
     */
    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    @Test
    public void pullPastHeaderRefreshesAndFinishResetsToDone() {
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 60);
        // Moving 60 px in total still leaves the state at `PULL_TO_REFRESH`, short of the layout's
        // release threshold for the 50 px header.
        touch(MotionEvent.ACTION_MOVE, 70);
        assertEquals(HeaderState.PULL_TO_REFRESH, header.state);
        touch(MotionEvent.ACTION_UP, 70);
        // a short pull goes back without refreshing
        assertEquals(HeaderState.DONE, header.state);
        assertEquals(0, refreshes);

        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 60);
        // A 390 px pull passes the threshold.
        touch(MotionEvent.ACTION_MOVE, 400);
        assertEquals(HeaderState.RELEASE_TO_REFRESH, header.state);
        touch(MotionEvent.ACTION_UP, 400);
        assertEquals(HeaderState.REFRESHING, header.state);
        // While refreshing, the header is held at its full 50 px height.
        assertEquals(50, header.offset);
        assertEquals(1, refreshes);

        layout.refreshSucceeded();
        assertEquals(HeaderState.DONE, header.state);
        assertEquals(0, header.offset);
    }

    @Test
    public void footerInViewLoadsMoreAndFailedFooterRetriesOnTap() {
        // an empty list is the caller's own first load
        assertEquals(0, loads);
        adapter.add("a");
        adapter.add("b");
        layOut();
        // With items present, the footer comes into view on layout, which starts one load and sets
        // `REFRESHING`.
        assertEquals(FooterState.REFRESHING, layout.footerState);
        assertEquals(1, loads);
        // Another layout while already loading does not start a second load.
        layOut();
        assertEquals(1, loads);

        layout.loadMoreFailed();
        // After a failure, layout passes alone do not retry.
        layOut();
        assertEquals(FooterState.FAIL, layout.footerState);
        assertEquals(1, loads);
        // Tapping the failed footer retries the load.
        footer.getView().performClick();
        assertEquals(FooterState.REFRESHING, layout.footerState);
        assertEquals(2, loads);

        layout.loadMoreSucceeded();
        adapter.add("c");
        // After a success, new data plus a layout pass starts the next load.
        layOut();
        assertEquals(3, loads);

        layout.setNoMoreData();
        // Once there is no more data, neither a tap nor a layout starts a load.
        footer.getView().performClick();
        layOut();
        assertEquals(FooterState.NOMORE, layout.footerState);
        assertEquals(3, loads);
    }

    @Test
    public void noLoadMoreWhileHeaderRefreshes() {
        // The header refresh starts before the list has any item.
        layout.startRefresh();
        adapter.add("a");
        layOut();
        // The footer stays `DONE` and no load fires while the header is refreshing.
        assertEquals(FooterState.DONE, layout.footerState);
        assertEquals(0, loads);
        layout.refreshFailed();
        assertEquals(HeaderState.DONE, header.state);
        // Once the header is back at `DONE`, the next layout starts the load.
        layOut();
        assertEquals(1, loads);
    }
}

/*
 * Title bar with a back button, a title that is either text or a custom view, and a right-side
 * area. onFinishInflate looks up the child views, then sets ready under lock and wakes any
 * waiters. setTitle and setTitleView wait on lock until ready is true. The other public methods
 * use the child fields without waiting, so they need onFinishInflate to have run first. Setting
 * title text removes the custom title view, and setting a custom view clears the text.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.util.AppUtils;

public class CenTitleBarLayout extends RelativeLayout {

    private View backButton;

    private TextView titleView;

    private LinearLayout titleContainer;

    private LinearLayout rightContainer;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backButton = findViewById(R.id.cen_back);
        titleView = (TextView) findViewById(R.id.cen_title);
        titleContainer = (LinearLayout) findViewById(R.id.cen_title_container);
        rightContainer = (LinearLayout) findViewById(R.id.cen_right_btn);
        // Every bar starts with a TitleBarBackListener; setBackListener replaces it.
        backButton.setOnClickListener(new TitleBarBackListener(this));
        synchronized (lock) {
            // Setting ready and calling notifyAll under the same lock the waiters hold ensures
            // that a waiting setter sees the change.
            ready = true;
            lock.notifyAll();
        }
    }

    public CenTitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setRightIcon(int res, View.OnClickListener listener) {
        rightContainer.removeAllViews();
        View child = new View(getContext());
        child.setBackgroundResource(res);
        // The icon is added to the emptied container as a plain view sized 32dp by 40dp.
        rightContainer.addView(child, new RelativeLayout.LayoutParams(AppUtils.dip2px(getContext(), 32), AppUtils.dip2px(getContext(), 40)));
        // The listener is attached to the container rather than the icon, so the whole right area
        // responds.
        rightContainer.setOnClickListener(listener);
    }

    public final void setTitleView(View titleView) {
        synchronized (lock) {
            // The loop re-checks ready after each wake-up. An interrupt ends the wait, and the
            // method then carries on whether or not ready has been set.
            while (!ready) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        titleContainer.removeAllViews();
        titleContainer.addView(titleView);
        // The text is cleared so only the custom view shows.
        this.titleView.setText(null);
    }

    public final void addRightView(View titleBarRightView, int lp, int wrapContent, OnClickListener listener) {
        rightContainer.removeAllViews();
        // The container's own LayoutParams object is edited and passed to addView. The new view is
        // therefore added directly to the bar, and the container, which shares that object, takes
        // the same width, height and 10dp right margin. The lp and wrapContent arguments are used
        // as width and height.
        LayoutParams lps = (LayoutParams) rightContainer.getLayoutParams();
        lps.width = lp;
        lps.height = wrapContent;
        lps.rightMargin = AppUtils.dip2px(getContext(), 10);
        addView(titleBarRightView, lps);
        titleBarRightView.setOnClickListener(listener);
        // After this call the container is hidden and only the directly added view remains visible
        // on the right.
        rightContainer.setVisibility(View.GONE);
    }

    public final void setRightView(View child, View.OnClickListener listener) {
        rightContainer.removeAllViews();
        rightContainer.addView(child);
        rightContainer.setOnClickListener(listener);
    }

    private Object lock = new Object();

    private boolean ready;

    public final void setBackListener(ClickCallback callback) {
        backButton.setOnClickListener(callback);
    }

    public final void setTitle(String title) {
        synchronized (lock) {
            while (!ready) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        titleView.setText(title);
        // The custom title view is removed so only the text shows.
        titleContainer.removeAllViews();
    }

    public final void setBackVisible(boolean visible) {
        backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

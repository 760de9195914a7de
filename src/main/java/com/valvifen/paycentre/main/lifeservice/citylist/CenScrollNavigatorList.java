/*
 * Extends RefreshListView with a letter side bar (SideBarView) that is painted over the list and
 * gets touches before the list does. Drawing, size changes and touches reach the navigator only
 * while it is not hidden. onInterceptTouchEvent claims any touch inside the side bar, whatever the
 * hidden flag. A NavigatorListener set through setNavigatorListener receives the bar's events.
 */
package com.valvifen.paycentre.main.lifeservice.citylist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zentero.framework.ui.view.RefreshListView;

public class CenScrollNavigatorList extends RefreshListView {

    private SideBarView navigator;
    private boolean navigatorHidden = false;
    private NavigatorListener listener;

    public CenScrollNavigatorList(Context context) {
        super(context);
        initNavigator();
    }

    public CenScrollNavigatorList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNavigator();
    }

    private void initNavigator() {
        this.setVerticalScrollBarEnabled(false);
        // listener is still null here, so setNavigatorListener must later assign
        // navigator.listener directly.
        navigator = new SideBarView(getContext(), listener);
        navigator.enableTouch(false);
        navigator.setHideOnRelease(true);
    }
    
    public final void setNavigatorListener(NavigatorListener navigatorListener) {
        listener = navigatorListener;
        navigator.listener = navigatorListener;
    }

    public final void setNavigatorHidden(boolean hidden) {
        navigatorHidden = hidden;

        if (navigatorHidden) {
            navigator.hide();
            // Hiding also clears the inherited navigatorEnabled flag, and showing sets it.
            navigatorEnabled = false;
        } else {
            navigatorEnabled = true;
        }
    }

    public void draw(Canvas canvas) {
        // The navigator is drawn after the list so it sits on top; any error it throws while
        // drawing is printed and swallowed.
        super.draw(canvas);
        if (!navigatorHidden) {
            try {
                navigator.onDraw(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (navigator.isInSideBar(event.getX(), event.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (!navigatorHidden) {
            navigator.onSizeChanged(width, height, oldWidth, oldHeight);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if ((!navigatorHidden) && (navigator.onTouchEvent(event))) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void smoothScrollToPosition(int position) {
        // Jumps straight to the position instead of animating.
        setSelection(position);
    }
}

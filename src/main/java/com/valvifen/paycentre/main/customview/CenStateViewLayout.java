/*
 * Layout that places one full-size status view (loading, empty or error) on top of its regular
 * children and consumes touches while one is shown. setState removes all three overlays and then
 * adds the one that matches the new state, so NORMAL leaves none. The overlays come from
 * createViews, which runs from onFinishInflate when the layout is inflated from XML and from the
 * one-argument constructor when it is built in code. The show methods need those views to exist.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.R;

public class CenStateViewLayout extends RelativeLayout implements View.OnTouchListener {

    private ViewState state = ViewState.NORMAL;

    public CenStateViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenStateViewLayout(Context context) {
        super(context);
        createViews();
    }

    private void setState(ViewState state, String message) {
        this.state = state;
        // Removing all three first means at most one overlay is present. It also means re-entering
        // the same state does not add a view that already has a parent, which addView would
        // reject.
        removeView(loadingView);
        removeView(errorView);
        removeView(emptyView);
        switch (state) {
        case LOADING:
            // addView appends the overlay as the last child, so it is drawn above the regular
            // content.
            addView(loadingView);
            break;
        case EMPTY:
            addView(emptyView);
            // The message is set on every switch, so a new showEmpty or showError call replaces
            // the previous text.
            TextView textView = (TextView) emptyView.findViewById(R.id.cen_message);
            textView.setText(message);
            break;
        case ERROR:
            addView(errorView);
            TextView textView2 = (TextView) errorView.findViewById(R.id.cen_display);
            textView2.setText(message);
            break;
        default:
            break;

        }
    }

    private View loadingView;

    private View emptyView;

    private View errorView;

    private void createViews() {
        loadingView = inflate(getContext(), R.layout.cen_view_loading, null);
        // MATCH_PARENT makes each overlay cover the whole layout once added.
        loadingView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView.setOnTouchListener(this);
        errorView = inflate(getContext(), R.layout.cen_view_error, null);
        errorView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        errorView.setOnTouchListener(this);
        emptyView = inflate(getContext(), R.layout.cen_view_empty, null);
        emptyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView.setOnTouchListener(this);
    }

    public final void showLoading() {
        setState(ViewState.LOADING, null);
    }

    public final void showDefaultError(OnClickListener listener) {
        showError(listener, getContext().getString(R.string.cen_tip_retry));
    }

    public final void showError(OnClickListener listener, String tip) {
        // The retry listener is replaced on each call, before the state switch.
        errorView.findViewById(R.id.cen_retry).setOnClickListener(listener);
        setState(ViewState.ERROR, tip);
    }

    public final void showEmpty(String tip) {
        setState(ViewState.EMPTY, tip);
    }

    public final void showDefaultEmpty() {
        showEmpty(getContext().getString(R.string.cen_tip_no_content));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        createViews();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Overlay touches are consumed whenever the state is not NORMAL. Overlays are only
        // attached in those states, so touches on a visible overlay do not fall through.
        return state != ViewState.NORMAL;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The layout itself also swallows touches outside NORMAL; in NORMAL it falls back to the
        // usual RelativeLayout handling.
        return state != ViewState.NORMAL || super.onTouchEvent(ev);
    }

    public final void showNormal() {
        setState(ViewState.NORMAL, null);
    }

    public final ViewState getState() {
        return state;
    }
}

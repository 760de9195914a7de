/*
 * Footer row for a list that shows a spinning icon beside a status line for loading, failure and
 * end-of-data states. setState maps a FooterState to one of three messages, starts or stops the
 * spin, gives the text a framed background only on failure and recenters the parent. The rotation
 * animation is built once in the constructor and restarted by updateState and onAttachedToWindow.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.zentero.framework.ui.view.FooterState;
import com.zentero.framework.util.AppUtils;

final class LoadingFooterView extends LinearLayout {
    private ImageView loadingIcon;
    private TextView statusText;
    final CustomLoadingView loader;
    private RotateAnimation rotateAnimation;
    /**
     * Index 0 is the loading text, 1 the tap-to-retry failure text and 2 the no-more-data text.
     */
    private final String[] messages = {"加载中...", "加载失败，请点击重试", "已无更多数据"};

    public LoadingFooterView(CustomLoadingView loader, Context context) {
        super(context);
        this.loader = loader;
        int iconWidth = AppUtils.dip2px(getContext(), 16.0F);
        int iconHeight = AppUtils.dip2px(getContext(), 17.0F);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        loadingIcon = new ImageView(context);
        loadingIcon.setImageResource(R.drawable.qihoo_pay_plugin_img_bill_loading);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        iconParams.rightMargin = AppUtils.dip2px(getContext(), 10.0F);
        addView(loadingIcon, iconParams);
        statusText = new TextView(context);
        statusText.setTextColor(getResources().getColor(R.color.qihoo_pay_plugin_font_tag));
        statusText.setGravity(Gravity.CENTER);
        statusText.setText(messages[0]);
        addView(statusText);
        // The pivot is the icon's center in pixels. A repeat count of -1 (Animation.INFINITE) with
        // RESTART spins it continuously, one turn per 600 ms at constant speed.
        rotateAnimation = new RotateAnimation(0.0f, 360.0f, iconWidth / 2, iconHeight / 2);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(600);
    }

    /**
     * When loading, the icon is shown and spun; otherwise the spin is cleared and the icon set to
     * GONE, so the text is centered alone.
     */
    private void updateState(boolean isLoading, String text) {
        if (isLoading) {
            loadingIcon.setVisibility(View.VISIBLE);
            loadingIcon.startAnimation(rotateAnimation);
            statusText.setText(text);
            return;
        }
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(View.GONE);
        statusText.setText(text);
    }

    public final void setState(FooterState state) {
        if (state == FooterState.FAIL) {
            updateState(false, messages[1]);
        } else if (state == FooterState.NOMORE) {
            updateState(false, messages[2]);
        } else if (state == FooterState.REFRESHING || state == FooterState.DONE) {
            updateState(true, messages[0]);
        }
        // Background and padding are set for every state, so leaving FAIL removes the 15 x 5 dp
        // framed look.
        if (state == FooterState.FAIL) {
            int padding_h = AppUtils.dip2px(getContext(), 15.0F);
            int padding_v = AppUtils.dip2px(getContext(), 5.0F);
            statusText.setBackgroundResource(R.drawable.cen_bg_footer);
            statusText.setPadding(padding_h, padding_v, padding_h, padding_v);
        } else {
            statusText.setBackgroundColor(Color.TRANSPARENT);
            statusText.setPadding(0, 0, 0, 0);
        }
        ((LinearLayout) getParent()).setGravity(Gravity.CENTER);
        ((LinearLayout) getParent()).invalidate();
    }

    @Override
    protected final void onAttachedToWindow() {
        // Restarts the spin on attach when the icon is showing, so a footer that comes back into a
        // window while loading keeps spinning.
        if (loadingIcon.isShown()) {
            loadingIcon.startAnimation(rotateAnimation);
        }
        super.onAttachedToWindow();
    }
}

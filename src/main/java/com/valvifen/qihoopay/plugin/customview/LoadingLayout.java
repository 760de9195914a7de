/*
 * Shows a frame animation in the centre of the layout while attached to a window. initView takes
 * the AnimationDrawable from the image's background resource, so that resource must be an
 * animation drawable or the cast fails. onAttachedToWindow posts StartAnimationTask to the image
 * view, so starting happens on a later pass of the message queue. onDetachedFromWindow stops the
 * animation directly.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvifen.qihoopay.plugin.R;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;

public class LoadingLayout extends RelativeLayout {
    private ImageView imageView;
    AnimationDrawable frameAnimation;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        this.imageView = new ImageView(getContext());
        this.imageView.setBackgroundResource(R.drawable.qihoo_pay_plugin_img_frame_loading);
        // The image is 82.5 by 65.5 dp, converted to pixels.
        int width = AppUtils.dip2px(getContext(), 82.5f);
        int height = AppUtils.dip2px(getContext(), 65.5f);
        this.frameAnimation = (AnimationDrawable) this.imageView.getBackground();
        LayoutParams params = new LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(this.imageView, params);
    }

    @Override // android.view.ViewGroup, android.view.View
    protected void onAttachedToWindow() {
        QLog.error("LoadingLayout", "----onAttachedToWindow");
        this.imageView.post(new StartAnimationTask(this));
        super.onAttachedToWindow();
    }

    @Override // android.view.ViewGroup, android.view.View
    protected void onDetachedFromWindow() {
        QLog.error("LoadingLayout", "----onDetachedFromWindow");
        this.frameAnimation.stop();
        super.onDetachedFromWindow();
    }
}

/*
 * Builds a title bar with a centred title, a back button on the left and an optional right view.
 * init creates the title inside a container with 80 dp side margins, then adds the back button
 * with a default TitlebarBackListener, which setBackListener replaces. setRightView adds a caller
 * view aligned right, and setTitleContent swaps whatever the title container holds for a caller
 * view.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.zentero.framework.util.AppUtils;

public class CustomTitlebar extends RelativeLayout {
    private View leftView;
    private View rightView;
    private RelativeLayout titleContainer;
    private TextView titleView;
    final Context context;

    public CustomTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CustomTitlebar(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CustomTitlebar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        setBackgroundResource(R.drawable.qihoo_pay_plugin_bg_titlebar);
        this.titleContainer = new RelativeLayout(this.context);
        this.titleView = new TextView(this.context);
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setTextSize(19.0f);
        this.titleView.setTextColor(getResources().getColor(R.color.qihoo_pay_plugin_font_titlebar_title));
        this.titleView.setSingleLine();
        this.titleView.setText(R.string.app_title);
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Equal 80 dp margins on both sides keep the title centred on the bar whether or not a
        // right view is present.
        containerParams.rightMargin = containerParams.leftMargin = AppUtils.dip2px(this.context, 80.0f);
        this.titleContainer.addView(this.titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(this.titleContainer, containerParams);
        ImageView backView = new ImageView(this.context);
        backView.setImageResource(R.drawable.qihoo_pay_plugin_btn_nav_back);
        backView.setBackgroundResource(R.drawable.qihoo_pay_plugin_btn_nav_selector);
        // The width comes from a dimension resource; the button fills the bar's height and is
        // centred vertically.
        LayoutParams backParams = new LayoutParams((int) getResources().getDimension(R.dimen.title_btn_bg_width), LayoutParams.MATCH_PARENT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        backView.setLayoutParams(backParams);
        int w = AppUtils.dip2px(this.context, 13.5f);
        int h = AppUtils.dip2px(this.context, 16.0f);
        // 13.5 dp horizontal and 16 dp vertical padding, in pixels, shrink the icon inside the
        // button area.
        backView.setPadding(w, h, w, h);
        if (backView != null) {
            this.leftView = backView;
            // Reuses the params set above and adds left alignment.
            LayoutParams param = (LayoutParams) this.leftView.getLayoutParams();
            param.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            addView(this.leftView, param);
        }
        setBackListener(new TitlebarBackListener(this));
    }

    public final void setBackListener(View.OnClickListener listener) {
        this.leftView.setOnClickListener(listener);
    }

    public final void setRightView(View view) {
        if (view != null) {
            this.rightView = view;
            // The view must already carry RelativeLayout.LayoutParams. Each call adds another
            // child, while rightView points only at the latest one.
            LayoutParams param = (LayoutParams) view.getLayoutParams();
            param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            addView(this.rightView, param);
        }
    }

    public final void setTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * INVISIBLE keeps the back button's space, so the title does not shift.
     */
    public final void setBackVisible(boolean visible) {
        if (visible) {
            this.leftView.setVisibility(View.VISIBLE);
        } else {
            this.leftView.setVisibility(View.INVISIBLE);
        }
    }

    public final void setRightListener(View.OnClickListener listener) {
        // setRightView must have been called first, or rightView is null.
        this.rightView.setOnClickListener(listener);
    }

    public final void setTitleContent(View btn) {
        // Removes the original title TextView from the container as well.
        this.titleContainer.removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.titleContainer.addView(btn, params);
    }
}

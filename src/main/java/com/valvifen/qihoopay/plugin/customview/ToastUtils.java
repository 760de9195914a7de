/*
 * Builds custom toasts: the text sits in a TextView on a toast background inside a FrameLayout,
 * and the toast is centered horizontally near the top. Callers receive the Toast unshown and must
 * call show themselves.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.zentero.framework.util.AppUtils;

public final class ToastUtils {
    /**
     * The resource id is resolved to text with the given context before delegating to makeToast.
     */
    public static Toast makeToastFromResId(Context context, int resId, int duration){
        return makeToast(context, context.getString(resId), duration);
    }
    
    public static Toast makeToast(Context context, CharSequence text, int duration){
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundResource(R.drawable.qihoo_pay_plugin_bg_toast);
        
        final Resources r = context.getResources();
        // The dimension, in pixels, is converted back to sp because setTextSize takes sp.
        int size = AppUtils.px2sp(
                context,
                r.getDimension(R.dimen.textSize));

        TextView tv = new TextView(context);
        tv.setTextSize(size);
        // The padding is in raw pixels, 20 left and right and 10 top and bottom, and is not scaled
        // by density.
        tv.setPadding(20, 10, 20, 10);
        tv.setText(text);
        tv.setTextColor(r.getColor(R.color.qihoo_pay_plugin_color_white));
        root.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        
        Toast toast = new Toast(context);
        toast.setView(root);
        // The toast sits horizontally centered, 100 dp below the top of the screen.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                AppUtils.dip2px(context, 100f));
        toast.setDuration(duration);
        return toast;
    }
}

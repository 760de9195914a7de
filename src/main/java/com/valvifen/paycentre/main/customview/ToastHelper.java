/*
 * Builds a Toast but does not show it, so callers must call show. Its custom view is a TextView in
 * a frame with the tip_info background, placed at CENTER | TOP with a 100 dp offset; the resource
 * overload resolves the string and delegates.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.paycentre.R;
import com.zentero.framework.util.AppUtils;

public final class ToastHelper {
	public static Toast makeToast(Context context, int resId, int time){
		return makeToast(context, context.getString(resId), time);
	}
	public static Toast makeToast(Context context, CharSequence content, int time){
		FrameLayout frame = new FrameLayout(context);
		frame.setBackgroundResource(R.drawable.tip_info);
		
		// getDimension returns pixels while setTextSize takes sp, hence the conversion.
		int textSize = AppUtils.px2sp(context, context.getResources().getDimension(R.dimen.cen_comm_text_size));
        TextView text = new TextView(context);
        text.setTextSize(textSize);
        // These padding values are raw pixels, not dp.
        text.setPadding(20, 10, 20, 10);
        text.setText(content);
        text.setTextColor(context.getResources().getColor(R.color.cen_comm_tip_text_color));
        FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frame.addView(text, tlp);

        Toast toast = new Toast(context);
        toast.setView(frame);
        toast.setGravity(Gravity.CENTER | Gravity.TOP,
                0, AppUtils.dip2px(context, 100F));
        // time goes straight to setDuration, normally Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        toast.setDuration(time);
        
        return toast;
	}
}

/*
 * Cycles notice titles on the financing screen's switcher, one every three seconds. Each message's
 * what value names the notice index to show. The activity is held weakly, so a message arriving
 * after it is collected does nothing.
 */
package com.valvifen.paycentre.main.financing;

import android.os.Handler;
import android.os.Message;

import com.valvifen.paycentre.main.financing.model.CenFinancingNotice;

import java.lang.ref.WeakReference;

public final class NoticeRotateHandler extends Handler {

    private WeakReference activityRef;

    public NoticeRotateHandler(CenFinancingActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        removeCallbacksAndMessages(null);
        CenFinancingActivity activity = (CenFinancingActivity) activityRef.get();
        if (activity != null) {
            // 下标越界时从第一条公告重新开始
            int i = msg.what >= activity.financingInfo.notices.size() ? 0 : msg.what;
            activity.noticeSwitcher.setText(((CenFinancingNotice) activity.financingInfo.notices.get(i)).title);
            i++;
            // A single notice is shown once and never rescheduled.
            if (activity.financingInfo.notices.size() > 1) {
                sendEmptyMessageDelayed(i, 3000);
            }
        }
    }

}

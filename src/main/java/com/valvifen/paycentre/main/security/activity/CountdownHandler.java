package com.valvifen.paycentre.main.security.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class CountdownHandler extends Handler {

        /**
         * 防止内存泄漏用弱引用
         */
        private final WeakReference activityRef;

        public CountdownHandler(CenSafetyMonitoringActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CenSafetyMonitoringActivity activity = (CenSafetyMonitoringActivity) activityRef.get();
            if (activity != null) {
                activity.baseScore = activity.baseScore + 1;
                if (activity.baseScore > activity.score)
                    activity.baseScore = activity.score;
                activity.progressView.setProgress(activity.baseScore);
                activity.onCaptchaSuccess();
                if (activity.baseScore < activity.score) {
                    activity.handler.sendEmptyMessageDelayed(100, 15L);
                    activity.progressView.setClickable(false);
                } else {
                    activity.progressView.setClickable(true);
                }
            }
        }
    }

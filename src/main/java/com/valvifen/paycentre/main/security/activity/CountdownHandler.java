/*
 * Animates the safety score one step at a time. Each message raises the activity's offset by one,
 * caps it at scoreLevel, and redraws the circular progress and the score text. It then schedules
 * the next step 15 ms later until the target is reached. The progress view stays unclickable while
 * steps remain and becomes clickable once the offset reaches scoreLevel.
 */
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
            // The weak reference is null once the activity has been collected; the message is then
            // ignored and no further step is posted, so the chain ends.
            CenSafetyMonitoringActivity activity = (CenSafetyMonitoringActivity) activityRef.get();
            if (activity != null) {
                activity.offset = activity.offset + 1;
                // Caps the offset at the target: with scoreLevel 80 and offset 80, the step gives
                // 81, which is set back to 80.
                if (activity.offset > activity.scoreLevel)
                    activity.offset = activity.scoreLevel;
                activity.mCenCircleProgressView.setProgress(activity.offset);
                activity.showScoreLevel();
                if (activity.offset < activity.scoreLevel) {
                    // Reposts through the activity's handler with what code 100; counting from 0
                    // to 90 takes 90 steps of 15 ms, about 1.35 s.
                    activity.mCenCountdownHandler.sendEmptyMessageDelayed(100, 15L);
                    activity.mCenCircleProgressView.setClickable(false);
                } else {
                    activity.mCenCircleProgressView.setClickable(true);
                }
            }
        }
    }

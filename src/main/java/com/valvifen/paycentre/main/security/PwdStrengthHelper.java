/*
 * Maps numeric password scores to colours and to text resources, using IntRange buckets that
 * exclude their start and include their end.
 */
package com.valvifen.paycentre.main.security;

import android.graphics.Color;

import com.valvifen.paycentre.R;

public final class PwdStrengthHelper {

    private static final IntRange lowRange = new IntRange(0, 50); // > 0 && <= 50
    private static final IntRange yellowRange = new IntRange(50, 75); // > 50 && <= 75
    private static int greenColor = Color.parseColor("#64b714");
    private static int redColor = Color.parseColor("#fc4242");
    private static int yellowColor = Color.parseColor("#fcc142");

    private static final IntRange weakLengthRange = new IntRange(0, 20); // 弱
    private static final IntRange fairLengthRange = new IntRange(20, 50); // 一般
    private static final IntRange strongLengthRange = new IntRange(50, 95); // 强

    /**
     * For example, 50 gives redColor, 51 gives yellowColor, and 76 or more gives greenColor; 0 and
     * negative values also fall through to greenColor.
     */
    public static int getStrengthColor(int pwdScore) {
        if (lowRange.contains(pwdScore)) {
            return redColor;
        } else if (yellowRange.contains(pwdScore)) {
            return yellowColor;
        }
        return greenColor;
    }

    /**
     * For example, 20 gives weak, 21 gives fair, 51 gives strong, and 96 or more gives the
     * excellence text; 0 or less also gets the excellence text.
     */
    public static int getStrengthIcon(int ispLength) {
        if (weakLengthRange.contains(ispLength)) {
            return R.string.cen_checkpwd_result_weak;
        } else if (fairLengthRange.contains(ispLength)) {
            return R.string.cen_checkpwd_result_fair;
        } else if (strongLengthRange.contains(ispLength)) {
            return R.string.cen_checkpwd_result_strong;
        }
        return R.string.cen_checkpwd_result_excellence;
    }
}

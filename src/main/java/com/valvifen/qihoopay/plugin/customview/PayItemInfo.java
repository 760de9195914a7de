/*
 * One payment row's icon and label, with a fixed icon size that is applied only when iconSized is
 * true.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.graphics.drawable.Drawable;

final class PayItemInfo {
    Drawable icon;
    boolean iconSized;
    int iconWidth;
    int iconHeight;
    String text;

    PayItemInfo() {
    }
}

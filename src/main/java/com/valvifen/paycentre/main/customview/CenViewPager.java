/*
 * ViewPager subclass that only declares the two standard constructors, so it behaves the same as
 * the support library ViewPager.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CenViewPager extends ViewPager {

    public CenViewPager(Context context) {
        super(context);
    }

    public CenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}

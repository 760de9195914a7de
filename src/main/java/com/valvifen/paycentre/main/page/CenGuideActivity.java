/*
 * Shows the first-run guide screen. createIntent decides whether to open this guide or go straight
 * to the add-accounts screen, based on whether the guide has been shown. onCreate builds the
 * layout in code: a full-screen ViewPager with a page indicator 8 dp high placed 30 dp above the
 * bottom, and the pager's change listener is given the indicator. The back key runs the same
 * listener that enters the app.
 */
package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.main.common.CenClientStatePrefs;
import com.zentero.framework.util.AppUtils;

public class CenGuideActivity extends CenRootActivity {

    public static Intent createIntent(Activity context) {
        Intent nextIntent;
        // On first run, the recommend-gesture preference is cleared when the intent is built, not
        // when the guide opens. Nothing in this method marks the guide as shown.
        if (!CenClientStatePrefs.isGuideShown(context)) {
        	CenClientStatePrefs.setRecommendGesture(CenApplication.getContext(), false);
            nextIntent = new Intent(context, CenGuideActivity.class);
        } else {
            nextIntent = CenAddAccountsActivity.createIntent(context);
        }
        return nextIntent;
    }

	View.OnClickListener backClickListener = new GuideEnterClickListener(this);
    
    @Override
    public final boolean interceptKey(int keyCode, KeyEvent event) {
        boolean back;
        // Every back press, including repeats, runs the enter listener with a null view and is
        // consumed. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backClickListener.onClick(null);
            back = true;
        } else {
            back = super.interceptKey(keyCode, event);
        }
        return back;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout guideLayout = new RelativeLayout(this);
        PageIndicatorView indicatorView = new PageIndicatorView(this, this);
        RelativeLayout.LayoutParams indicatorLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.dip2px(this, 8.0F));
        indicatorLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorLp.bottomMargin = AppUtils.dip2px(this, 30.0F);

        ViewPager guidePager = new ViewPager(this);
        guidePager.setAdapter(new GuidePagerAdapter(CenGuideActivity.this, (byte) 0));
        guidePager.setOnPageChangeListener(new GuidePageChangeListener(this, indicatorView));
        // The pager is added before the indicator, so the indicator is drawn on top of the pages.
        guideLayout.addView(guidePager, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        guideLayout.addView(indicatorView, indicatorLp);
        setContentView(guideLayout);
    }
}

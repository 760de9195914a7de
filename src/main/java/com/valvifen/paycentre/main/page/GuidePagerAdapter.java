/*
 * Supplies the four guide pages to the ViewPager. Each page is built in code from a template
 * layout and three background views sized against a 720-pixel-wide design. On the last page, a
 * left swipe is caught by GuidePagerTouchListener and calls the activity's backClickListener.
 * Loading errors, including OutOfMemoryError, call that same listener, and getCount must stay
 * equal to the dot count in PageIndicatorView.
 */
package com.valvifen.paycentre.main.page;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valvifen.paycentre.R;
import com.zentero.framework.util.AppUtils;

final class GuidePagerAdapter extends PagerAdapter {
    final CenGuideActivity activity;
    /**
     * One listener instance is shared, and it is attached only to the fourth page.
     */
    private View.OnTouchListener touchListener = new GuidePagerTouchListener(this);

    private GuidePagerAdapter(CenGuideActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    GuidePagerAdapter(CenGuideActivity activity, byte ignored) {
        this(activity);
    }

    @SuppressWarnings("deprecation")
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout itemLayout = (RelativeLayout) activity.getLayoutInflater().inflate(
                R.layout.guide_page_cen,
                null);
        // The page must be added to the container here because ViewPager expects instantiateItem
        // to attach its own view.
        container.addView(itemLayout);

        View valueView0 = new View(activity.getApplicationContext());
        // The bottom strip keeps the design's 720:413 ratio against screen width, so a
        // 1080-pixel-wide screen gives (1080/720)*413 = 619.5, cast to 619.
        RelativeLayout.LayoutParams valueViewParams0 = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                (int) ((AppUtils.getScreenWidth(activity.getApplicationContext()) / 720f) * 413f));
        valueViewParams0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        itemLayout.addView(valueView0, valueViewParams0);

        int mScreenWidth = (int) AppUtils.getScreenWidth(activity.getApplicationContext());

        // The top area takes all the height left over after the status bar and the bottom strip.
        int newTittleY = (int) (AppUtils.getScreenHeight(activity.getApplicationContext())
                - AppUtils.getStatusBarHeight(activity.getApplicationContext()) - valueViewParams0.height);
        LinearLayout valueView1 = new LinearLayout(activity.getApplicationContext());
        RelativeLayout.LayoutParams valueViewParams1 = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT, newTittleY);
        valueView1.setGravity(Gravity.CENTER);
        itemLayout.addView(valueView1, valueViewParams1);

        View valueView2 = new View(activity.getApplicationContext());

        // The check compares the screen's width-to-height ratio with 9:16, which is 0.5625.
        if (AppUtils.getScreenWidth(activity.getApplicationContext())
                / AppUtils.getScreenHeight(activity.getApplicationContext()) > 0.5625f) {
            // On screens wider than 9:16, the image is fitted to the top area's height with the
            // design's 720:817 ratio. A 600-pixel-high area gives a width of (600/817)*720 ≈ 528.
            LinearLayout.LayoutParams valueViewParams2 = new LinearLayout.LayoutParams((int) ((newTittleY / 817f) * 720f),
                    newTittleY);
            valueView1.addView(valueView2, valueViewParams2);
        } else {
            // Otherwise the image spans the full width. At 1080 wide its height is (1080/720)*817
            // = 1225.5, cast to 1225, and it may extend past the top area.
            LinearLayout.LayoutParams valueViewParams2 = new LinearLayout.LayoutParams(mScreenWidth,
                    (int) ((mScreenWidth / 720f) * 817f));
            valueView1.addView(valueView2, valueViewParams2);
        }

        try {
            // Positions beyond 3 keep no backgrounds; getCount limits positions to 0–3.
            if (position == 0) {
                valueView0.setBackgroundResource(R.drawable.cen_img_guide_1_bottom);
                valueView1.setBackgroundResource(R.drawable.cen_img_guide_1_top);
                valueView2.setBackgroundResource(R.drawable.cen_img_guide_1_img);
            } else if (position == 1) {
                valueView0.setBackgroundResource(R.drawable.cen_img_guide_2_bottom);
                valueView1.setBackgroundResource(R.drawable.cen_img_guide_2_top);
                valueView2.setBackgroundResource(R.drawable.cen_img_guide_2_img);
            } else if (position == 2) {
                valueView0.setBackgroundResource(R.drawable.cen_img_guide_3_bottom);
                valueView1.setBackgroundResource(R.drawable.cen_img_guide_3_top);
                valueView2.setBackgroundResource(R.drawable.cen_img_guide_3_img);
            } else if (position == 3) {
                valueView0.setBackgroundResource(R.drawable.cen_img_guide_4_bottom);
                valueView1.setBackgroundResource(R.drawable.cen_img_guide_4_top);
                valueView2.setBackgroundResource(R.drawable.cen_img_guide_4_img);
                // Only the last page takes swipe gestures, which lets the user leave the guide by
                // swiping past it.
                itemLayout.setOnTouchListener(touchListener);
            }
        } catch (final OutOfMemoryError e) {
            // Asking for garbage collection after the bitmap allocation fails, then leaving the
            // guide, avoids going on with pages that have no images.
            System.gc();

            activity.backClickListener.onClick(null);
        } catch (final Exception e) {
            activity.backClickListener.onClick(null);
        }
        return itemLayout;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public final int getCount() {
        // Must match the four positions handled in instantiateItem and the four dots in
        // PageIndicatorView.
        return 4;
    }
}

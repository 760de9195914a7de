/*
 * Feeds a ViewPager with one image page per game in the activity's game list loader. As its page
 * change listener, it also keeps the banner indicator in step. Pages are created on demand from
 * the loader's current list; each loads the game's icon and opens the game's detail on tap.
 * notifyDataSetChanged rebuilds every page and resets the indicator's dot count.
 */
package com.valvifen.paycentre.main.page;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvifen.paycentre.main.customview.CenGameCenterBannerIndicator;
import com.valvifen.paycentre.main.customview.CenLoadingImageView;
import com.valvifen.paycentre.main.gamecenter.CenGameListItem;

/**
 * The banner: one page a game of the loaded list, with the dot indicator following the page.
 */
final class CenGameBannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    final CenGameCenterActivity activity;
    final CenGameCenterBannerIndicator indicator;

    CenGameBannerPagerAdapter(CenGameCenterActivity activity, CenGameCenterBannerIndicator indicator) {
        this.activity = activity;
        this.indicator = indicator;
    }

    @Override
    public int getCount() {
        // With no loader yet there are zero pages, so the pager can be attached before the list
        // arrives.
        return activity.gameListLoader == null ? 0 : activity.gameListLoader.listItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // position indexes straight into the loader's list, so the list must not shrink without a
        // notifyDataSetChanged.
        CenGameListItem item = (CenGameListItem) activity.gameListLoader.listItems.get(position);
        CenLoadingImageView imageView = new CenLoadingImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new CenGameItemClickListener(activity, item));
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The game's icon address becomes the banner image, cropped to fill the page.
        activity.imageLoader.displayImage(item.iconUrl, imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the view itself, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on each notifyDataSetChanged,
        // so a refreshed list never shows stale images.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The indicator takes its count after the pager is notified, from the same getCount; a
        // list of 5 games gives 5 dots.
        indicator.setCount(getCount());
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The dots follow only the settled selection; scroll progress is ignored.
        indicator.setCurrent(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

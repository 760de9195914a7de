/*
 * Shows a row of tab titles above a ViewPager, with an indicator image that slides under the
 * selected tab. addTabs and addTabsFromMap record titles and give each tab an Integer tag.
 * setTabAdapter then builds one page per title through the ViewFactory and installs the pager
 * adapter and page listener. The indicator's size and base margin are computed once, in the first
 * onLayout where the first tab has a width. Until then indicatorParams is null and setCurrentItem
 * defers through a posted runnable. resetTabs clears indicatorParams so the geometry is computed
 * again.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TabViewPager extends LinearLayout {
    /**
     * Null until the first layout that can measure a tab, and again after resetTabs.
     */
    FrameLayout.LayoutParams indicatorParams;
    private final LayoutInflater inflater;
    private final int indicatorStyle;
    private int nextTabIndex;
    boolean ready;
    /**
     * Width of the first tab; moveIndicator assumes every tab has it, which the shared weighted
     * tabParams provides.
     */
    int tabWidth;
    private ViewFactory tabAdapter;
    final LinearLayout tabContainer;
    private final ViewPager viewPager;

    final List titles = new ArrayList();
    /**
     * Zero width with weight 1 shares the row equally; one params instance is set on every tab.
     */
    private final LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
    TabStyleListener tabSelectListener = new TabColorStyler(this);
    final List tabViews = new ArrayList();
    private final View.OnClickListener tabClickListener = new TabClickListener(this);
    private final Handler handler = new TabLayoutHandler(this);
    final ImageView indicator;
    /**
     * indicatorBaseMargin is the left margin for tab 0; indicatorMargin is the margin currently
     * applied.
     */
    int indicatorBaseMargin;
    int indicatorMargin;

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabViewPager);
        // Attribute 0 picks the layout, defaulting to R.layout.tabviewpager; attribute 1 picks the
        // indicator style, where 1 means nearly full tab width and anything else means text width.
        int tabViewPagerRid = typedArray.getResourceId(0, R.layout.tabviewpager);
        this.indicatorStyle = typedArray.getInt(1, 0);
        typedArray.recycle();
        // Inflates into this view; the layout must contain the three ids looked up below.
        View tabViewPagerView = this.inflater.inflate(tabViewPagerRid, this);
        this.tabContainer = (LinearLayout) tabViewPagerView.findViewById(R.id.tab_view_pager_tabs);
        this.tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.viewPager = (ViewPager) tabViewPagerView.findViewById(R.id.tab_view_pager_vp);
        this.indicator = (ImageView) tabViewPagerView.findViewById(R.id.tab_view_pager_iv_bg);
        this.tabParams.gravity = Gravity.CENTER;
    }

    private void moveIndicator(int index) {
        if (this.indicatorParams != null) {
            // Example: base 50, tabWidth 180, index 2 gives a left margin of 50 + 360 = 410.
            this.indicatorParams.leftMargin = this.indicatorBaseMargin + (this.tabWidth * index);
            this.indicator.setLayoutParams(this.indicatorParams);
            this.indicatorMargin = this.indicatorParams.leftMargin;
        }
    }

    // Lets the helper classes of this package move the indicator.
    static void access$1500(TabViewPager pager, int index) {
        pager.moveIndicator(index);
    }

    private void addTab(String tabTitle, String tabText) {
        // tabTitle is stored and later handed to the ViewFactory; tabText is what the tab shows.
        TextView tv = (TextView) this.inflater.inflate(R.layout.tab, null);
        tv.setLayoutParams(this.tabParams);
        this.titles.add(tabTitle);
        tv.setGravity(Gravity.CENTER);
        tv.setText(tabText);
        int i = this.nextTabIndex;
        this.nextTabIndex = i + 1;
        tv.setTag(Integer.valueOf(i));
        tv.setOnClickListener(this.tabClickListener);
        this.tabContainer.addView(tv);
    }

    final void scrollToTab(int index, boolean smoothScroll) {
        // Indices outside the pages built by setTabAdapter are ignored.
        if (index >= 0) {
            if (index < this.tabViews.size()) {
                this.viewPager.setCurrentItem(index, smoothScroll);
                moveIndicator(index);
                return;
            }
            return;
        }
        return;
    }

    private void resetTabs() {
        this.nextTabIndex = 0;
        this.titles.clear();
        this.tabContainer.removeAllViews();
        if (this.indicatorParams != null) {
            this.indicatorParams.width = 0;
            this.indicator.setLayoutParams(this.indicatorParams);
        }
        this.indicatorParams = null;
    }

    public final int getCurrentItem() {
        return this.viewPager.getCurrentItem();
    }

    public final void setCurrentItem(int item, boolean smoothScroll) {
        // Posted to tabContainer when the indicator is not yet measured or no tab exists at item.
        if (this.indicatorParams == null || this.tabContainer.getChildAt(item) == null) {
            this.tabContainer.post(new TabSelectRunnable(this, item, smoothScroll));
        } else {
            scrollToTab(item, smoothScroll);
        }
    }

    public final void setOnTabSelectListener(TabStyleListener listener) {
        if (listener != null) {
            this.tabSelectListener = listener;
        }
    }

    public final void setTabAdapter(ViewFactory factory) {
        // A non-null factory is stored and used. A null factory reuses the previous one, and when
        // neither exists the tabs are reset instead.
        if (factory != null || this.tabAdapter != null) {
            if (factory != null) {
                this.tabAdapter = factory;
            }
            this.tabViews.clear();
            int count = this.titles.size();
            for (int i = 0; i < count; i++) {
                View tabView = this.tabAdapter.createView((String) this.titles.get(i));
                // A null page is replaced by a TextView with fixed error text.
                if (tabView == null) {
                    tabView = new TextView(getContext());
                    ((TextView) tabView).setText("出错了！");
                }
                // Pages carry their index as a String, while tab headers carry an Integer.
                tabView.setTag(Integer.toString(i));
                this.tabViews.add(tabView);
            }
            TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, (byte) 0);
            this.viewPager.setAdapter(tabPagerAdapter);
            this.viewPager.setOnPageChangeListener(new TabPageChangeListener(this, (byte) 0));
            if (this.tabContainer.getChildCount() > 0) {
                // Styles the first tab as selected; nothing is styled when there are no tabs.
                this.tabSelectListener.updateTabStyle(this.tabContainer, 0, (String) this.titles.get(0));
                return;
            }
            return;
        }
        resetTabs();
    }

    public final void addTabs(List titles) {
        Iterator it = titles.iterator();
        while (it.hasNext()) {
            String title = (String) it.next();
            addTab(title, title);
        }
    }

    public final void addTabsFromMap(Map titles) {
        Set<Map.Entry> entrySet = titles.entrySet();
        // Tabs follow the map's iteration order, so a LinkedHashMap keeps insertion order.
        for (Map.Entry entry : entrySet) {
            addTab((String) entry.getKey(), (String) entry.getValue());
        }
    }

    public final void clearTabs() {
        resetTabs();
        this.tabViews.clear();
        // Notifying the adapter lets the pager drop pages now that tabViews is empty.
        android.support.v4.view.PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override // android.widget.LinearLayout, android.view.ViewGroup
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.indicatorParams != null) {
            return;
        }
        View firstTab = this.tabContainer.getChildAt(0);
        int width = firstTab == null ? 0 : firstTab.getWidth();
        if (width > 0) {
            int indicatorWidth = width;
            this.tabWidth = width;
            this.indicatorParams = (FrameLayout.LayoutParams) this.indicator.getLayoutParams();
            // Style 1 insets the indicator 2 px on each side; a 180 px tab gives width 176 and
            // margin 2.
            if (this.indicatorStyle == 1) {
                this.indicatorParams.width = indicatorWidth - 4;
                this.indicatorParams.leftMargin = 2;
                this.indicatorBaseMargin = 2;
                this.indicatorMargin = 2;
            } else {
                TextView firstTabView = null;
                int firstTabLeftPadding = 0;
                int fixedIndicatorWidth = 0;
                // Measures the widest text among all tabs; the padding used below comes from the
                // last child visited.
                for (int i = 0; i < this.tabContainer.getChildCount(); i++) {
                    firstTabView = (TextView) this.tabContainer.getChildAt(i);
                    if (firstTabView != null) {
                        fixedIndicatorWidth = Math.max(fixedIndicatorWidth, (int) Layout.getDesiredWidth(firstTabView.getText(), firstTabView.getPaint()));
                    }
                }
                if (firstTabView != null) {
                    firstTabLeftPadding = firstTabView.getPaddingLeft();
                }
                // Example: tab 180, padding 10, widest text 60 and 5 dp = 10 px give min(160, 80)
                // = 80 wide, and a left margin of (180 - 80) / 2 = 50.
                this.indicatorParams.width = Math.min(indicatorWidth - (firstTabLeftPadding * 2), fixedIndicatorWidth + (AppUtils.dip2px(getContext(), 5.0f) * 2));
                this.indicatorParams.leftMargin = (indicatorWidth - this.indicatorParams.width) / 2;
                this.indicatorBaseMargin = this.indicatorParams.leftMargin;
                this.indicatorMargin = this.indicatorParams.leftMargin;
            }
            // A single tab shows no indicator.
            if (this.tabContainer.getChildCount() == 1) {
                this.indicator.setVisibility(View.GONE);
            } else {
                this.indicator.setVisibility(View.VISIBLE);
            }
            // Sends message 0 to the handler 100 ms after the geometry is set.
            this.handler.sendEmptyMessageDelayed(0, 100L);
        }
    }
}

package com.zentero.framework.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.zentero.framework.ui.adapter.GroupListAdapter;
import com.zentero.framework.ui.adapter.SectionListAdapter;

/**
 * ListView of a RefreshViewLayout: it tells the layout when its last row, the load-more footer,
 * comes into view, and it can jump to a section of a SectionListAdapter.
 */
public class RefreshListView extends ListView {

    /**
     * Whether scrollToSection moves the list. Subclasses turn it off while they show rows that
     * are not sectioned.
     */
    protected boolean navigatorEnabled;
    RefreshListener bottomListener;
    private SectionListAdapter sectionAdapter;

    public RefreshListView(Context context) {
        super(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setSectionAdapter(SectionListAdapter adapter, boolean navigatorEnabled) {
        this.sectionAdapter = adapter;
        this.navigatorEnabled = navigatorEnabled;
        setAdapter(adapter);
    }

    public final void setGroupAdapter(GroupListAdapter adapter, boolean navigatorEnabled) {
        this.sectionAdapter = null;
        this.navigatorEnabled = navigatorEnabled;
        setAdapter(adapter);
    }

    /**
     * Puts the header row of the section at the top of the list.
     */
    public final void scrollToSection(int section) {
        if (navigatorEnabled && sectionAdapter != null) {
            setSelection(getHeaderViewsCount() + sectionAdapter.getPositionForSection(section));
        }
    }

    /**
     * AbsListView marks its data changed when it comes back into a window (it hears no change
     * while out of it) but asks for no layout, so rows bound before would stay as they were.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestLayout();
    }

    /**
     * AbsListView calls this after every scroll and layout pass.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (bottomListener != null && getLastVisiblePosition() == getCount() - 1) {
            bottomListener.onRefresh();
        }
    }
}

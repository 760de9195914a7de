package com.zentero.framework.ui.adapter;

import android.app.Activity;
import android.view.View;

/**
 * Groups laid out as one list: each group is a header row followed by its child rows. Headers
 * and children are two view types, so recycled views keep to their own kind.
 */
public abstract class SectionListAdapter extends BaseListAdapter {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    public SectionListAdapter(Activity activity) {
        super(activity);
    }

    public abstract int getGroupCount();

    public abstract int getChildCount(int group);

    protected abstract Object getGroupItem(int group);

    public abstract View getGroupView(View convertView, int group);

    protected abstract View getChildView(View convertView, int group, int child);

    @Override
    public int getCount() {
        int count = 0;
        for (int group = getGroupCount() - 1; group >= 0; group--) {
            count += 1 + getChildCount(group);
        }
        return count;
    }

    /**
     * Group and child of a list position; child -1 is the group's header row. A position past
     * the last row gives group -1.
     */
    private int[] locate(int position) {
        int groups = getGroupCount();
        for (int group = 0; group < groups; group++) {
            int rows = 1 + getChildCount(group);
            if (position < rows) {
                return new int[] {group, position - 1};
            }
            position -= rows;
        }
        return new int[] {-1, -1};
    }

    /**
     * List position of a group's header row.
     */
    public int getPositionForSection(int group) {
        int position = 0;
        for (int i = 0; i < group; i++) {
            position += 1 + getChildCount(i);
        }
        return position;
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        // Only header rows have an item; child rows bind their data in getChildView.
        return at[1] < 0 ? getGroupItem(at[0]) : null;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    protected final View getItemView(int position, View convertView) {
        int[] at = locate(position);
        if (at[1] < 0) {
            return getGroupView(convertView, at[0]);
        }
        return getChildView(convertView, at[0], at[1]);
    }
}

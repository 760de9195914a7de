package com.zentero.framework.ui.adapter;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.View;

/**
 * Sections that open and close, laid out as one list: each section is a header row followed, while
 * it is open, by its item rows. Sections start open; a tap on a header opens or closes it and
 * tells the listener which section was picked.
 */
public abstract class GroupListAdapter extends BaseListAdapter {
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;

    private final OnSectionSelectedListener listener;

    private final SparseBooleanArray closedSections = new SparseBooleanArray();

    public GroupListAdapter(Activity activity, OnSectionSelectedListener listener) {
        super(activity);
        this.listener = listener;
    }

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    protected abstract Object getSectionItem(int section);

    public abstract View getSectionView(View convertView, int section);

    protected abstract View getItemView(View convertView, int section, int row);

    public final boolean isSectionOpen(int section) {
        return !closedSections.get(section);
    }

    private int getRowCount(int section) {
        return isSectionOpen(section) ? getSectionItemCount(section) : 0;
    }

    /**
     * Opens a closed section or closes an open one, redraws the list, then reports the section.
     */
    final void toggleSection(int section) {
        if (isSectionOpen(section)) {
            closedSections.put(section, true);
        } else {
            closedSections.delete(section);
        }
        notifyDataSetChanged();
        listener.onMonthSelected(section);
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int section = getSectionCount() - 1; section >= 0; section--) {
            count += 1 + getRowCount(section);
        }
        return count;
    }

    /**
     * Section and row of a list position; row -1 is the section's header.
     */
    private int[] locate(int position) {
        int sections = getSectionCount();
        for (int section = 0; section < sections; section++) {
            int rows = 1 + getRowCount(section);
            if (position < rows) {
                return new int[] {section, position - 1};
            }
            position -= rows;
        }
        return new int[] {-1, -1};
    }

    /**
     * List position of a section's header.
     */
    public int getPositionForSection(int section) {
        int position = 0;
        for (int i = 0; i < section; i++) {
            position += 1 + getRowCount(i);
        }
        return position;
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        // Only headers have an item; item rows bind their data in getItemView.
        return at[1] < 0 ? getSectionItem(at[0]) : null;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    protected final View getItemView(int position, View convertView) {
        int[] at = locate(position);
        if (at[1] >= 0) {
            return getItemView(convertView, at[0], at[1]);
        }
        View view = getSectionView(convertView, at[0]);
        // Set on every bind, as a recycled header may now show another section.
        view.setOnClickListener(new SectionClickListener(this, at[0]));
        return view;
    }
}

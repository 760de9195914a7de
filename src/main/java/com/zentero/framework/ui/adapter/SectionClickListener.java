package com.zentero.framework.ui.adapter;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * A tap on a section header opens or closes that section.
 */
final class SectionClickListener extends ClickCallback {

    final GroupListAdapter adapter;

    final int section;

    SectionClickListener(GroupListAdapter adapter, int section) {
        this.adapter = adapter;
        this.section = section;
    }

    @Override
    public final void onViewClick(View v) {
        adapter.toggleSection(section);
    }
}

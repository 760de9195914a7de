/*
 * Verifies that `GroupListAdapter` flattens sections into header and item positions, and that
 * clicking a header hides or shows that section's items. Each toggle also reports the section to
 * the listener and notifies data-set observers once. `Months` has two sections of 2 and 3 items,
 * and its headers show whether their section is open. The second test rebinds a header view to
 * another section before clicking it.
 */
package com.zentero.framework.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GroupListAdapterTest {

    /** Months of 2 and 3 items. */
    static final class Months extends GroupListAdapter {
        /**
         * Item count per section; the index is the section number.
         */
        final int[] items = {2, 3};

        Months(Activity activity, OnSectionSelectedListener listener) {
            super(activity, listener);
        }

        @Override
        public int getSectionCount() {
            return items.length;
        }

        @Override
        public int getSectionItemCount(int section) {
            return items[section];
        }

        @Override
        protected Object getSectionItem(int section) {
            return null;
        }

        @Override
        public View getSectionView(View convertView, int section) {
            TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
            // The header text reflects the open state at bind time, so the tests can read it back.
            view.setText((isSectionOpen(section) ? "open" : "closed") + section);
            return view;
        }

        @Override
        protected View getItemView(View convertView, int section, int row) {
            TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
            view.setText("m" + section + "r" + row);
            return view;
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void tappingAHeaderClosesAndReopensItsSectionAndReportsIt() {
        final List<Integer> selected = new ArrayList<Integer>();
        Months adapter = new Months(Robolectric.buildActivity(Activity.class).get(),
                new OnSectionSelectedListener() {
                    @Override
                    public void onMonthSelected(int section) {
                        selected.add(section);
                    }
                });
        final int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });

        // Sections start open: header, 2 rows, header, 3 rows.
        assertEquals(7, adapter.getCount());
        // Layout with both sections open: 0 header0, 1–2 its rows, 3 header1, 4 section 1 row 0.
        assertEquals("m1r0", text(adapter.getView(4, null, null)));
        // The position of section 1 is its header's position.
        assertEquals(3, adapter.getPositionForSection(1));

        View header = adapter.getView(0, null, null);
        assertEquals("open0", text(header));
        // Clicking header 0 closes section 0.
        header.performClick();

        assertFalse(adapter.isSectionOpen(0));
        assertTrue(adapter.isSectionOpen(1));
        // 5 = header0 + header1 + the 3 rows of section 1.
        assertEquals(5, adapter.getCount());
        assertEquals("closed0", text(adapter.getView(0, null, null)));
        assertEquals("open1", text(adapter.getView(1, null, null)));
        // Now 0 header0, 1 header1, 2–4 rows 0–2, so position 4 is section 1 row 2.
        assertEquals("m1r2", text(adapter.getView(4, null, null)));
        assertEquals(1, adapter.getPositionForSection(1));
        // Exactly one observer notification per toggle.
        assertEquals(1, changes[0]);

        // The same header view, rebound to position 0, reopens section 0 when clicked.
        adapter.getView(0, header, null).performClick();

        assertTrue(adapter.isSectionOpen(0));
        assertEquals(7, adapter.getCount());
        // The listener fires on both closing and opening, each time with section 0.
        assertEquals(2, selected.size());
        assertEquals(Integer.valueOf(0), selected.get(0));
        assertEquals(Integer.valueOf(0), selected.get(1));
    }

    @Test
    public void aRecycledHeaderTogglesTheSectionItNowShows() {
        final List<Integer> selected = new ArrayList<Integer>();
        Months adapter = new Months(Robolectric.buildActivity(Activity.class).get(),
                new OnSectionSelectedListener() {
                    @Override
                    public void onMonthSelected(int section) {
                        selected.add(section);
                    }
                });

        View header = adapter.getView(0, null, null);
        // Header 0's view rebound at position 3 now shows section 1. The click must act on section
        // 1, so the section is taken from the current binding, not from when the view was first
        // made.
        adapter.getView(3, header, null).performClick();

        assertTrue(adapter.isSectionOpen(0));
        assertFalse(adapter.isSectionOpen(1));
        // 4 = header0 + its 2 rows + header1 with section 1 closed.
        assertEquals(4, adapter.getCount());
        assertEquals(Integer.valueOf(1), selected.get(0));
    }
}

/*
 * Verifies that `SectionListAdapter` flattens groups and their children into one list. Each
 * group's header is followed by its children, and a group with no children still shows its header.
 * Headers and children use two view types (0 and 1). `getItem` returns the group's item for header
 * positions and null for children, and a header view can be recycled for another header.
 */
package com.zentero.framework.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SectionListAdapterTest {

    /** Groups of 2, 0 and 3 children. */
    static final class Groups extends SectionListAdapter {
        /**
         * Child counts per group; the empty middle group covers the zero-children case.
         */
        final int[] children = {2, 0, 3};

        Groups(Activity activity) {
            super(activity);
        }

        @Override
        public int getGroupCount() {
            return children.length;
        }

        @Override
        public int getChildCount(int group) {
            return children[group];
        }

        @Override
        protected Object getGroupItem(int group) {
            return "group" + group;
        }

        @Override
        public View getGroupView(View convertView, int group) {
            TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
            view.setText("g" + group);
            return view;
        }

        @Override
        protected View getChildView(View convertView, int group, int child) {
            TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
            view.setText("g" + group + "c" + child);
            return view;
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void groupsAndChildrenAreFlattenedIntoPositions() {
        Groups adapter = new Groups(Robolectric.buildActivity(Activity.class).get());

        // 8 = 3 headers + 2 + 0 + 3 children.
        assertEquals(8, adapter.getCount());
        String[] rows = {"g0", "g0c0", "g0c1", "g1", "g2", "g2c0", "g2c1", "g2c2"};
        for (int position = 0; position < rows.length; position++) {
            assertEquals(rows[position], text(adapter.getView(position, null, null)));
            // Header labels like "g0" are two characters and child labels are longer, so the label
            // length picks the expected view type.
            assertEquals(rows[position].length() == 2 ? 0 : 1, adapter.getItemViewType(position));
        }
        assertEquals(2, adapter.getViewTypeCount());
        // Position 4 is group 2's header, after g0, its two children and g1.
        assertEquals("group2", adapter.getItem(4));
        // Position 5 is a child, for which `getItem` gives null.
        assertNull(adapter.getItem(5));
        // Group 2's header sits at position 4, as traced above.
        assertEquals(4, adapter.getPositionForSection(2));

        View header = adapter.getView(0, null, null);
        // A header view recycled for another header position is reused and rebound, here to g1.
        assertSame(header, adapter.getView(3, header, null));
        assertEquals("g1", text(header));
    }
}

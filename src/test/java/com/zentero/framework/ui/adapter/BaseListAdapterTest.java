/*
 * Verifies that `BaseListAdapter.getView` passes the recycled `convertView` through to
 * `getItemView`, so a row is reused and rebound rather than rebuilt. `RowAdapter` reports three
 * rows and counts how many views it actually creates.
 */
package com.zentero.framework.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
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
public class BaseListAdapterTest {

    static final class RowAdapter extends BaseListAdapter {
        /**
         * Incremented only when a new `TextView` is built, so it shows whether recycling took
         * place.
         */
        int created;

        RowAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        protected View getItemView(int position, View convertView) {
            // Builds a view only when none was handed in; otherwise the recycled view is rebound
            // to the new position.
            if (convertView == null) {
                convertView = new TextView(context);
                created++;
            }
            ((TextView) convertView).setText("row" + position);
            return convertView;
        }
    }

    @Test
    public void getViewHandsTheRecycledRowToTheHook() {
        RowAdapter adapter = new RowAdapter(Robolectric.buildActivity(Activity.class).get());

        View first = adapter.getView(0, null, null);
        // Passing the first row's view back as `convertView` for position 2 mimics how a
        // `ListView` recycles a row that scrolled off.
        View recycled = adapter.getView(2, first, null);

        assertSame(first, recycled);
        assertEquals("row2", ((TextView) recycled).getText().toString());
        // Only the first call built a view, so the recycled view reached the hook.
        assertEquals(1, adapter.created);
        // With a null `convertView` a brand-new view is made.
        assertNotSame(first, adapter.getView(1, null, null));
    }
}

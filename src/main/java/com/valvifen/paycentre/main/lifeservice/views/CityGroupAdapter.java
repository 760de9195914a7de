/*
 * Drives the sectioned city list shown while no search is active. Group 0 is a one-row block for
 * the device's located city. Each later group n shows section n - 1 of the fragment's city index,
 * and its children map to positions in the index's flat city list. The location row shows one of
 * three things: the located city, an in-progress label, or a retry label. Which one depends on the
 * loading flag, which LocateClickListener sets and LocateCallback clears. Tapping any city row
 * finishes the root activity with that city as its result.
 */
package com.valvifen.paycentre.main.lifeservice.views;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.lifeservice.citylist.CityIndexer;
import com.valvifen.paycentre.main.lifeservice.citylist.CityItem;
import com.valvifen.paycentre.main.lifeservice.citylist.SectionIndexer;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.ui.adapter.SectionListAdapter;

final class CityGroupAdapter extends SectionListAdapter {

    final CitySearchFragment owner;

    CityGroupAdapter(CitySearchFragment csf, Activity activity) {
        super(activity);
        owner = csf;
    }

    /**
     * Group 0 always has one child; group n has the cities of section n - 1. A failed section
     * lookup counts as zero children.
     */
    @Override
    public final int getChildCount(int position) {
        if (position == 0) {
            return 1;
        }
        int i = 0;
        if (owner.cityIndex != null) {
            try {
                i = ((SectionIndexer) owner.cityIndex.getSections().get(position - 1))
                        .getItemCount();
            } catch (Exception e) {
                // out-of-range sections count as empty
            }
        }
        return i;
    }

    @Override
    public final int getGroupCount() {
        int i = 0;
        if (owner.cityIndex != null) {
            i = owner.cityIndex.getSections().size();
        }
        // The extra group is the location row at index 0. With a null index the count is 1, so
        // only that row is shown.
        return i + 1;
    }

    @Override
    public final View getGroupView(View arg0, int arg1) {
        HeaderViewHolder vh;
        // Header views are recycled: a new view stores a fresh holder in its tag, and a reused
        // view takes its holder back from the tag.
        if (arg0 == null) {
            arg0 = (RelativeLayout) owner.inflater.inflate(R.layout.lifeservice_city_list_section_cen,
                    null);
            vh = new HeaderViewHolder(this);
            arg0.setTag(vh);

            vh.nameView = (TextView) arg0.findViewById(R.id.city_list_section_name);
        } else {
            vh = (HeaderViewHolder) arg0.getTag();
        }
        // Group 0 has a fixed label. Other groups take a letter from the shared table, indexed by
        // that section's getSectionId value.
        if (arg1 == 0) {
            vh.nameView.setText("当前城市");
        } else {
            vh.nameView.setText(CityIndexer.getSectionLetters()
                    [((SectionIndexer) owner.cityIndex.getSections().get(arg1 - 1)).getSectionId()]);
        }
        return arg0;
    }

    /**
     * True while a location request started from the retry row is pending. getChildView reads it
     * only when no location info is known.
     */
    boolean loading;

    /**
     * Both location-row callbacks are created once per adapter and shared by every bind of that
     * row.
     */
    private ClickCallback locateRetryListener = new LocateClickListener(this);

    private ClickCallback currentCityListener = new CurrentCityClickListener(this);

    @Override
    protected final View getChildView(View arg0, int arg1, int arg2) {
        LocationViewHolder vh;
        if (arg0 == null) {
            arg0 = (RelativeLayout) owner.inflater.inflate(R.layout.lifeservice_city_list_item_cen,
                    null);
            vh = new LocationViewHolder(this);
            arg0.setTag(vh);

            vh.nameView = (TextView) arg0.findViewById(R.id.city_list_item_name);
        } else {
            vh = (LocationViewHolder) arg0.getTag();
        }
        // Group 0 has exactly one child, so this branch is the location row.
        if (arg1 == 0) {
            // Known location info takes precedence over the loading flag. Without it, a pending
            // request shows a non-clickable label; otherwise a retry label starts a new request
            // when tapped.
            if (CenApplication.getLocationInfo() != null) {
                vh.nameView.setText(CenApplication.getLocationInfo().getCity());
                arg0.setOnClickListener(currentCityListener);
            } else {
                if (loading) {
                    vh.nameView.setText("正在定位");
                    // The listener is cleared so a recycled view does not keep an earlier click
                    // handler while locating.
                    arg0.setOnClickListener(null);
                } else {
                    vh.nameView.setText("重新获取定位");
                    arg0.setOnClickListener(locateRetryListener);
                }
            }
        } else {
            String name;
            String cityCode;

            // Group arg1 reads section arg1 - 1. The list index is the section's start position
            // plus the child offset; for example, start 40 and child 3 gives item 43.
            int current = ((SectionIndexer) owner.cityIndex.getSections().get(arg1 - 1))
                    .getStartPosition() + arg2;

            if (owner.cityIndex != null) {
                CityItem item = (CityItem) owner.cityIndex.getCities().get(current);

                name = item.name;
                cityCode = item.cityCode;

                vh.nameView.setText(name);
                // A new listener is made on each bind so the click carries this row's own name and
                // code.
                arg0.setOnClickListener(new CityItemClickListener(this, name, cityCode));
            }
        }
        return arg0;
    }

    @Override
    protected final Object getGroupItem(int arg0) {
        // Groups are identified only by their index.
        return arg0;
    }
}

/*
 * Shows the flat list of search matches, reading rows directly from the fragment's filteredCities.
 * CityFilterTask refills that list before calling notifyDataSetChanged. Each row shows a city name
 * and returns that city through CityClickListener when tapped.
 */
package com.valvifen.paycentre.main.lifeservice.views;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.lifeservice.citylist.CityItem;
import com.zentero.framework.ui.adapter.BaseListAdapter;

final class CityListAdapter extends BaseListAdapter {
    final CitySearchFragment owner;

    CityListAdapter(CitySearchFragment csf, Activity activity) {
        super(activity);
        owner = csf;
    }

    @Override
    protected final View getItemView(int arg0, View arg1) {
        final CityViewHolder vh;
        View view;
        if (arg1 == null) {
            view = (RelativeLayout) owner.inflater
                    .inflate(R.layout.lifeservice_city_list_item_cen, null);
            vh = new CityViewHolder(this);
            view.setTag(vh);

            vh.nameView = (TextView) view.findViewById(R.id.city_list_item_name);
        } else {
            view = arg1;
            vh = (CityViewHolder) view.getTag();
        }

        String name;
        String cityCode;
        // Even positions get gray and odd positions get white, so position 0 is gray and 1 is
        // white. The colour is set on every bind because a recycled view keeps its old background.
        if (arg0 % 2 == 0) {
            view.setBackgroundResource(R.color.cen_lifeservice_citylist_bg_gray);
        } else {
            view
                    .setBackgroundResource(R.color.cen_lifeservice_citylist_bg_white);
        }
        CityItem item = (CityItem) owner.filteredCities.get(arg0);

        name = item.name;
        cityCode = item.cityCode;

        vh.nameView.setText(name);
        view.setOnClickListener(new CityClickListener(this, name, cityCode));
        return view;
    }

    @Override
    public final int getCount() {
        // The count follows filteredCities live, and a null list counts as zero rows.
        return owner.filteredCities != null ? owner.filteredCities.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        // Items are identified by their position.
        return i;
    }
}

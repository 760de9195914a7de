/*
 * Read-only row showing a past business item's name, description and one extra value, using a 70
 * dp default margin.
 */
package com.valvifen.paycentre.main.lifeservice.view;

import android.content.Context;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenBaseItemView;
import com.valvifen.paycentre.main.lifeservice.model.CenLSHistoryBusinessItem;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;

public final class HistoryBusinessItemView extends CenBaseItemView {

    public HistoryBusinessItemView(Context context,
                                   CenLSHistoryBusinessItem historyModel) {
        super(context);
        inflate(getContext(), R.layout.lifeservice_item_history_cen, this);
        TextView title, desc, place;
        title = (TextView) findViewById(R.id.title);
        desc = (TextView) findViewById(R.id.desc);
        place = (TextView) findViewById(R.id.place);

        try {
            title.setText(historyModel.name);
            desc.setText(historyModel.desc);
            // Shows the first value in the extras map's iteration order. An empty map, a null
            // extras field or a value that is not a CharSequence throws here; the exception is
            // logged and the texts already set stay.
            place.setText((CharSequence) historyModel.extras.values().iterator().next());
        } catch (Exception e) {
            QLog.error(getClass().getSimpleName(), e);
        }
    }

    @Override
    protected final int getDefaultMargin() {
        return AppUtils.dip2px(getContext(), 70);
    }
}

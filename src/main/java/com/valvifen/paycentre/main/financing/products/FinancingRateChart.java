/*
 * Turns a list of rates into stacked CenWeekRateItemView rows, each given the raw rate and a
 * scaled int no larger than 10000. normalizeRates computes a shift (rateOffset) and a divisor
 * (scaleMax) so that every scaled value is positive and the smallest is at least half the largest.
 * addRateViews builds one row per rate, and hideExtraViews collapses the rows to the first one.
 */
package com.valvifen.paycentre.main.financing.products;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.valvifen.paycentre.main.customview.CenWeekRateItemView;
import com.valvifen.paycentre.main.financing.model.CenFinancingProductRate;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 近7日收益率图
 */
public final class FinancingRateChart {
    private List<CenFinancingProductRate> rates = new ArrayList<CenFinancingProductRate>();
    private double rateOffset = 0;
    private double scaleMax;
    private Context context;

    public FinancingRateChart(Context context, List<CenFinancingProductRate> rates) {
        this.context = context;
        this.rates.addAll(rates);
        normalizeRates();
    }
    
    /**
     * Example: -0.5, 1.0 and 2.0 shift by 0.51 to 0.01, 1.51 and 2.51, then by 2.49 to 2.5, 4.0
     * and 5.0, so rateOffset is 3.0 and scaleMax is 5.0. An empty list leaves scaleMax at 0, and a
     * non-numeric rate throws NumberFormatException out of the constructor.
     */
    private void normalizeRates() {
        final List<Double> values = new ArrayList<Double>(rates.size());
        for (CenFinancingProductRate rate : rates) {
            values.add(Double.parseDouble(rate.tenThousandIncome));
        }
        if (values.isEmpty()) {
            return;
        }

        double min = Collections.min(values);
        double max;
        if (min <= 0 && !values.isEmpty()) {
            double erase = Math.abs(min) + 0.01;
            rateOffset += erase;
            for (int index = 0; index < values.size(); index++) {
                values.set(index, values.get(index) + erase);
            }
            min = (Collections.min(values));
        }

        max = (Collections.max(values));
        // After this shift max is exactly twice min, since min + (max - 2min) = max - min and max
        // + (max - 2min) = 2(max - min).
        if (min * 2 < max) {
            double erase = max - min * 2;
            rateOffset += erase;
            for (int index = 0; index < values.size(); index++) {
                values.set(index, values.get(index) + erase);
            }
            min = Collections.min(values);
            max = Collections.max(values);
        }
        
        // When the values lie within 25% of each other, the divisor becomes 1.25 times min, so
        // equal rates of 3 scale to 8000 rather than 10000.
        if (min * 10 / 8 < max) {
            scaleMax = max;
        } else {
            scaleMax = min * 10 / 8;
        }
    }

    public List rateViews = new ArrayList();
    public boolean expanded;

    public final void hideExtraViews() {
        int size = rateViews.size();
        // Starts at 1 so that the first row stays visible.
        for (int i = 1; i < size; i++) {
            ((View) rateViews.get(i)).setVisibility(View.GONE);
        }
        expanded = false;
    }

    public final void addRateViews(LinearLayout container) {
        int size = rates.size();
        for (int i = 0; i < size; i++) {
            CenFinancingProductRate rate = (CenFinancingProductRate) rates.get(i);
            CenWeekRateItemView rateView = new CenWeekRateItemView(context);
            rateView.setRateData(rate.date, Double.parseDouble(rate.tenThousandIncome),
                    (int) ((Double.parseDouble(rate.tenThousandIncome) + rateOffset) * 10000 / scaleMax));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dip2px(context, 25));
            if (i > 0) {
                params.topMargin = AppUtils.dip2px(context, 10);
            }
            container.addView(rateView, params);
            // Each call appends, so calling this twice adds a second set of rows.
            rateViews.add(rateView);
        }
    }
}

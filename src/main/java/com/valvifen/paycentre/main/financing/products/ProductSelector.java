/*
 * Builds one item view per product inside the given container and switches each row between two
 * click modes. In the default mode, set by resetAll, a click reports the product through the
 * selection listener. After select, a click on that row instead moves the active icon to it and
 * reports through the change listener. The click handlers read this object's package-private views
 * list and listener fields.
 */
package com.valvifen.paycentre.main.financing.products;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valvifen.paycentre.main.customview.CenFinancingProductItemView;
import com.valvifen.paycentre.main.financing.model.CenFinancingProduct;

import java.util.ArrayList;
import java.util.List;

public final class ProductSelector {

    private final Context context;
    private final ViewGroup container;

    private final List<CenFinancingProduct> products = new ArrayList<CenFinancingProduct>();
    final List<CenFinancingProductItemView> views = new ArrayList<CenFinancingProductItemView>();

    ProductItemListener changeListener;
    SelectionListener selectionListener;

    public ProductSelector(Context context, ViewGroup container, List<CenFinancingProduct> products) {
        this.context = context;
        this.container = container;

        // The products are copied into a separate list, so later changes to the caller's list do
        // not add or remove rows.
        this.products.addAll(products);
        populate();
    }

    private void populate() {
        views.clear();
        for (CenFinancingProduct product : products) {
            CenFinancingProductItemView view = new CenFinancingProductItemView(context);
            view.setProduct(product);
            container.addView(view);
            views.add(view);
        }

        resetAll();
    }

    public final void resetAll() {
        for (CenFinancingProductItemView view : views) {
            // Besides unchecking and showing each row, this reinstalls the default click handler,
            // which undoes any earlier select call.
            view.setChecked(false);
            view.setOnClickListener(new ItemClickListener(this, view));
            view.setVisibility(View.VISIBLE);
        }
    }

    // 切换为可选中模式，点击后选中该项
    void select(CenFinancingProductItemView target) {
        target.setVisibility(View.VISIBLE);
        target.setChecked(true);
        target.setOnClickListener(new SelectClickListener(this, target));
    }

    /**
     * Returns the first row whose view reports active, or null when none does or there are no
     * products.
     */
    public final CenFinancingProductItemView getSelectedView() {
        for (CenFinancingProductItemView view : views) {
            if (view.isActive()) {
                return view;
            }
        }

        return null;
    }

}

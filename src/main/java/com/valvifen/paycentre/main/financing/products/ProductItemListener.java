/*
 * Receives the item view whose selection changed; ProductSelectionListener treats null as no
 * selection.
 */
package com.valvifen.paycentre.main.financing.products;

import com.valvifen.paycentre.main.customview.CenFinancingProductItemView;

/**
 * 
 * 选中时回调
 */
public interface ProductItemListener {
    void onItemSelected(CenFinancingProductItemView view);
}

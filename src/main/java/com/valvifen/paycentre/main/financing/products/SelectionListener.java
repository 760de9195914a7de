/*
 * Callback that receives the product of a row clicked in the selector's default mode.
 */
package com.valvifen.paycentre.main.financing.products;

import com.valvifen.paycentre.main.financing.model.CenFinancingProduct;

public interface SelectionListener {

    public void onSelected(CenFinancingProduct product);

}

/*
 * Common contract for the financing panels: a root view to embed, and a refresh hook.
 */
package com.valvifen.paycentre.main.financing.products;

import android.view.View;

public interface FinancingPanel {
    View getView();
    void refresh();
}

/*
 * Scroll-change listener that the controller adds to its scroll view; it keeps the controller but
 * takes no action on scroll.
 */
package com.valvifen.paycentre.main.financing.products;

import android.view.ViewTreeObserver;

final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public ScrollListener(FinancingPageController parent) {
        this.controller = parent;
    }

    final FinancingPageController controller;

    @Override
    public void onScrollChanged() {
    }
}

/*
 * Connects the section navigator to the list: a cleared navigator is redrawn, and selecting a
 * section scrolls to its group.
 */
package com.valvifen.paycentre.main.lifeservice.views;

import com.valvifen.paycentre.main.lifeservice.citylist.NavigatorListener;

final class NavListener implements NavigatorListener {
    final CitySearchFragment owner;

    NavListener(CitySearchFragment csf) {
        owner = csf;
    }

    @Override
    public final void onSectionsCleared() {
        owner.navigator.invalidate();
    }

    @Override
    public final void onSectionSelected(int position) {
        // Adds 1 because group 0 is the location row, so section index 0 is shown as group 1.
        owner.navigator.scrollToSection(owner.cityIndex.findSectionPosition(position) + 1);
    }
}

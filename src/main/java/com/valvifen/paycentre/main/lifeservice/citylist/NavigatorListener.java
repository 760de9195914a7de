/*
 * Events from the side letter bar: a section picked by its index, or the selection cleared.
 */
package com.valvifen.paycentre.main.lifeservice.citylist;

public abstract interface NavigatorListener {
    public abstract void onSectionSelected(int section);

    public abstract void onSectionsCleared();
}

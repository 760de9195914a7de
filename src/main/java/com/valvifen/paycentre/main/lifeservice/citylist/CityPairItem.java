/*
 * Plain CityNameProvider that returns the pair and name given to its constructor; the pair has no
 * setter, but name is public and can be changed.
 */
package com.valvifen.paycentre.main.lifeservice.citylist;

import android.util.Pair;

public class CityPairItem implements CityNameProvider {
    private Pair pair;
    public String name;

    public CityPairItem(Pair data, String name) {
        this.pair = data;
        this.name = name;
    }

    @Override
    public final Pair getPair() {
        return pair;
    }

    public final String getName() {
        return name;
    }
}

/*
 * Orders city entries by the first element of their pairs using String.compareTo, which is
 * case-sensitive and compares by char value.
 */
package com.valvifen.paycentre.main.lifeservice.citylist;

import java.util.Comparator;

final class CityComparator implements Comparator {
    final CityIndexer owner;

    private CityComparator(CityIndexer indexer) {
        owner = indexer;
    }

    /**
     * The byte argument is ignored.
     */
    CityComparator(CityIndexer indexer, byte marker) {
        this(indexer);
    }

    public final int compare(Object first, Object second) {
        CityNameProvider city1 = (CityNameProvider) first;
        CityNameProvider city2 = (CityNameProvider) second;

        // If either pair is null the result is -1, whichever argument it belongs to.
        if ((city1.getPair() == null) || (city2.getPair() == null)) {
            return -1;
        }

        return ((String) city1.getPair().first).compareTo((String) city2.getPair().first);
    }
}

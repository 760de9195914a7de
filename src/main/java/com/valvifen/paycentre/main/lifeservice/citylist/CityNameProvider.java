/*
 * Gives a city entry's spelling pair, which sorting and sectioning use, and its name.
 */
package com.valvifen.paycentre.main.lifeservice.citylist;

import android.util.Pair;

public interface CityNameProvider {
    Pair getPair();
    String getName();
}

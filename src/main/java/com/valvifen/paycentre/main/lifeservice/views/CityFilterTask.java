/*
 * Filters the fragment's city index against a query off the main thread, then publishes the
 * matches on the main thread. doInBackground collects matching cities into a private list.
 * onPostExecute, holding the fragment's lock, takes one of two paths. If searching is on, it
 * installs the flat result adapter and copies any changed matches into filteredCities. If
 * searching is off, it restores the sectioned adapter instead. Both phases read the searching
 * flag, so a query cleared while the task runs ends on the sectioned view.
 */
package com.valvifen.paycentre.main.lifeservice.views;

import android.os.AsyncTask;

import com.valvifen.paycentre.main.lifeservice.citylist.CityNameProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

final class CityFilterTask extends AsyncTask {
    final CitySearchFragment owner;

    private List cities = new ArrayList();

    CityFilterTask(CitySearchFragment csf) {
        owner = csf;
    }

    @Override
    protected final Object doInBackground(Object[] arg0) {
        final String locate;

        cities.clear();

        // The fragment passes the query already trimmed and upper-cased. That is why it matches
        // the upper-cased pair values below, while the name test compares against the name as
        // stored.
        locate = ((String[]) arg0)[0];

        if (owner.searching) {
            boolean inPopularCity;
            String py1;
            String py2;
            boolean nameSame;
            boolean firstSpellSame;
            boolean wholeSpellSame;
            CityNameProvider cnp;

            for (Iterator it = owner.cityIndex.getCities().iterator(); it.hasNext();) {
                cnp = (CityNameProvider) it.next();
                py1 = ((String) cnp.getPair().first).toUpperCase(Locale.US);
                py2 = ((String) cnp.getPair().second).toUpperCase(Locale.US);

                firstSpellSame = py1.indexOf(locate) >= 0;
                wholeSpellSame = py2.indexOf(locate) >= 0;
                nameSame = cnp.getName().indexOf(locate) >= 0;

                // A city matches when the query is a substring of any one of the three strings.
                // For example, query "BE" matches a pair value "beijing" because upper-casing
                // turns it into "BEIJING".
                inPopularCity = nameSame || firstSpellSame || wholeSpellSame;

                if (inPopularCity) {
                    cities.add(cnp);
                }
            }
        }

        // The result reaches onPostExecute through the cities field, not through the return value.
        return null;
    }

    @Override
    protected final void onPostExecute(Object arg0) {
        synchronized (owner.lock) {
            if (owner.searching) {
                owner.navigator
                        .setAdapter(owner.cityAdapter == null
                                ? owner.cityAdapter = new CityListAdapter(owner, owner.getRootActivity())
                                : owner.cityAdapter);
                // 为null判断
                if (cities != null && !owner.filteredCities.equals(cities)) {
                    // Reached only for a changed result; zero matches empty the list. The
                    // matches are copied into the owner's list.
                    owner.filteredCities.clear();
                    owner.filteredCities.addAll(cities);

                    if (owner.cityAdapter != null) {
                        owner.cityAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                owner.refreshHeaderAdapter();
            }
        }
    }
}

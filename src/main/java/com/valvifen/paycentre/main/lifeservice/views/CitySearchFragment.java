/*
 * Hosts the city picker: a search box above a navigator list that shows either the sectioned index
 * of all cities or a flat list of search matches. onCreateView loads the cached city list into a
 * CityIndexer and installs the sectioned adapter. Each text change cancels any running
 * CityFilterTask, sets the searching flag from the trimmed query, and starts a new task. The
 * package-private fields are shared with the adapters, listeners and filter task, which read the
 * index, inflater and filtered list directly.
 */
package com.valvifen.paycentre.main.lifeservice.views;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valvifen.paycentre.CenFragment;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.lifeservice.citylist.CenScrollNavigatorList;
import com.valvifen.paycentre.main.lifeservice.citylist.CityIndexer;
import com.valvifen.paycentre.main.lifeservice.citylist.CityListLoader;
import com.zentero.framework.ui.adapter.SectionListAdapter;
import com.zentero.framework.ui.adapter.BaseListAdapter;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CitySearchFragment extends CenFragment implements TextWatcher {

    public final String TAG = CitySearchFragment.class.getSimpleName();

    protected LayoutInflater inflater;

    private EditText searchInput;

    /**
     * True while the trimmed query is non-empty. It decides which adapter CityFilterTask installs,
     * and it hides the section navigator.
     */
    boolean searching = false;

    /**
     * CityFilterTask holds this monitor in onPostExecute while it swaps adapters and refills the
     * filtered list.
     */
    Object lock = new Object();

    private CityFilterTask filterTask = null;

    CenScrollNavigatorList navigator;

    /**
     * Holds the search matches that CityListAdapter shows. The list is refilled in place, so the
     * adapter keeps its reference to it.
     */
    List filteredCities = new ArrayList();

    BaseListAdapter cityAdapter;
    private SectionListAdapter headerAdapter;

    CityIndexer cityIndex;
    private CityListLoader cityLoader;

    /**
     * Creates the sectioned adapter on first use and reuses it afterwards, then refreshes it.
     * CityFilterTask calls this method when the search is cleared.
     */
    final void refreshHeaderAdapter() {
        navigator.setSectionAdapter(headerAdapter == null ? headerAdapter = new CityGroupAdapter(this, getRootActivity())
                : headerAdapter, true);
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater li, ViewGroup container, Bundle savedInstanceState) {
        View view = li.inflate(R.layout.lifeservice_citylist_page_cen, null);
        inflater = li;

        searchInput = (EditText) view.findViewById(R.id.city_search_input);
        searchInput.addTextChangedListener(this);

        navigator = (CenScrollNavigatorList) view.findViewById(R.id.city_navigator);

        // init cities
        cityLoader = new CityListLoader(getRootActivity());
        List cities = cityLoader.getCachedCityList();
        cityIndex = new CityIndexer(cities);

        navigator.setNavigatorListener(new NavListener(this));

        refreshHeaderAdapter();

        return view;
    }

    @Override
    public void afterTextChanged(Editable e) {
        // Upper-casing with Locale.US here lets the filter match the upper-cased pair values.
        String locate = searchInput.getText().toString().trim().toUpperCase(Locale.US);

        // 取消上次搜索
        if (filterTask != null && filterTask.getStatus() != AsyncTask.Status.FINISHED) {
            try {
                // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so a stale
                // result does not reach the list.
                filterTask.cancel(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // An empty or all-space query turns searching off. The new task then only restores the
        // sectioned adapter.
        searching = locate.length() > 0;
        navigator.setNavigatorHidden(searching);

        filterTask = new CityFilterTask(this);
        // Each task runs on the shared AsyncTask thread pool where executeOnExecutor is supported;
        // otherwise it uses plain execute.
        if (AppUtils.hasHoneycomb()) {
            filterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{locate});
        } else {
            filterTask.execute(new String[]{locate});
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

}

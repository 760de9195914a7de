/*
 * Loads and caches the life-service city list and each city's business data. The city list and its
 * version live in the "life_service_config" shared preferences, and business items live in a
 * CityProjectDb table keyed by city_code. loadCityList runs on the main thread only: it first
 * requests location, then runs a CityListTask whose outcome reaches the stored LocationCallback.
 */
package com.valvifen.paycentre.main.lifeservice.citylist;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.main.db.CityProjectDb;
import com.valvifen.paycentre.main.lifeservice.model.CenLSCityBusinessItem;
import com.zentero.framework.QLog;
import com.zentero.framework.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityListLoader extends SharedPrefsHelper {

    static final String TAG = CityListLoader.class.getSimpleName();
    /**
     * One static lock shared by all loaders, taken to write the cache (saveCityItem, deleteCity).
     */
    private static Object LOCK = new Object();
    /**
     * Replaced on each loadCityList call; the task reports to whatever callback is stored here
     * when it finishes.
     */
    LocationCallback listener;
    /**
     * Created by loadCityList and executed by LocationReadyCallback once the location request
     * calls back.
     */
    CityListTask loadTask;
    private CityProjectDb cacheDb = new CityProjectDb(context);

    /**
     * Caches the city's businesses as received (toString is the raw JSON), replacing an older copy.
     */
    public final void saveCityItem(String cityCode, CenLSCityBusinessItem item) {
        synchronized (LOCK) {
            // Deleting before inserting keeps one row per city code for the writes made here.
            cacheDb.deleteProjects("city_code=?", new String[]{cityCode});
            cacheDb.insertProject(cityCode, item.toString());
        }
    }

    final boolean deleteCity(String cityCode) {
        synchronized (LOCK) {
            return cacheDb.deleteProjects("city_code=?", new String[]{cityCode});
        }
    }

    /**
     * Returns null for empty input, a JSON error or no usable entry. An entry lacking a name, a
     * code or a config version is dropped, and missing keys count as empty.
     */
    static List parseCityJson(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        List cityList = new ArrayList();
        QLog.debug(TAG, "analyseJSONCityData data : " + data);
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The pair holds the full spelling, which sorting and sectioning use, and the
                // short spelling.
                CityItem item = new CityItem(
                        new Pair(
                                jsonObject.optString("city_spell_full"),
                                jsonObject.optString("city_spell_short")),
                        jsonObject.optString("city_name"));
                item.cityCode = jsonObject.optString("city_code");
                item.configVersion = jsonObject.optString("city_config_version");
                if (!TextUtils.isEmpty(item.cityName) &&
                        !TextUtils.isEmpty(item.cityCode) &&
                        !TextUtils.isEmpty(item.configVersion)) {
                    cityList.add(item);
                }
            }
        } catch (Exception ex) {
            QLog.error(TAG, ex);
            return null;
        }

        if (cityList.isEmpty()) {
            return null;
        }
        return cityList;
    }

    /**
     * Reads the first cached row for the city and returns it only if it parses and isValid() is
     * true. Any exception or missing row gives null, and the cursor is closed in every case.
     */
    public final CenLSCityBusinessItem getCityItem(String cityCode) {
        CenLSCityBusinessItem business = null;
        Cursor cursor = cacheDb.queryProjects(null, "city_code=?", new String[]{cityCode});
        try {
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                String data = cursor.getString(cursor.getColumnIndex("project_content"));
                CenLSCityBusinessItem result = CenLSCityBusinessItem.parse(data);
                if (result.isValid()) {
                    business = result;
                    return business;
                }
            }
        } catch (Exception ignore) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns the cached list without checking its version, or null when the list is absent or
     * unparsable.
     */
    public final List getCachedCityList() {
        return parseCityJson(getString("city_list_cache_data"));
    }

    public final void loadCityList(LocationCallback callback) {
        // AsyncTask must be created and executed on the UI thread, hence this check.
        if ((Looper.myLooper() == null) || (Looper.myLooper() != Looper.getMainLooper())) {
            throw new RuntimeException("not support back thread to load GetCityList!");
        }

        listener = callback;
        // A still-running earlier task is cancelled with interruption, so its onPostExecute does
        // not run.
        if ((loadTask != null) && (loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
            try {
                loadTask.cancel(true);
            } catch (Exception ex) {
                QLog.error(TAG, ex);
            }
        }

        loadTask = new CityListTask(this, (byte) 0);
        CenApplication.requestLocation(new LocationReadyCallback(this));
    }

    public CityListLoader(Context context) {
        super(context, "life_service_config");
    }
}

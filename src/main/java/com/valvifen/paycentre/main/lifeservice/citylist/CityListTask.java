/*
 * Background task behind CityListLoader.loadCityList that yields the city list from cache or from
 * the server. With a usable cached list and version, it asks the version-check endpoint: a
 * "need_update" of "Y" triggers a full download, any other successful reply keeps the cache, and
 * any failure returns null. A full download clears the cached list first, then decodes,
 * decompresses, parses and saves the record's city_list. It also drops each city's cached business
 * data whose config version changed. onPostExecute then tells the loader's callback only whether a
 * list was obtained.
 */
package com.valvifen.paycentre.main.lifeservice.citylist;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.lifeservice.LifeServiceSigner;
import com.valvifen.paycentre.main.lifeservice.SignedBaseCallback;
import com.valvifen.paycentre.main.lifeservice.model.CenLSCityBusinessItem;
import com.zentero.framework.QLog;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.http.SyncHttpResponse;
import com.zentero.framework.http.handler.JSONObjectResponseHandler;
import com.zentero.framework.util.EncodeUtils;
import com.zentero.framework.util.CompressUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

final class CityListTask extends AsyncTask {
    /**
     * Holds the last failure text, set from the status code or from the server's result_msg.
     */
    private String errorMessage = "";
    final CityListLoader loader;

    private String getCacheVersion() {
        return loader.getString("city_list_cache_version");
    }

    private void saveCityList(String version, String data, List cityList) {
        // Any missing part throws, and fetchCityList's catch turns that into a null result with
        // the message for error code 8.
        if ((TextUtils.isEmpty(version)) || (TextUtils.isEmpty(data)) || (cityList == null)) {
            throw new RuntimeException("数据异常");
        }
        loader.putString("city_list_cache_version", version);
        loader.putString("city_list_cache_data", data);

        // Drop cached business data of cities whose config version changed
        Iterator iterator = cityList.iterator();
        while (iterator.hasNext()) {
            CityItem item = (CityItem) iterator.next();
            CenLSCityBusinessItem business = loader.getCityItem(item.cityCode);
            if ((business != null) && (!TextUtils.equals(business.configVersion, item.configVersion))) {
                loader.deleteCity(item.cityCode);
            }
        }

    }

    private List fetchCityList() {
        // The cache is cleared before the request, so a failed download leaves no cached list.
        loader.remove("city_list_cache_version");
        loader.remove("city_list_cache_data");
        if (Thread.currentThread().isInterrupted()) {
            return null;
        }

        RequestParams params = buildRequestParams();
        SyncHttpResponse response = (SyncHttpResponse) new LifeServiceSigner(loader.context)
                .post(ApiUrls.gjCityQueryUrl, params, new JSONObjectResponseHandler());
        // A status code of 1 is the only one treated as a received reply; any other becomes
        // errorMessage through getErrorMessage.
        if (response.statusCode != 1) {
            errorMessage = CenBaseResponseHandler.getErrorMessage(response.statusCode);
            return null;
        }

        JSONObject json = (JSONObject) response.body;
        String code = json.optString("result_code");
        String message = json.optString("result_msg");
        // Only the result_code "0000" counts as success; otherwise result_msg becomes the error.
        if ("0000".equals(code)) {
            try {
                List<CityItem> cityItemList = null;
                JSONObject record = json.optJSONObject("record");
                String version = record.optString("config_version");
                // city_list is decoded with EncodeUtils and then decompressed before it is parsed
                // as JSON.
                String data = new String(CompressUtils.decompress(EncodeUtils.decode(record.getString("city_list"))));
                cityItemList = CityListLoader.parseCityJson(data);
                saveCityList(version, data, cityItemList);
                return cityItemList;
            } catch (Exception e) {
                QLog.error(CityListLoader.TAG, e);
                errorMessage = CenBaseResponseHandler.getErrorMessage(8);
                return null;
            }
        } else {
            errorMessage = message;
            return null;
        }

    }

    protected final Object doInBackground(Object[] params) {
        String cacheVersion = getCacheVersion();
        String cacheData = loader.getString("city_list_cache_data");
        List<CityItem> cachedItems = CityListLoader.parseCityJson(cacheData);
        // Without a version or a parsable, non-empty list, the cache counts as absent.
        if ((TextUtils.isEmpty(cacheVersion)) || (cachedItems == null) || (cachedItems.isEmpty())) {
            cachedItems = null;
        }
        if ((cachedItems == null) || (cachedItems.isEmpty())) {
            return fetchCityList();
        }

        // Reads the same preference as cacheVersion.
        String currentVersion = getCacheVersion();
        // 0: update needed, 1: cache is current, 2: error
        int state = 2;
        // If the thread is interrupted, the request is skipped and state stays 2, so null is
        // returned.
        if (!Thread.currentThread().isInterrupted()) {
            RequestParams requestParams = buildRequestParams();
            requestParams.addParam("config_version", currentVersion);
            SyncHttpResponse response = (SyncHttpResponse) new LifeServiceSigner(loader.context)
                    .post(ApiUrls.versionCheckUrl, requestParams, new SignedBaseCallback());

            if (response.statusCode != 1) {
                errorMessage = CenBaseResponseHandler.getErrorMessage(response.statusCode);
                state = 2;
            } else {
                JSONObject json = (JSONObject) response.body;
                String code = json.optString("result_code");
                String message = json.optString("result_msg");
                if ("0000".equals(code)) {
                    JSONObject record = json.optJSONObject("record");
                    // A missing record, or any value other than "Y", keeps the cache.
                    if ((record != null) && (TextUtils.equals("Y", record.optString("need_update")))) {
                        state = 0;
                    } else {
                        state = 1;
                    }
                } else {
                    errorMessage = message;
                    state = 2;
                }
            }
        }

        if (1 == state) {
            return cachedItems;
        }

        if (2 == state) {
            // A failed version check returns null, not the cached list.
            return null;
        }

        return fetchCityList();
    }

    /**
     * Builds the request fields common to both calls: a millisecond timestamp, a fixed source and
     * sign type, and the user's id and URI-decoded cookies.
     */
    private RequestParams buildRequestParams() {
        RequestParams params = new RequestParams();
        params.addParam("timestamp", System.currentTimeMillis() + "");
        params.addParam("from", "MOBILEAPP");
        params.addParam("qid", CenApplication.getUserInfo().mQid);
        params.addParam("tcookie", Uri.decode(CenApplication.getUserInfo().mTCookie));
        params.addParam("qcookie", Uri.decode(CenApplication.getUserInfo().mQCookie));
        params.addParam("sign_type", "MD5");
        return params;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List cityList = (List) result;
        if (loader.listener != null) {
            if (!Thread.currentThread().isInterrupted()) {
                // The list itself is not passed on: a non-null result reports the application's
                // current location, and a null result reports failure.
                if (cityList != null) {
                    loader.listener.onLocated(CenApplication.getLocationInfo());
                } else {
                    loader.listener.onLocationFailed();
                }
            }
        }
    }

    private CityListTask(CityListLoader loader) {
        this.loader = loader;
    }

    /**
     * The byte argument is ignored.
     */
    CityListTask(CityListLoader loader, byte marker) {
        this(loader);
    }
}

/*
 * Shared list model that turns a JSON array into item objects and keeps a BaseAdapter in step.
 * Items are built by reflection through the item class's public JSONObject constructor. Every
 * change must run on the main thread, otherwise the call throws. replaceItems is clear followed by
 * appendItems, so subclass overrides of either also run.
 */
package com.valvifen.paycentre.main.model;

import android.os.Looper;
import android.widget.BaseAdapter;

import com.zentero.framework.QLog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单组列表BaseModel
 */
public class BaseListModel {

    public List items;
    private Class itemClass;
    public BaseAdapter adapter;

    public BaseListModel(Class itemClass, BaseAdapter adapter) {
        this.itemClass = itemClass;
        items = new ArrayList();
        this.adapter = adapter;
    }

    private static void ensureMainThread() {
        if ((Looper.myLooper() == null || Looper.getMainLooper() != Looper.myLooper())) {
            throw new UnsupportedOperationException("禁止在非主线程更新Adapter数据");
        }
    }

    public void clear() {
        ensureMainThread();
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public void appendItems(JSONArray data) {
        ensureMainThread();
        if (data == null || data.length() == 0) {
            QLog.debug("CenBaseListResponseModel", "try to append empty data");
        } else {
            int len = data.length();
            for (int i = 0; i < len; i++) {
                try {
                    // Each element is built on its own. If the constructor is missing or throws,
                    // for example on a non-object element where optJSONObject gives null, that
                    // element is logged and skipped while the rest still load.
                    Constructor constructor = itemClass.getConstructor(JSONObject.class);
                    CenBaseListItem item = (CenBaseListItem) constructor.newInstance(data.optJSONObject(i));
                    items.add(item);
                } catch (Exception e) {
                    QLog.logException("CenBaseListResponseModel", e.getClass().getSimpleName(), e);
                }
            }
            // The adapter is notified once per non-empty batch, not once per item.
            adapter.notifyDataSetChanged();
        }
    }

    public final void replaceItems(JSONArray data) {
        clear();
        appendItems(data);
    }
}

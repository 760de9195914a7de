/*
 * Keeps a most-recent-first list of name and number pairs for the current user in one database
 * row, selected by the user's qid and appid "1", with the whole list stored as a JSON array in
 * column data1. loadJson reads and parses that column, loadRecords turns it into records, and
 * saveRecord rewrites the row after moving the new entry to the front and capping the list at ten.
 */
package com.valvifen.paycentre.main.mobilecharge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.main.db.LightAppDb;
import com.zentero.framework.QLog;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MobileChargeRecordDao {
    public LightAppDb database;
    public String selection;
    public String[] selectionArgs;

    public MobileChargeRecordDao(Context context) {
        this.database = new LightAppDb(context);

        // The qid is read once here, so the selection keeps pointing at the user current at
        // construction.
        selection = "qid=? AND appid=?";
        selectionArgs = new String[]{String.valueOf(CenApplication.getUserInfo().mQid),
            String.valueOf(1)};
    }

    private boolean hasRecords() {
        Cursor cursor = database.queryByWhere(selection, selectionArgs);
        try {
            if (cursor != null && cursor.getCount() > 0)
                return true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public final LinkedList loadRecords() {
        LinkedList arrayList = new LinkedList();
        JSONArray array = loadJson();
        // A missing row or empty array gives an empty list; a non-object element throws on
        // optString, and the catch returns the records parsed before it.
        if (array != null && array.length() > 0) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    MobileChargeRecord record = new MobileChargeRecord();
                    record.name = jsonObject.optString("name");
                    record.number = jsonObject.optString("number");
                    arrayList.add(record);
                }
            } catch (Exception e) {
                QLog.logException("MobileChargeRecordDao", e);
            }
        }
        return arrayList;
    }

    public final void saveRecord(String name, String number) {
        LinkedList list = loadRecords();
        // Drops the oldest entry first so the list holds at most nine before the new one is added.
        if (list.size() >= 10) {
            list.removeLast();
        }
        // Removing an existing entry with the same number moves it to the front instead of
        // duplicating it; with ten stored and the number already present, the list ends at nine
        // entries.
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            MobileChargeRecord record = (MobileChargeRecord) iterator.next();
            if (TextUtils.equals(record.number, number)) {
                iterator.remove();
            }
        }
        MobileChargeRecord record = new MobileChargeRecord();
        record.name = name;
        record.number = number;
        list.addFirst(record);

        JSONArray array = new JSONArray();
        for (Object aList : list) {
            MobileChargeRecord record1 = (MobileChargeRecord) aList;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", record1.name);
                jsonObject.put("number", record1.number);
                array.put(jsonObject);
            } catch (Exception ignored) {
            }
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("qid", String.valueOf(CenApplication.getUserInfo().mQid));
        contentValues.put("appid", String.valueOf(1));
        contentValues.put("data1", array.toString());
        // Inserts the row the first time and updates it afterwards, keeping the data in one row.
        if (!hasRecords()) {
            database.insertLightApp(contentValues);
        } else {
            database.updateLightApp(contentValues, selection, selectionArgs);
        }
    }

    public JSONArray loadJson() {
        Cursor cursor = database
                .queryLightApps(new String[]{"data1"}, selection, selectionArgs);
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String data1 = cursor.getString(cursor.getColumnIndex("data1"));
                    JSONArray array = new JSONArray(data1);
                    // A first element that is not an object marks the stored data as unusable, so
                    // the row is deleted, though the parsed array is still returned.
                    if (array.length() > 0 && array.optJSONObject(0) == null) {
                        database.deleteLightApp(selection, selectionArgs);
                    }
                    return array;
                }
            }
        } catch (Exception e) {
            // A parse failure or cursor error deletes the row and falls through to return null.
            database.deleteLightApp(selection, selectionArgs);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}

/*
 * Stores per-city project content as text rows in centre_cityproject.db. The constructor opens one
 * writable handle, which every query, insert and delete reuses and which finalize closes. Each
 * operation catches its exceptions and logs them under CenCityProjectDB. Failures come back as a
 * null cursor or false rather than being thrown.
 */
package com.valvifen.paycentre.main.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zentero.framework.QLog;

public final class CityProjectDb extends SQLiteOpenHelper {

    private SQLiteDatabase database;

    public CityProjectDb(Context context) {
        super(context, "centre_cityproject.db", null, 1);
        // Opening the handle here runs onCreate on first use, so the table exists before any
        // method below is called.
        database = getWritableDatabase();
    }

    /**
     * Returns null if the query throws, so callers must check the cursor before reading it. Rows
     * come newest _id first.
     */
    public final Cursor queryProjects(String columns[], String s, String args[]) {
        Cursor cursor = null;
        try {
            cursor = database.query("cityproject", columns, s, args, null, null, "_id DESC");
        } catch (Exception e) {
            QLog.error("CenCityProjectDB", e);
        }
        return cursor;
    }

    public final boolean insertProject(String cityCode, String content) {
        try {
            ContentValues values = new ContentValues();
            values.put("city_code", cityCode);
            values.put("project_content", content);
            // insert returns the new row id, or -1 on failure, so this yields false only for -1.
            return database.insert("cityproject", null, values) >= 0;
        } catch (Exception e) {
            QLog.error("CenCityProjectDB", e);
            return false;
        }
    }

    public final boolean deleteProjects(String s, String args[])
    {
        boolean flag = false;
        try {
            // delete returns the number of rows removed, so a selection that matches nothing still
            // counts as success.
            flag = (database.delete("cityproject", s, args) >= 0);
            return flag;
        } catch (Exception e) {
            QLog.error("CenCityProjectDB", e);
            return false;
        }
    }

    @Override
    protected final void finalize() throws Throwable
    {
        if (database != null)
            database.close();
        super.finalize();
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        // AUTOINCREMENT keeps _id values growing and never reused, which makes the _id DESC order
        // in queryProjects newest first.
        db.execSQL("CREATE TABLE IF NOT EXISTS cityproject (_id INTEGER PRIMARY KEY AUTOINCREMENT,city_code TEXT,project_content TEXT);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        QLog.warn("CenCityProjectDB", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
    }
}

/*
 * Keeps rows holding a qid, an appid and two free text columns in centre_lightapp.db. As in
 * CityProjectDb, one writable handle is opened in the constructor, shared by all operations and
 * closed in finalize. Every call logs exceptions under CenLightAppDB and returns null or false
 * instead of throwing. queryByWhere is a shortcut for queryLightApps that selects all columns.
 */
package com.valvifen.paycentre.main.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zentero.framework.QLog;

public final class LightAppDb extends SQLiteOpenHelper {

    private SQLiteDatabase database;

    public LightAppDb(Context context) {
        super(context, "centre_lightapp.db", null, 1);
        database = getWritableDatabase();
    }

    public final Cursor queryLightApps(String[] columns, String selection,
            String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // Sorting by _id DESC returns the most recently inserted rows first. If the query
            // throws, the cursor stays null.
            cursor = database.query("lightapp", columns,
                    selection, selectionArgs, null, null, "_id DESC");
        } catch (Exception e) {
            QLog.error("CenLightAppDB", e);
        }
        return cursor;
    }

    public final boolean insertLightApp(ContentValues values) {
        boolean flag = false;
        try {
            // insert signals failure only with -1; any other returned row id counts as success.
            flag = (database.insert("lightapp", null, values) != -1L);
            return flag;
        } catch (Exception e) {
            QLog.error("CenLightAppDB", e);
            return false;
        }
    }

    public final boolean updateLightApp(ContentValues values, String selection,
            String[] selectionArgs) {
        boolean flag = false;
        try {
            // update returns the count of changed rows. A selection that matches nothing still
            // yields true, so true does not mean a row existed.
            flag = (database.update("lightapp", values,
                    selection, selectionArgs) >= 0);
            return flag;
        } catch (Exception e) {
            QLog.error("CenLightAppDB", e);
            return false;
        }
    }

    public final boolean deleteLightApp(String selection, String[] selectionArgs) {
        boolean flag = false;
        try {
            // Same rule as update: removing zero rows still returns true.
            flag = (database.delete("lightapp",
                    selection, selectionArgs) >= 0);
            return flag;
        } catch (Exception e) {
            QLog.error("CenLightAppDB", e);
            return false;
        }
    }

    public final Cursor queryByWhere(String where, String[] fieldsValues) {
        // Passing null columns asks SQLite for every column of the table.
        Cursor cursor = queryLightApps((String[]) null, where,
                fieldsValues);
        return cursor;
    }

    @Override
    protected final void finalize() throws Throwable {
        // finalize runs only when the object is garbage-collected, so the shared handle stays open
        // until then.
        if (database != null)
            database.close();
        super.finalize();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // qid and appid are stored as BIGINT numbers, while data1 and data2 hold text.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS lightapp (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "qid BIGINT,appid BIGINT," +
                        "data1 TEXT," +
                        "data2 TEXT" +
                        ");");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion,
            int newVersion) {
        QLog.warn(
                "CenLightAppDB",
                "Upgrading database from version " + oldVersion +
                        " to " + newVersion + ", which will destroy all old data");
    }
}

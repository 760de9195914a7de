/*
 * SQLite helper for the account table in centre_account.db at schema version 1. Each query, insert
 * and update opens the writable database on demand through getWritableDatabase. Queries return
 * rows with the highest id first. onCreate builds the table the first time the file is opened.
 */
package com.valvifen.paycentre.main.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zentero.framework.QLog;

public final class AccountDb extends SQLiteOpenHelper {

    public AccountDb(Context context) {
        super(context, "centre_account.db", null, 1);
    }

    /**
     * condition is a raw WHERE clause with no bound arguments, and null selects every row. The
     * caller must close the returned Cursor.
     */
    public final Cursor queryAccount(String columns[], String condition) {
        return getWritableDatabase().query("account", columns,
                condition, null, null, null, "id DESC");
    }

    public final void insertAccount(ContentValues values) {
        getWritableDatabase().insert("account", null, values);
    }

    public final boolean updateAccount(ContentValues values, String condition) {
        return getWritableDatabase().update("account",
                values, condition, null) >= 0;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // id is declared INT PRIMARY KEY, not INTEGER PRIMARY KEY, so SQLite does not make it an
        // alias of the rowid and does not assign it automatically.
        database.execSQL("CREATE TABLE IF NOT EXISTS account (id INT PRIMARY KEY,qid TEXT,logname TEXT,q TEXT,t TEXT,login_time BIGINT,login_info TEXT);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only logs the version change; no statement is run against the schema.
        QLog.warn("UserAccountDB", (new StringBuilder("Upgrading database from version ")).append(oldVersion).append(" to ").append(newVersion).append(", which will destroy all old data").toString());
    }
}

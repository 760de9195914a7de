package com.valvifen.qihoopay.plugin.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The login history: one row a login, keyed by the package that asked for it. login_info holds the
 * serialized LoginInfo, login_time the time of the login in milliseconds.
 */
public final class LoginDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "qihoopay_login.db";
    private static final int DB_VERSION = 1;
    public static final String TABLE = "login_history";

    public LoginDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "login_pkg TEXT, login_info TEXT, login_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public Cursor query(String[] columns, String selection, String[] selectionArgs, String orderBy) {
        return getReadableDatabase().query(TABLE, columns, selection, selectionArgs, null, null, orderBy);
    }
}

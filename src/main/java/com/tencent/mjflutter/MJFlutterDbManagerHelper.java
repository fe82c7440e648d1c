/*
 * Opens mj_flutter.db at schema version 1 and, on first open, creates the single mj_flutter table
 * with an autoincrement id, main_key, sub_key and value columns; onUpgrade leaves the schema as it
 * is.
 */
package com.tencent.mjflutter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MJFlutterDbManagerHelper extends SQLiteOpenHelper {
    private static final String dbName = "mj_flutter.db";
    private static final int dbVersion = 1;

    public MJFlutterDbManagerHelper(Context context) {
        super(context, dbName, null, dbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS mj_flutter (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "main_key char, " +
                "sub_key char, " +
                "value TEXT" +
                ");";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

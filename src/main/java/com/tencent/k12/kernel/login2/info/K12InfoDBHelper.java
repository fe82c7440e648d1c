/*
 * Opens k12_account.db at schema version 1 and, on first creation, builds both the account and the
 * login table from the SQL their store classes supply.
 */
package com.tencent.k12.kernel.login2.info;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class K12InfoDBHelper extends SQLiteOpenHelper
{
    private static final int databaseVersion = 1;
    private static final String databaseName = "k12_account.db";

    public K12InfoDBHelper(Context context)
    {
        super(context, databaseName, null, databaseVersion);
    }

    /**
     * Runs only when the database file does not yet exist, so editing either getSql leaves the
     * tables of existing installs unchanged; after a version bump, the empty onUpgrade keeps the
     * old tables as they are.
     */
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(K12AccountDB.getSql());
        db.execSQL(K12LoginInfoDB.getSql());
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}

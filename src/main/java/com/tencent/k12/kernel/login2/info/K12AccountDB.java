/*
 * Keeps one user account in the account table of the shared k12_account.db file, which
 * K12InfoDBHelper creates from getSql. Each call builds its own K12InfoDBHelper from the
 * application held by AppRunTime, so callers need no setup and no connection is held between
 * calls. updateUserInfo writes the row, getUserInfo reads the first row back and clearAccount
 * empties the table. None of them filters by account, so the table acts as a single-slot store.
 */
package com.tencent.k12.kernel.login2.info;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.k12.kernel.AppRunTime;

public class K12AccountDB
{
    /**
     * These constants match the literals used in the queries and in getSql, but the methods spell
     * the strings out, so changing a constant renames nothing in the SQL.
     */
    public static final String tableName = "account";
    public static final String nameAccountColumn = "account_name_account";
    public static final String nickNameColumn = "account_nickname";
    public static final String userIdColumn = "account_user_id";

    public static void updateUserInfo(K12AccountInfo accountInfo)
    {
        K12InfoDBHelper dbHelper = new K12InfoDBHelper(AppRunTime.getInstance().getApplication());
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("account_name_account", accountInfo.getNameAccount());
        localContentValues.put("account_nickname", accountInfo.getNickName());

        // getUid turns a null user id into an empty string, so this path never stores a null user
        // id.
        localContentValues.put("account_user_id", accountInfo.getUid());
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        SQLiteDatabase localSQLiteDatabase = dbHelper.getWritableDatabase();
        // The row count decides between update and insert. With any row present, the update below
        // has no where clause and overwrites every row; on an empty table one row is inserted.
        // Repeated calls on an empty table therefore leave one row, not several.
        Cursor localCursor = sqLiteDatabase.query("account", null, null, null, null, null, null);
        if ((localCursor != null) && (localCursor.getCount() > 0))
        {
            localSQLiteDatabase.update("account", localContentValues, null, null);
            localSQLiteDatabase.close();
        }
        else
        {
            localSQLiteDatabase.insert("account", null, localContentValues);
            localSQLiteDatabase.close();
        }
        if (localCursor != null) {
            localCursor.close();
        }
        dbHelper.close();
    }

    public static void clearAccount()
    {
        K12InfoDBHelper dbHelper = new K12InfoDBHelper(AppRunTime.getInstance().getApplication());
        SQLiteDatabase localSQLiteDatabase = dbHelper.getWritableDatabase();
        localSQLiteDatabase.execSQL("delete from account");
        localSQLiteDatabase.close();
        dbHelper.close();
    }

    /**
     * Returns the first row as an account, or null when the table is empty; accountId plays no
     * part in the query. Columns are looked up by name, so their order in the create statement
     * does not matter.
     */
    public static K12AccountInfo getUserInfo(String accountId)
    {
        K12InfoDBHelper dbHelper = new K12InfoDBHelper(AppRunTime.getInstance().getApplication());
        SQLiteDatabase localSQLiteDatabase = dbHelper.getWritableDatabase();
        Cursor localCursor = localSQLiteDatabase.query(false, "account", null, null, null, null, null, null, null);
        K12AccountInfo accountInfo = null;
        if (localCursor.moveToFirst())
        {
            accountInfo = new K12AccountInfo();
            accountInfo.setNickName(localCursor.getString(localCursor.getColumnIndex("account_nickname")));
            accountInfo.setNameAccount(localCursor.getString(localCursor.getColumnIndex("account_name_account")));
            accountInfo.setUserId(localCursor.getString(localCursor.getColumnIndex("account_user_id")));
        }
        localCursor.close();
        return accountInfo;
    }

    public static String getSql()
    {
        // The _id key is filled by SQLite and is never read in this class.
        return "create table account(" + "_id integer PRIMARY KEY AUTOINCREMENT," + "account_name_account varchar," + "account_nickname varchar," + "account_user_id varchar)";
    }
}

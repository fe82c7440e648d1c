/*
 * SQLite store behind Settings and CacheManager, kept as one file per user. It holds a string
 * key-value table, userdata, and a cache table, cachedata, both addressed by a namespace and key
 * pair. Each put asks recordExists whether the pair exists and then runs an UPDATE or an INSERT of
 * the data1 column inside a transaction. Reads run the same check before selecting data1. Null
 * values route to deletes, and a null key on remove means the whole namespace. Schema creation and
 * stepwise upgrades hook into AbsDatabaseManager through onDatabaseCreate and onDatabaseUpgrade.
 */
package com.tencent.edu.framework.settings;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.db.AbsDatabaseManager;

import java.io.File;
import java.util.Locale;

class SettingsDatabase extends AbsDatabaseManager {

    private static final String TAG = "edu_DatabaseManager";

    private static final String DB_NAME = "common_data.db";

    private static final int DB_VERSION = 2;

    /**
     * Null or empty for the database shared by all users; compared in isSameUin.
     */
    private final String uin;

    SettingsDatabase(Context context, String uin) {
        // buildDbPath runs as the constructor argument, so the directory is created as a side
        // effect of construction.
        super(context, buildDbPath(uin, DB_NAME), null, DB_VERSION);
        this.uin = uin;
    }

    /**
     * 创建 database 存放路径
     */
    private static String buildDbPath(String uin, String dbName) {
        // A null or empty uin maps to <users path>/All Users/common_data.db, and uin "123" maps to
        // <users path>/123/common_data.db.
        File dbDir;
        if (TextUtils.isEmpty(uin)) {// 未登录用户，全用户DB
            dbDir = new File(EduFramework.get().getAppUsersPath() + "/All Users");
        } else {
            dbDir = new File(EduFramework.get().getAppUsersPath() + "/" + uin);
        }

        // The path is returned whether or not mkdirs succeeded. Only success is logged.
        if (!dbDir.exists()) {
            if (dbDir.mkdirs()) {
                EduLog.d(TAG, "mkdirs success:" + dbDir.getAbsolutePath());
            }
        }

        return dbDir.getAbsolutePath() + File.separator + dbName;
    }

    @Override
    protected void onDatabaseCreate(SQLiteDatabase db) {
        // Both statements use IF NOT EXISTS, so this can also run from the upgrade default branch
        // on a database that already has tables.
        createUserDataTable(db);
        createCacheDataTable(db);
    }

    private void createUserDataTable(SQLiteDatabase db) {
        // userdata has no primary key or unique constraint. Keeping one row per namespace and key
        // rests on put checking recordExists before inserting.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + UserDataColumns.TABLE_NAME + "(" +
                UserDataColumns.NAMESPACE + " TEXT," +
                UserDataColumns.KEY + " TEXT," +
                UserDataColumns.LABEL + " TEXT," +
                UserDataColumns.DATA1 + " BLOB," +
                UserDataColumns.DATA2 + " BLOB)");
    }

    private void createCacheDataTable(SQLiteDatabase db) {
        // This class writes only namespace, key and data1, plus the autoincrement _id. The other
        // columns are created and left NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + CacheDataColumns.TABLE_NAME + "(" +
                CacheDataColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                CacheDataColumns.NAMESPACE + " TEXT," +
                CacheDataColumns.KEY + " TEXT," +
                CacheDataColumns.LABEL + " TEXT," +
                CacheDataColumns.VERSION + " INTEGER," +
                CacheDataColumns.DATE + " INTEGER," +
                CacheDataColumns.VALUE + " TEXT," +
                CacheDataColumns.EXTRA1 + " TEXT," +
                CacheDataColumns.EXTRA2 + " TEXT," +
                CacheDataColumns.DATA1 + " BLOB," +
                CacheDataColumns.DATA2 + " BLOB)");
    }

    /**
     * A null key deletes every userdata row of the namespace. Errors are logged and swallowed, so
     * callers cannot tell whether anything was deleted.
     */
    public void remove(String namespace, String key) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return;
        }

        try {
            if (key == null) {
                db.delete(UserDataColumns.TABLE_NAME, UserDataColumns.NAMESPACE + "=?", new String[]{namespace});
            } else {
                db.delete(UserDataColumns.TABLE_NAME, UserDataColumns.NAMESPACE + "=? AND " +
                        UserDataColumns.KEY + "=?", new String[]{namespace, key});
            }
        } catch (Exception e) {
            EduLog.dumpStack(e);
        }
    }

    public void put(String namespace, String key, String value) {
        // Storing null means deleting the pair, so this method never writes a NULL data1 row.
        if (value == null) {
            remove(namespace, key);
            return;
        }
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return;
        }

        try {
            String sql;
            // Picks UPDATE for an existing pair and INSERT otherwise. Both statements take
            // parameters in the order data1, key, namespace, so one argument array serves either.
            if (recordExists(db, UserDataColumns.TABLE_NAME, namespace, key)) {
                sql = String.format(Locale.CHINESE, "UPDATE %s set %s=? where %s=? AND %s=?",
                        UserDataColumns.TABLE_NAME,
                        UserDataColumns.DATA1,
                        UserDataColumns.KEY,
                        UserDataColumns.NAMESPACE);
            } else {
                sql = String.format("INSERT INTO %s (%s, %s, %s) values(?,?,?)",
                        UserDataColumns.TABLE_NAME,
                        UserDataColumns.DATA1,
                        UserDataColumns.KEY,
                        UserDataColumns.NAMESPACE);
            }
            //写入数据
            db.beginTransaction();
            // The string is stored as a BLOB of its bytes in the platform default charset, which
            // getString decodes with the same default.
            db.execSQL(sql, new Object[]{value.getBytes(), key, namespace});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            EduLog.e(TAG, "put data error:%s,namespace:%s key:%s value:%s", e.getMessage(), namespace,
                    key, value);
        } finally {
            try {
                // endTransaction commits only if setTransactionSuccessful was reached and
                // otherwise rolls back. A failure while ending is logged, not thrown.
                db.endTransaction();
            } catch (Exception e) {
                EduLog.e(TAG, "database endTransaction error:" + e.getMessage());
                EduLog.dumpStack(e);
            }
        }
    }

    /**
     * Returns defaultValue when the pair is absent or when any step throws, including a null
     * database reaching recordExists. A found row is decoded from its BLOB bytes.
     */
    public String getString(String namespace, String key, String defaultValue) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;

        try {
            boolean idExists = recordExists(db, UserDataColumns.TABLE_NAME, namespace, key);
            if (!idExists) {
                return defaultValue;
            }
            String sql = String.format(Locale.CHINESE, "SELECT %s FROM %s WHERE %s=? AND %s=?",
                    UserDataColumns.DATA1,
                    UserDataColumns.TABLE_NAME,
                    UserDataColumns.NAMESPACE,
                    UserDataColumns.KEY);

            cursor = db.rawQuery(sql, new String[]{namespace, key});

            // Only the first matching row is read.
            if (cursor.moveToNext()) {
                byte[] buf = cursor.getBlob(0);
                return new String(buf);
            }
        } catch (Exception e) {
            e.printStackTrace();
            EduLog.e(TAG, "getString error:%s,namespace:%s key:%s", e.getMessage(), namespace, key);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return defaultValue;
    }

    /**
     * Writes CacheData into cachedata. A null data deletes the pair and counts as success. false
     * comes back only when the database is unavailable or the write throws.
     */
    public boolean put(String namespace, String key, CacheData data) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return false;
        }

        try {
            if (data == null) {
                db.delete(CacheDataColumns.TABLE_NAME, CacheDataColumns.NAMESPACE + "=? AND " +
                        CacheDataColumns.KEY + "=?", new String[]{namespace, key});
                return true;
            }

            String sql;
            // Same UPDATE-or-INSERT choice as the string put, with parameters in data1, key,
            // namespace order.
            if (recordExists(db, CacheDataColumns.TABLE_NAME, namespace, key)) {
                sql = String.format(Locale.CHINESE, "UPDATE %s set %s=? where %s=? AND %s=?",
                        CacheDataColumns.TABLE_NAME,
                        CacheDataColumns.DATA1,
                        CacheDataColumns.KEY,
                        CacheDataColumns.NAMESPACE);
            } else {
                sql = String.format("INSERT INTO %s (%s, %s, %s) values(?,?,?)",
                        CacheDataColumns.TABLE_NAME,
                        CacheDataColumns.DATA1,
                        CacheDataColumns.KEY,
                        CacheDataColumns.NAMESPACE);
            }
            db.beginTransaction();
            // Only data1 is written, taken from data.data. getCache restores data.data alone from
            // that column.
            db.execSQL(sql, new Object[]{data.data, key, namespace});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            EduLog.e(TAG, "put data error:%s,namespace:%s key:%s value:%s", e.getMessage(), namespace,
                    key, data);
            return false;
        } finally {
            try {
                db.endTransaction();
            } catch (SQLiteException e) {
                EduLog.e(TAG, "database endTransaction error:" + e.getMessage());
                EduLog.dumpStack(e);
            }
        }

        // Reached after the transaction ends. true means the statement ran without throwing.
        return true;
    }

    /**
     * Rebuilds a CacheData whose data field holds data1. Its other fields keep whatever a new
     * CacheData has. Returns null when the pair is absent or a step throws.
     */
    public CacheData getCache(String namespace, String key) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        try {
            boolean idExists = recordExists(db, CacheDataColumns.TABLE_NAME, namespace, key);

            if (!idExists) {
                return null;
            }

            String sql = String.format(Locale.CHINESE, "SELECT %s FROM %s WHERE %s=? AND %s=?",
                    CacheDataColumns.DATA1,
                    CacheDataColumns.TABLE_NAME,
                    CacheDataColumns.NAMESPACE,
                    CacheDataColumns.KEY);
            cursor = db.rawQuery(sql, new String[]{namespace, key});
            // The loop returns on its first row, so it reads at most one row.
            while (cursor.moveToNext()) {
                CacheData data = new CacheData();
                data.data = cursor.getBlob(0);
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
            EduLog.e(TAG, "getString error:%s,namespace:%s key:%s", e.getMessage(), namespace, key);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * A null key clears the whole namespace from cachedata, which CacheManager.remove and
     * clearCache depend on.
     */
    public void removeCache(String namespace, String key) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return;
        }

        try {
            if (key == null) {
                db.delete(CacheDataColumns.TABLE_NAME, CacheDataColumns.NAMESPACE + "=?", new String[]{namespace});
            } else {
                db.delete(CacheDataColumns.TABLE_NAME, CacheDataColumns.NAMESPACE + "=? AND " +
                        CacheDataColumns.KEY + "=?", new String[]{namespace, key});
            }
        } catch (Exception e) {
            EduLog.dumpStack(e);
        }
    }

    /**
     * Builds its WHERE clause from UserDataColumns names for either table. Both tables name these
     * columns namespace and key. Exceptions are not caught here and reach the caller's catch,
     * while the finally still closes the cursor.
     */
    private boolean recordExists(SQLiteDatabase db, String tableName, String namespace, String key) {
        Cursor cursor = null;
        try {
            String sql = "SELECT count(key) FROM " + tableName + " WHERE " +
                    UserDataColumns.NAMESPACE + "=? AND " + UserDataColumns.KEY + "=?";
            cursor = db.rawQuery(sql, new String[]{namespace, key});
            if (cursor == null || !cursor.moveToNext()) {
                return false;
            }

            // count(key) counts rows with a non-null key. Two rows for one pair give 2, which
            // still returns true.
            int count = cursor.getInt(0);
            return count > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    boolean isSameUin(String uin) {
        // TextUtils.equals treats two nulls as equal, so a null uin matches the shared database.
        // An empty string and null do not match.
        return TextUtils.equals(this.uin, uin);
    }

    @Override
    protected void onDatabaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        EduLog.i(TAG, "upgrading database from version " + oldVersion + " to " + newVersion);
        // Applies one step per version in turn, so upgrading from 1 to 2 calls upgradeToVersion(2)
        // exactly once.
        for (int v = oldVersion + 1; v <= newVersion; v++) {
            upgradeToVersion(db, v);
        }
    }

    private void upgradeToVersion(SQLiteDatabase db, int version) {
        switch (version) {
            case 2:
                upgradeToVersion2(db);
                break;
            // A version with no step of its own creates whichever tables are missing, because IF
            // NOT EXISTS leaves existing ones untouched.
            default:
                // 其它版本重新建表
                onDatabaseCreate(db);
        }
    }

    private void upgradeToVersion2(SQLiteDatabase db) {
        EduLog.d(TAG, "upgradeToVer2");
        try {
            // Creates cachedata, then renames an existing cache_data table to userdata. Both run
            // in one try. If either throws, the error is logged and onDatabaseUpgrade carries on
            // without rethrowing.
            createCacheDataTable(db);
            db.execSQL("ALTER TABLE 'cache_data' RENAME TO '" + UserDataColumns.TABLE_NAME + "'");
        } catch (Exception e) {
            e.printStackTrace();
            EduLog.e(TAG, "upgradeToVer2 Exception:" + e.getMessage());
        }
    }

    /**
     * Column names of the key-value table. recordExists also uses NAMESPACE and KEY from here for
     * the cache table.
     */
    private static class UserDataColumns {
        static final String TABLE_NAME = "userdata";
        static final String NAMESPACE = "namespace";
        public static final String KEY = "key";
        static final String LABEL = "label";
        static final String DATA1 = "data1";
        static final String DATA2 = "data2";
    }

    /**
     * Column names of the cache table, where _id is the autoincrement primary key.
     */
    private static class CacheDataColumns {
        static final String ID = "_id";
        static final String TABLE_NAME = "cachedata";
        static final String NAMESPACE = "namespace";
        static final String KEY = "key";
        static final String LABEL = "label";
        static final String VERSION = "version";
        static final String DATE = "date";
        static final String VALUE = "value";
        static final String EXTRA1 = "extra1";
        static final String EXTRA2 = "extra2";
        static final String DATA1 = "data1";
        static final String DATA2 = "data2";
    }
}

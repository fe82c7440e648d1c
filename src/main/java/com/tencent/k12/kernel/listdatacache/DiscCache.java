/*
 * Stores cached request and response blobs in an SQLite table under the app user path, and hands
 * every lookup, write and old-data cleanup to the file-thread handler as a task built from this
 * instance. get and put check their arguments and the database state on the caller's thread, and
 * report failures straight to the callback. Otherwise they pack the inputs into a CacheParam for
 * DiscQueryTask or DiscWriteTask. DiscCacheContext decides where the database file lives, and
 * DiscCacheOpenHelper creates the single table. clearAllCache is the only operation that runs on
 * the calling thread.
 */
package com.tencent.k12.kernel.listdatacache;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.ParamRunnable;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack.ErrorCode;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack.ICacheCallback;

import java.io.File;
import java.io.IOException;

/**
 * 磁盘的数据库操作工具类 1、主要操作sqlite数据库 2,、对增、删、改、查分别封装
 */
public class DiscCache {
    private static final String TAG = "DiscCache";

    private static final int MAX_CACHE_ITEMS = 1000; // 最大条数

    DiscCacheOpenHelper dbHelper = null;

    /**
     * Both handles stay null when the context is null, and they are handed to a close task when
     * opening throws; get, put and clearAllCache check them before use.
     */
    SQLiteDatabase writableDb = null;

    SQLiteDatabase readableDb = null;

    public DiscCache(Context context) {
        if (context != null) {
            LogUtils.v("edudatabase", "create disccache");
            // The wrapping context overrides openOrCreateDatabase, so that when the helper opens
            // through the context, the file path comes from getDBPath.
            this.dbHelper = new DiscCacheOpenHelper(new DiscCacheContext(context));
            try {
                // getWritableDatabase runs onCreate on the first open; the readable handle
                // requested next is normally the same open database.
                writableDb = dbHelper.getWritableDatabase();
                readableDb = dbHelper.getReadableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.v("edudatabase", "exception");
                closeDb();
            }
        }
        LogUtils.v("edudatabase", "no create disccache");
    }

    /**
     * Queues a DatabaseCloser on the file thread; a Handler runs posted tasks in order, so disc
     * tasks posted earlier run before the close.
     */
    public void closeDb() {
        DatabaseCloser task = new DatabaseCloser(DiscCache.this);
        ThreadMgr.getInstance().getFileThreadHandler().post(task);
    }

    /**
     * 功能：    磁盘获取数据 详细描述（实现思路、使用注意点）： 1、非主线程获取数据 2、非主线程回调
     */
    public void get(String key, String cmd, byte[] reqBody, long timeout, ICacheCallback callback) {
        // With no callback there is no way to report, so the call is dropped silently; each later
        // failure is reported through the callback on the caller's thread.
        if (callback == null) {
            LogUtils.d(TAG, "callback is null");
            return;
        }
        if (key == null || cmd == null || reqBody == null) {
            callback.OnCompleted(ErrorCode.FAIL_NULL_POINTER, key, cmd, reqBody, null);
            LogUtils.d(TAG, "param is null");
            return;
        }
        // The isOpen check catches a database that a close task has already closed.
        if (readableDb == null || !readableDb.isOpen()) {
            callback.OnCompleted(ErrorCode.FAIL_NO_READ_PERMISSION, key, cmd, reqBody, null);
            LogUtils.e(TAG, "db has close!");
            return;
        }
        // key and cmd become bytes in the platform default charset; rspBody is null because this
        // is a lookup.
        CacheParam cSqliteParam = new CacheParam(ErrorCode.FAIL, key.getBytes(), cmd.getBytes(), reqBody, null,
                timeout, callback);
        ParamRunnable<CacheParam> task = new DiscQueryTask(DiscCache.this);
        task.pushParam(cSqliteParam);
        ThreadMgr.getInstance().getFileThreadHandler().post(task);
    }

    /**
     * 功能：    磁盘缓存数据 详细描述（实现思路、使用注意点）： 1、非主线程更新数据 2、非主线程回调
     * 
     * @param reqBody 协议请求的数据
     * @param rspBody 协议响应数据
     */
    public void put(String key, String cmd, byte[] reqBody, byte[] rspBody, ICacheCallback callback) {

        if (callback == null) {
            LogUtils.d(TAG, "callback is null");
            return;
        }
        if (key == null || reqBody == null || rspBody == null) {
            callback.OnCompleted(ErrorCode.FAIL_NULL_POINTER, key, cmd, reqBody, rspBody);
            return;
        }
        if (writableDb == null || !writableDb.isOpen()) {
            callback.OnCompleted(ErrorCode.FAIL_NO_WRITE_PERMISSION, key, cmd, reqBody, rspBody);
            LogUtils.e(TAG, "db has close!");
            return;
        }
        // Writes pass a timeout of 0; only get carries a caller timeout.
        CacheParam sqliteParam = new CacheParam(ErrorCode.FAIL, key.getBytes(), cmd.getBytes(), reqBody, rspBody, 0,
                callback);
        ParamRunnable<CacheParam> cSqliteRunnable = new DiscWriteTask(DiscCache.this);
        cSqliteRunnable.pushParam(sqliteParam);
        ThreadMgr.getInstance().getFileThreadHandler().post(cSqliteRunnable);

    }

    /**
     * 功能：    清除旧缓存,异步处理
     */
    public void clearOldCache() {
        // Runs on the file thread like get and put, so it is ordered after any disc tasks already
        // queued.
        ClearOldCacheTask clearTask = new ClearOldCacheTask(DiscCache.this);
        ThreadMgr.getInstance().getFileThreadHandler().post(clearTask);
    }

    /**
     * Deletes every row on the calling thread inside a transaction; if execSQL throws, the
     * transaction is never marked successful and endTransaction rolls it back, so the table stays
     * unchanged.
     */
    public void clearAllCache() {
        // Returns quietly when either handle was never opened or the writable one is closed.
        if (writableDb == null || readableDb == null || !writableDb.isOpen()) {
            return;
        }
        try {
            writableDb.beginTransaction();
            try {
                writableDb.execSQL("delete from " + DiscCacheOpenHelper.DISC_CACHE_TABLE_NAME);
                writableDb.setTransactionSuccessful();
            } finally {
                writableDb.endTransaction();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "disc data clearAllCache exception");
        }
    }

    static final class DbConstants {

        public static final String DB_NAME = "edu_disc_cache.db";

        public static final int DB_VERSION = 1;

        public static final int FLAG_NONE = 0;

        public static final int FLAG_READ = 1;

        public static final int FLAG_WRITE = 2;

        public static final int FLAG_DELETE = 3;

        public static final int FLAG_QUERY = 4;

        public static final int FLAG_EXPIRE = 5;
    };

    static final class DiscCacheContext extends ContextWrapper {
        private static final String TAG = "DiscCacheContext";

        public DiscCacheContext(Context base) {
            super(base);
        }

        /**
         * Builds FileUtils.getAppUserPath() + "/disccache/" + dbName, creating the folder and an
         * empty file when they are missing; for DB_NAME the path ends in
         * "/disccache/edu_disc_cache.db". Returns null only when the file is missing and
         * createNewFile fails or throws.
         */
        public static File getDBPath(String dbName) {
            String dbDir = FileUtils.getAppUserPath() + "/disccache";
            String dbPath = dbDir + "/" + dbName;
            boolean sucess = false;
            File dir = new File(dbDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File dbFile = new File(dbPath);
            if (!dbFile.exists()) {
                try {
                    sucess = dbFile.createNewFile();
                } catch (IOException e) {
                    sucess = false;
                    LogUtils.e(TAG, "create file error! path:%s, e:%s ", dbPath, e.getMessage());
                }
            } else {
                sucess = true;
            }
            if (sucess) {
                return dbFile;
            } else {
                return null;
            }
        }

        @Override
        public SQLiteDatabase openOrCreateDatabase(String dbName, int mode, SQLiteDatabase.CursorFactory factory) {
            // getDBPath runs twice; the second call finds the file present and yields the same
            // path. mode and factory are ignored.
            if (getDBPath(dbName) != null) {
                return SQLiteDatabase.openOrCreateDatabase(getDBPath(dbName), null);
            } else {
                return null;
            }
        }

        @Override
        public SQLiteDatabase openOrCreateDatabase(String dbName, int mode, SQLiteDatabase.CursorFactory factory,
                DatabaseErrorHandler errorHandler) {
            // Same as the three-argument form; errorHandler is not passed on, so SQLiteDatabase
            // falls back to its default handler.
            if (getDBPath(dbName) != null) {
                return SQLiteDatabase.openOrCreateDatabase(getDBPath(dbName), null);
            } else {
                return null;
            }
        }
    }

    /**
     * Carries one request's inputs to a disc task, with key and cmd already as bytes; as a
     * non-static inner class, each instance holds a reference to its DiscCache.
     */
    final class CacheParam {
        public byte[] key = null;

        public byte[] cmd = null;

        public byte[] reqBody = null;

        public byte[] rspBody = null;

        public ErrorCode errorCode = ErrorCode.FAIL;

        public long timeout = 0;

        public ICacheCallback callback = null;

        public CacheParam(ErrorCode error, byte[] key, byte[] cmd, byte[] reqBody, byte[] rspBody, long timeout,
                ICacheCallback callback) {

            this.key = key;
            this.cmd = cmd;
            this.reqBody = reqBody;
            this.rspBody = rspBody;
            this.errorCode = error;
            this.timeout = timeout;
            this.callback = callback;
        }
    }

    static final class DiscCacheOpenHelper extends SQLiteOpenHelper {
        public DiscCacheOpenHelper(Context context) {
            super(context, DiscCache.DbConstants.DB_NAME, null, DiscCache.DbConstants.DB_VERSION);
        }

        public static final String DISC_CACHE_TABLE_NAME = "disc_cache_info";

        /**
         * One row per cached entry: an autoincrement _id, enter_time as an integer, hashkey and
         * cmd as text, and the request and response bodies as blobs.
         */
        private static final String CREATE_DISCCACHEINFO_TABLE = "create table " + DISC_CACHE_TABLE_NAME
                + "(_id integer primary key autoincrement, enter_time integer, hashkey text, cmd text, reqbody blob, rspbody blob)";

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A failed execSQL is never marked successful, so no partial table is committed; an
            // SQLiteException from endTransaction is swallowed.
            db.beginTransaction();
            try {
                db.execSQL(CREATE_DISCCACHEINFO_TABLE);
                db.setTransactionSuccessful();
            } finally {
                try {
                    db.endTransaction();
                } catch (SQLiteException e) {
                    ;
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        // 每次打开数据库是调用这个方法
        @Override
        public void onOpen(SQLiteDatabase db) {

            super.onOpen(db);
        }

    }
}

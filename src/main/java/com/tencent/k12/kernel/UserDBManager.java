/*
 * Keeps the open SQLite handles behind UserDB. There is one global key-value database in the "All
 * Users" directory and one user database for the user directory used most recently, each in a file
 * named kv.db under the app users path. Every key-value call first checks its arguments and that
 * init supplied a Context, then reopens or switches the cached handle and hands the read or write
 * to Storage. Other named databases are opened or deleted directly without caching, and kv.db is
 * refused there. uninit closes both handles and drops the Context, so later calls fail until init
 * runs again.
 */
package com.tencent.k12.kernel;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.k12.common.storage.Storage;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;

class UserDBManager   {
    private static String DEFAULT_DB_NAME = "kv.db";
    private static String ALL_USERS_DIR = "All Users";
    private final String TAG = "UserDBMgr";
    /**
     * 1 MiB, or 1,048,576 bytes: the smallest amount of free SD card space for which isSdCardReady
     * reports true.
     */
    private final long  MIN_FREE_SPACE = 1024 * 1024;
    /**
     * User directory of the cached userDB; it is empty until the first user access and again after
     * uninit.
     */
    private String currentUserDir = "";

    private SQLiteDatabase globalDB = null;

    private SQLiteDatabase userDB = null;

    private Context context = null;


    UserDBManager() {
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Closing before nulling releases the open files. Afterwards getUsersBaseDir returns null, so
     * each public method returns false or null until init is called again.
     */
    public void uninit() {
        closeDB(globalDB);
        closeDB(userDB);
        globalDB = null;
        userDB = null;
        context = null;
        currentUserDir = "";
    }

    private void closeDB(SQLiteDatabase db) {
        if(db != null) {
            LogUtils.d(TAG, "closeDB:%s", db.getPath());
            db.close();
        }
    }

    private boolean isNonEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    private boolean isSdCardReady() {
        return FileUtils.isSDCardMounted() && FileUtils.getSDCardRemainingSize() > MIN_FREE_SPACE;
    }

    private String getUsersBaseDir() {
        // the SD card check runs, but its result does not decide the path
        isSdCardReady();
        // A null context, before init or after uninit, yields null, which each public method
        // treats as not ready.
        if (this.context != null)
        {
            return FileUtils.getAppUsersPath();
        } else {
            return null;
        }
    }

    private String getUserDir(String userDir) {
        if (isNonEmpty(userDir)) {
            return getUsersBaseDir() + "/" + userDir;
        } else {
            return getUsersBaseDir() + "/" + ALL_USERS_DIR;
        }
    }

    private boolean isDefaultDbName(String dbName) {
        return TextUtils.equals(dbName, DEFAULT_DB_NAME);
    }

    private SQLiteDatabase openDBFile(String dbName, String userDir) {
        // Example: userDir "123" with dbName kv.db gives <users path>/123/kv.db; Storage receives
        // the directory and the file name separately.
        LogUtils.d(TAG, "openDB:%s", getUsersBaseDir() + "/" + userDir + "/" + dbName);
        return Storage.openDB(getUsersBaseDir() + "/" + userDir, dbName);
    }

    private boolean deleteDBFile(String dbName, String userDir) {
        LogUtils.d(TAG, "deleteDB:%s", getUsersBaseDir() + "/" + userDir + "/" + dbName);
        return Storage.deleteDB(getUsersBaseDir() + "/" + userDir, dbName);
    }

    /**
     * Keeps one user database open at a time. Example: with user "A" open, a call for "B" closes
     * A's handle and opens B/kv.db. A call for "A" while its handle is closed reopens the file and
     * leaves currentUserDir as "A".
     */
    private void switchUserDB(String userDir){
        boolean isNeedOpenDB = false;
        if (userDB == null)
        {
            isNeedOpenDB = true;
            currentUserDir = userDir;
        } else if (!TextUtils.equals(currentUserDir, userDir))
        {
            isNeedOpenDB = true;
            currentUserDir = userDir;
            closeDB(userDB);
            userDB = null;
        } else {
            if (!userDB.isOpen())
            {
                closeDB(userDB);
                userDB = null;
                isNeedOpenDB = true;
            }
        }

        if (isNeedOpenDB) {
            userDB = openDBFile(DEFAULT_DB_NAME, userDir);
        }
    }

    /**
     * The global database always lives in ALL_USERS_DIR, so it is reopened only when it is missing
     * or has been closed.
     */
    private void switchGlobalDB() {
        boolean isNeedOpenDB = false;

        if (globalDB == null) {
            isNeedOpenDB = true;
        } else {
            if (!globalDB.isOpen())
            {
                isNeedOpenDB = true;
                closeDB(globalDB);
                globalDB = null;
            }
        }

        if (isNeedOpenDB) {
            globalDB = openDBFile(DEFAULT_DB_NAME, ALL_USERS_DIR);
        }
    }

    public boolean setUserValue(String key, String value, String userDir) {
        // An empty key or userDir returns false before any database is opened or switched.
        if (!isNonEmpty(key) || !isNonEmpty(userDir) || getUsersBaseDir() == null) return false;

        switchUserDB(userDir);

        return Storage.writeValue(userDB, key, value);
    }

    public boolean setGlobalValue(String key, String value){
        if (!isNonEmpty(key) || getUsersBaseDir() == null) return false;

        switchGlobalDB();

        return Storage.writeValue(globalDB, key, value);
    }

    public boolean setUserValue(ContentValues cv, String userDir){
        if (cv == null || !isNonEmpty(userDir) || getUsersBaseDir() == null) return false;

        switchUserDB(userDir);
        return Storage.writeValue(userDB, cv);

    }

    public boolean setGlobalValue(ContentValues cv){
        if (cv == null || getUsersBaseDir() == null) return false;

        switchGlobalDB();
        return Storage.writeValue(globalDB, cv);

    }

    public String getUserValue(String key, String userDir){
        if (!isNonEmpty(key) || !isNonEmpty(userDir) || getUsersBaseDir() == null) return null;

        // Reading for a different user directory closes the previously cached user database before
        // this read.
        switchUserDB(userDir);

        return Storage.readValue(userDB, key);
    }

    public String getGlobalValue(String key){
        if (!isNonEmpty(key) || getUsersBaseDir() == null) return null;

        switchGlobalDB();

        return Storage.readValue(globalDB, key);
    }

    public boolean setBinaryUserValue(String key, byte[] binary, String userDir){
        if (!isNonEmpty(key) || !isNonEmpty(userDir) || getUsersBaseDir() == null) return false;

        switchUserDB(userDir);
        return Storage.writeValue(userDB, key, binary);
    }

    public boolean setBinaryGlobalValue(String key, byte[] binary){
        if (!isNonEmpty(key) || getUsersBaseDir() == null) return false;

        switchGlobalDB();
        return Storage.writeValue(globalDB, key, binary);
    }

    public byte[] getBinaryUserValue(String key, String userDir){
        if (!isNonEmpty(key) || !isNonEmpty(userDir) || getUsersBaseDir() == null) return null;

        switchUserDB(userDir);
        return Storage.readBinaryValue(userDB, key);
    }

    public byte[] getBinaryGlobalValue(String key){
        if (!isNonEmpty(key) || getUsersBaseDir() == null) return null;

        switchGlobalDB();
        return Storage.readBinaryValue(globalDB, key);
    }

    /**
     * kv.db is refused so that callers cannot obtain the handle this class caches. Other names are
     * opened fresh on each call, and this class keeps no reference to them, so uninit does not
     * close them.
     */
    public SQLiteDatabase openGlobalDB(String dbName){
        if (isDefaultDbName(dbName) || getUsersBaseDir() == null) return null;
        return openDBFile(dbName, ALL_USERS_DIR);
    }

    public SQLiteDatabase openUserDB(String dbName, String userDir){
        if (isDefaultDbName(dbName) || getUsersBaseDir() == null) return null;
        return openDBFile(dbName, userDir);
    }

    /**
     * Uses the same kv.db guard as the open methods, so the cached key-value files can never be
     * deleted through this path.
     */
    public boolean deleteGlobalDB(String dbName){
        if (isDefaultDbName(dbName) || getUsersBaseDir() == null) return false;
        return deleteDBFile(dbName, ALL_USERS_DIR);
    }

    public boolean deleteUserDB(String dbName, String userDir){
        if (isDefaultDbName(dbName) || getUsersBaseDir() == null) return false;
        return deleteDBFile(dbName, userDir);
    }




}

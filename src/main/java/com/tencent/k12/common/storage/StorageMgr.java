/*
 * Opens SQLite database files and keeps a simple key-value table in them; the class is an app
 * manager reached through getInstance. The open methods create the file as needed and turn on
 * write-ahead logging, and all but openDBWithoutSetVersion also set the schema version. On failure
 * they return null instead of throwing. Public setKVValue and getKVValue first reject a closed
 * database, then go through put and query helpers that check the table and key with count queries.
 * Every value sits in a BLOB column: strings are stored as their default-charset bytes and decoded
 * the same way, and a null value deletes its key.
 */
package com.tencent.k12.common.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StorageMgr extends AppMgrBase {
    private final String tag = "StorageMgr";
    /**
     * The only table the public KV methods touch. openKVDB makes sure it exists.
     */
    private static String kvTableName = "KEY_VALUE_TABLE";
    /**
     * Written as the SQLite user_version by openDB, but not by openDBWithoutSetVersion.
     */
    private final int version = 1;

    /**
     * Nothing to release here, because the manager keeps no reference to the databases it hands
     * out; callers own and close them.
     */
    @Override
    public void onTerminate() {

    }

    /**
     * Looked up from the app core by class on each call; no static instance is kept in this class.
     */
    public static StorageMgr getInstance() {
        return getAppCore().getAppMgr(StorageMgr.class);
    }

    private void closeDB(SQLiteDatabase db) {
        if(db != null) {
            db.close();
        }
    }

    /**
     * A null database counts as closed, so the public methods reject null with this same test.
     */
    private boolean isDbClosed(SQLiteDatabase db) {
        if(db != null) {
            return !db.isOpen();
        } else {
            return true;
        }
    }

    private void setDbVersion(SQLiteDatabase db) {
        db.setVersion(version);
    }

    private boolean isNotEmpty(String src) {
        return !TextUtils.isEmpty(src);
    }

    /**
     * Joins path and fileName with '/' and creates missing directories first. Returns null only
     * when the file did not exist and could not be created. Example: ("/data/x", "a.db") gives
     * /data/x/a.db.
     */
    private File getOrCreateFile(String path, String fileName) {
        File dir = new File(path);
        File file = new File( path + '/' + fileName);

        if(!dir.exists()) {
            dir.mkdirs();
        }

        boolean exist = false;
        if(!file.exists()) {
            try {
                exist = file.createNewFile();
            } catch (IOException e) {
                exist = false;
            }
        } else {
            exist = true;
        }

        if(exist) {
            return file;
        } else {
            return null;
        }
    }

    /**
     * Returns null for an empty name or path, or when SQLite fails to open the file. If
     * getOrCreateFile gives null, db stays null and that null is returned.
     */
    public synchronized SQLiteDatabase openDB(String dbFileName, String filePath) {
        if(isNotEmpty(dbFileName) && isNotEmpty(filePath)) {
            SQLiteDatabase db = null;
            File dbFile = getOrCreateFile(filePath, dbFileName);
            if (dbFile != null) {
                try {
                    db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
                    setDbVersion(db);
                    // Write-ahead logging lets reads proceed while a write is in progress.
                    db.enableWriteAheadLogging();
                } catch (SQLException e) {
                    return null;
                }
            }

            return db;
        } else {
            return null;
        }
    }

    /**
     * Same steps as openDB, but it keeps whatever user_version the file already has.
     */
    public synchronized SQLiteDatabase openDBWithoutSetVersion(String dbFileName, String filePath) {
        if(isNotEmpty(dbFileName) && isNotEmpty(filePath)) {
            SQLiteDatabase db = null;
            File dbFile = getOrCreateFile(filePath, dbFileName);
            if (dbFile != null) {
                try {
                    db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
                    db.enableWriteAheadLogging();
                } catch (SQLException e) {
                    return null;
                }
            }

            return db;
        } else {
            return null;
        }
    }

    /**
     * A failed createNewFile is only printed. If the file still cannot be opened, the SQLException
     * path returns null.
     */
    public synchronized SQLiteDatabase openDB( String path) {
        if(!isNotEmpty(path)) {
            return null;
        }
        File dbFile = new File(path);
        if(!dbFile.exists()) {
            try {
                dbFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            setDbVersion(db);
            db.enableWriteAheadLogging();
        } catch (SQLException e) {
            return null;
        }
        return db;
    }

    /**
     * Not synchronized itself, though openDB and ensureTable are. On success the returned database
     * holds the KV table. On any failure, whatever was opened is closed and null is returned, so
     * no open handle is left with the caller.
     */
    public SQLiteDatabase openKVDB(String dbFileName, String filePath) {
        SQLiteDatabase db = openDB(dbFileName, filePath);
        // Covers both a null result from openDB and a handle that is not open.
        if(isDbClosed(db)) {
            if(db != null) {
                closeDB(db);
            }
            return null;
        } else {
            if(ensureTable(db, kvTableName)) {
                return db;
            } else {
                closeDB(db);
                return null;
            }
        }
    }

    /**
     * Removes just the named file. Returns false when either argument is empty, when the file is
     * absent, or when deletion fails.
     */
    public synchronized boolean deleteDB(String dbFileName, String filePath) {
        if(isNotEmpty(dbFileName) && isNotEmpty(filePath)) {
            String dbPath = filePath + '/' + dbFileName;
            File dbFile = new File(dbPath);
            if (dbFile.exists()) {
                return dbFile.delete();
            }
        }

        return false;
    }

    /**
     * The first result row decides the answer, and any query error yields false.
     */
    private boolean tableExists(SQLiteDatabase db, String tbName) {

        String sql = "SELECT count(*) FROM sqlite_master where type='table' AND name='" + tbName + "'";
        int count = 0;
        Cursor c = null;
        try {
            c = db.rawQuery(sql, null);
            while (c.moveToNext()) {
                count = c.getInt(0);
                if(count > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return false;
    }

    /**
     * The key is bound as a parameter, so quotes in it are matched literally. The table name is
     * joined into the SQL text and must be a valid identifier.
     */
    private boolean keyExists(SQLiteDatabase db,String tb, String key) {
        LogUtils.d(tag, "key:"+key);
        String sql = "SELECT count(key) FROM "+  tb + " WHERE key=?";
        int count = 0;
        Cursor c = null;
        try {
            c = db.rawQuery(sql, new String[]{key});
            while (c.moveToNext()) {
                count = c.getInt(0);
                if(count > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return false;
    }

    /**
     * When the table is missing, creates it with a VARCHAR primary key and a BLOB value, inside a
     * transaction. A failure in execSQL or in ending the transaction returns false. When
     * endTransaction throws, the return in finally replaces the result of the try.
     */
    private synchronized boolean ensureTable(SQLiteDatabase db, String tb) {
        if(!tableExists(db, tb)) {
            String sql = "CREATE TABLE " + tb + " (key VARCHAR PRIMARY KEY, value BLOB)";
            try {
                db.beginTransaction();
                db.execSQL(sql);
                // If execSQL throws first, this line is skipped and endTransaction rolls the
                // creation back.
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                return false;
            }catch (IllegalStateException e) {
                return false;
            }finally {
                try {
                    db.endTransaction();
                    }catch(SQLiteFullException e){
                              return false;
                    }catch (IllegalStateException e) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Decides between UPDATE for an existing key and INSERT for a new one before opening the
     * transaction. A null value skips both and deletes the key, which does nothing if the key is
     * absent. Strings become default-charset bytes so both value kinds share the BLOB column.
     * Example: putString(db, tb, "k", "ab") on an empty table runs INSERT with the two bytes of
     * "ab".
     */
    private synchronized boolean putValue(SQLiteDatabase db, String tb, String key, Object value, boolean isString) {
        // The result is ignored. If creation failed, the later statements throw SQLException and
        // the method returns false.
        ensureTable(db, tb);

        String sql = "";
        if(keyExists(db, tb, key)) {
            if(value != null) {
                sql = "UPDATE " + tb + " set value=? where key=?";
            }
        } else {
            sql = "INSERT INTO " + tb + "(value, key) values(?,?)";
        }
        try {
            db.beginTransaction();

            if(value == null) {
                // The null test is needed again because sql stays empty when an existing key gets
                // a null value.
                db.delete(tb, "key=?", new String[]{key});
            } else {
                if(isString) {
                    db.execSQL(sql, new Object[]{((String) value).getBytes(), key});
                } else {
                    db.execSQL(sql, new Object[]{(byte[]) value, key});
                }
            }

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            LogUtils.e(tag, e.getMessage());
            return false;
        } catch (IllegalStateException e){
            LogUtils.e(tag, e.getMessage());
            return false;
        }finally {
            try {
                // A full disk can surface only at commit time. SQLiteFullException here makes the
                // call return false even though the try block finished.
                db.endTransaction();
            } catch (SQLiteFullException e){
                return false;
            }catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    private boolean putString(SQLiteDatabase db, String tb, String key, String value) {
        return putValue(db, tb, key, value, true);
    }

    private boolean putBytes(SQLiteDatabase db, String tb, String key, byte[] value) {
        return putValue(db, tb, key, value, false);
    }

    /**
     * Plans every entry first, choosing UPDATE, INSERT or delete per key, and only then opens one
     * transaction. An SQL error therefore leaves none of the batch applied.
     */
    private synchronized boolean putValues(SQLiteDatabase db, String tb, ContentValues values) {
        ensureTable(db, tb);

        List<PendingWrite> inserts = new ArrayList<PendingWrite>();
        Set<Map.Entry<String, Object>> vSet = values.valueSet();
        for (Map.Entry<String, Object> item : vSet) {
            PendingWrite pw = new PendingWrite(this);
            pw.key = item.getKey();
            pw.value = item.getValue();
            inserts.add(pw);

            if(keyExists(db, tb, item.getKey())) {
                if(pw.value != null) {
                  pw.sql = "UPDATE " + tb + " set value=? where key=?";
                }
            } else {
                pw.sql = "INSERT INTO " + tb + "(value, key) values(?,?)";
            }
        }

        db.beginTransaction();

        try {
            for (PendingWrite pw : inserts) {
                if(pw.value == null) {
                    db.delete(tb, "key=?", new String[]{pw.key});
                } else {
                    // Every value is stored as the bytes of its toString(). For example, an
                    // Integer 5 is stored as the text "5" and read back by getKVValue as "5".
                    db.execSQL(pw.sql, new Object[]{pw.value.toString().getBytes(), pw.key});
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException se) {
            return false;
        }finally {
            try {
                db.endTransaction();
            } catch (SQLiteFullException e){
                return false;
            }
        }

        return true;
    }

    /**
     * A missing table or missing key returns null before any blob is read. The primary key allows
     * at most one matching row, so the loop reads at most one value.
     */
    private String queryString(SQLiteDatabase db, String tb, String key) {
        if(!tableExists(db, tb)) {
            return null;
        }

        if(!keyExists(db, tb, key)) {
            return null;
        }

        String value = null;
        String sql = "SELECT value FROM " + tb + " WHERE key=?";
        Cursor c = null;
        try {
            c = db.rawQuery(sql, new String[]{key});
            while (c.moveToNext()) {
                byte[] temp = c.getBlob(0);
                // Decoded with the default charset, which mirrors the String.getBytes() call in
                // putValue.
                value = new String(temp);
            }
        } catch(Exception e){
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return value;
    }

    /**
     * Works like queryString but returns the raw blob. Here, an exception from the select is not
     * caught and reaches the caller.
     */
    private byte[] queryBytes(SQLiteDatabase db, String tb, String key) {

        if(!tableExists(db, tb)) {
            return null;
        }

        if(!keyExists(db, tb, key)) {
            return null;
        }

        byte[] value = null;
        String sql = "SELECT value FROM " + tb + " WHERE key=?";
        Cursor c = null;
        try {
            c = db.rawQuery(sql, new String[]{key});
            while (c.moveToNext()) {
                value = c.getBlob(0);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return value;
    }

    /**
     * Returns false for a closed or null database or an empty key. A null value deletes the key.
     */
    public boolean setKVValue(SQLiteDatabase db, String key, String value) {
        if(isDbClosed(db) || !isNotEmpty(key)) {
            return false;
        }

        return putString(db, kvTableName, key, value);
    }

    public boolean setKVValue(SQLiteDatabase db, String key, byte[] value) {
        if(isDbClosed(db) || !isNotEmpty(key)) {
            return false;
        }

        return putBytes(db, kvTableName, key, value);
    }

    /**
     * Only the collection itself is checked; each key goes to SQL exactly as given.
     */
    public boolean setKVValue(SQLiteDatabase db, ContentValues values) {
        if(isDbClosed(db) || values == null) {
            return false;
        }

        return putValues(db, kvTableName, values);
    }

    /**
     * Returns null for a closed database, an empty key, a missing table and a missing key alike,
     * so null does not tell these cases apart.
     */
    public String getKVValue(SQLiteDatabase db, String key) {
        if(isDbClosed(db) || !isNotEmpty(key)) {
            return null;
        }

        return queryString(db, kvTableName, key);
    }

    public byte[] getBinaryKVValue(SQLiteDatabase db, String key) {
        if(isDbClosed(db) || !isNotEmpty(key)) {
            return null;
        }

        return queryBytes(db, kvTableName, key);
    }
}

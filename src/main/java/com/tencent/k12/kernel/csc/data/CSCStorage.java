/*
 * Keeps configuration data in a SQLite file under the app storage directory. One index table maps
 * each config id to its current version and the app version code it came from, a merge table holds
 * one app version code, and each id/version pair gets its own key-value table of blobs. The
 * constructor opens the database and creates the two fixed tables. Callers record a version with
 * updateConfigVersion, which drops the old key-value table and creates the new one, then fill that
 * table with saveNewConfig. Reads look up the stored version for an id first and then query the
 * matching key-value table.
 */
package com.tencent.k12.kernel.csc.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.k12.common.storage.Storage;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.csc.config.CSCInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CSCStorage {

    private static final String TAG = "CSCStorage";
    /**
     * Placed in a databases subfolder of FileUtils.getStorageDirectory() by getDatabasePath.
     */
    private static final String DB_FILE_NAME = "csc_storage.db";

    private static final String TABLE_CSC = "tbl_csc";

    /**
     * Completed by getKvTableName as prefix + id + "_" + version, so id "gift" at version 7 uses
     * table tbl_csc_kv_for_gift_7.
     */
    private static final String KV_TABLE_PREFIX = "tbl_csc_kv_for_";

    private static final String TABLE_MERGE_INFO = "tbl_csc_merge_info";

    private SQLiteDatabase database;

    /**
     * Set only by close and never reset, so a closed instance cannot be reused and a new
     * CSCStorage must be built.
     */
    private boolean closed = false;

    public CSCStorage(){
        // If no database comes back, isAvailable stays false and every guarded method returns
        // early with its default.
        database = Storage.openDB(getDatabasePath());
        createTables();
    }

    /**
     * Rows are read by cursor position, so index 0, 1 and 2 depend on the column order id,
     * version, update_from set in createTables.
     */
    private static class CscColumns {
        public static final String ID = "id";
        public static final String VERSION = "version";
        public static final String UPDATE_FROM = "update_from";      // 更新来源的应用版本号
        /**
         * Stored when a version did not come from assets; removeConfigsNewerThan never drops rows
         * with this marker.
         */
        public static final int NO_UPDATE_FROM = -1;
    }

    /**
     * Merge信息表
     */
    private static class MergeInfoColumns {
        public static final String VERSION_CODE = "version_code";
    }

    /**
     * KV列
     */
    private static class KvColumns {
        public static final String KEY = "key";
        public static final String VALUE = "value";
    }

    /**
     * Creates the databases directory if it is missing, before SQLite opens the file inside it.
     */
    private String getDatabasePath() {
        String dir = FileUtils.getStorageDirectory();
        File dbDir = new File(dir, "databases");
        if(!dbDir.exists()) {
            dbDir.mkdirs();
        }

        File file = new File(dbDir, DB_FILE_NAME);
        return file.getAbsolutePath();
    }

    /**
     * Repeat calls return at once because of the closed flag; afterwards the guarded methods stop
     * touching the database.
     */
    public synchronized void close() {
        if (closed) {
            return;
        }

        closed = true;

        if (database != null) {
            database.close();
            database = null;
        }
    }

    /**
     *
     * @return true，如果数据库可用
     */
    private boolean isAvailable() {
        return !closed && (database != null);
    }

    /**
     * 创建表格
     */
    private synchronized void createTables() {

        if (!isAvailable()) {
            return;
        }

        // Each fixed table is created only when absent, so the existing tables and rows are reused
        // whenever the constructor runs. A failed CREATE is only printed.
        if (!Storage.tableExist(database, TABLE_CSC)) {
            String fmtSql = "CREATE TABLE %s (%s TEXT PRIMARY KEY, %s INTEGER, %s INTEGER)";
            String sql = String.format(fmtSql, TABLE_CSC, CscColumns.ID, CscColumns.VERSION, CscColumns.UPDATE_FROM);

            try {
                database.execSQL(sql);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (!Storage.tableExist(database, TABLE_MERGE_INFO)) {
            String fmtSql = "CREATE TABLE %s (%s INTEGER)";
            String sql = String.format(fmtSql, TABLE_MERGE_INFO, MergeInfoColumns.VERSION_CODE);

            try {
                database.execSQL(sql);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建 KV Table
     */
    private void createKvTable(String id, int version) {

        if (!isAvailable()) {
            return;
        }

        // The version is part of the name, so each version of one id gets a separate table.
        String tableName = getKvTableName(id, version);
        LogUtils.i(TAG, "Will Create KV-Table: %s", tableName);

        // KV表存在时，不创建
        if (Storage.tableExist(database, tableName)) {
            return;
        }

        // 创建KV表
        String fmtSql = "CREATE TABLE %s (%s TEXT PRIMARY KEY, %s BLOB)";
        String sql = String.format(fmtSql, tableName, KvColumns.KEY, KvColumns.VALUE);

        try {
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加前缀
     */
    private String getKvTableName(String id, int version){

        return KV_TABLE_PREFIX + id + "_" + version;
    }

    private synchronized void dropKvTable(String id, int version) {

        if (!isAvailable()) {
            return;
        }

        String tableName = getKvTableName(id, version);

        // IF EXISTS lets callers drop a version that never had a table, such as version 0 for an
        // id with no row, without an error.
        String fmtSql = "DROP TABLE IF EXISTS %s";
        String sql = String.format(fmtSql, tableName);

        LogUtils.i(TAG, "Will Remove KV-Table: %s", tableName);

        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 检查版本 是否需要合并本地CSC: assets/configs/目录 是否 merge到 内存和本地存储
     * @return 需要合并，返回true
     */
    public boolean isNeedMergeLocalCSC() {

        if (!isAvailable()) {
            return true;
        }

        return true;
    }

    /**
     * 标记 assets/configs/CSC Merge 到内存和本地Db
     */
    public synchronized void setLocalCSCMerged() {

        if (!isAvailable()) {
            return;
        }

        // The merge table is emptied and refilled inside one transaction, so it holds a single
        // row. If either step throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back, keeping the previous row.
        try {
            database.beginTransaction();

            // 插入前清空
            String sql = "DELETE FROM " + TABLE_MERGE_INFO;
            database.execSQL(sql);

            int code = VersionUtils.getVersionCode();
            ContentValues values = new ContentValues();
            values.put(MergeInfoColumns.VERSION_CODE, code);
            database.insert(TABLE_MERGE_INFO, null, values);

            database.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            try {
                database.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 移除更新来源版本号 > maxVersion 的配置信息
     * @param maxVersion 最高可用版本
     */
    private void removeConfigsNewerThan(int maxVersion) {

        if(!isAvailable()) {
            return;
        }

        Cursor cursor = null;
        // With maxVersion 100, a row whose update_from is 120 loses its KV table and its index
        // row. Rows with 90 or with NO_UPDATE_FROM stay.
        String sql = String.format("SELECT * FROM %s", TABLE_CSC);
        try {
            database.beginTransaction();
            cursor = database.rawQuery(sql, null);
            if (cursor != null) {
                List<String> deleteId = new ArrayList<String>();
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    int version = cursor.getInt(1);
                    int from = cursor.getInt(2);

                    if (from != CscColumns.NO_UPDATE_FROM && from > maxVersion) {
                        // 版本号 > current
                        dropKvTable(id, version);
                        deleteId.add(id);
                    }
                }

                // Index rows are deleted only after the cursor has been fully read, and within the
                // same transaction as the table drops.
                for (String csc : deleteId) {
                    deleteConfig(csc);
                }

                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finally 中关闭cursor
            if(cursor != null) {
                cursor.close();
            }
            try {
                database.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 移除特定配置信息
     */
    private synchronized void deleteConfig(String id){

        if(!isAvailable()) {
            return;
        }

        String sql = String.format("DELETE FROM %s WHERE %s=?", TABLE_CSC, CscColumns.ID);

        try {
            // String.valueOf turns a null id into the text "null" rather than passing null as the
            // argument.
            database.execSQL(sql, new Object[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新配置的CSC版本号，不进行事务
     *
     * @param concurrent 是否来自assets，是则记录当前应用版本号为更新来源
     */
    public synchronized boolean updateConfigVersion(String id, int version, boolean concurrent) {

        if (!isAvailable()) {
            return false;
        }

        // 先移除旧版本KV表
        int oldVersion = getConfigVersion(id);
        dropKvTable(id, oldVersion);

        createKvTable(id, version);

        // Assets-sourced versions record the running app's version code, which
        // removeConfigsNewerThan compares against.
        int update_from = concurrent ? VersionUtils.getVersionCode() : CscColumns.NO_UPDATE_FROM;
        try {
            LogUtils.i(TAG, "Replace New Version. id=%s, version=%d, fromAssets=%s", id, version, String.valueOf(concurrent));
            ContentValues values = new ContentValues();
            values.put(CscColumns.ID, id);
            values.put(CscColumns.VERSION, version);
            values.put(CscColumns.UPDATE_FROM, update_from);

            if (null != database && database.isOpen()) {
                // replace overwrites the existing row with the same id primary key, so each id
                // keeps one index row.
                database.replace(TABLE_CSC, null, values);
            } else {
                return  false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 保存新配置(存在则覆盖,不存在则新增)
     *
     * @param id 配置文件id
     * @param version 配置文件版本号
     * @param data K-V 数据
     */
    public synchronized void saveNewConfig(String id, int version, Map<String, byte[]> data) {

        if (!isAvailable()) {
            return;
        }

        // The table must already exist, made by updateConfigVersion for the same id and version;
        // this method does not create it.
        String tableName = getKvTableName(id, version);
        LogUtils.i(TAG, "Save New Config To: %s, KV-Count=%d.", tableName, data.size());

        try {
            // All entries are written in one transaction. putKvEntry catches its own SQLException,
            // so one failing key does not stop the rest.
            database.beginTransaction();
            Set<String> keySet = data.keySet();
            for (String key : keySet) {
                putKvEntry(tableName, key, data.get(key));
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * 对KV表 执行 replace 操作。如: 主键相同替换
     */
    private synchronized void putKvEntry(String tableName, String key, byte[] value) {

        if (!isAvailable()) {
            return;
        }

        try {
            ContentValues values = new ContentValues();
            values.put(KvColumns.KEY, key);
            values.put(KvColumns.VALUE, value);
            // A key already in the table has its value replaced, because key is the primary key.
            database.replace(tableName, null, values);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取此id对应版本的key-value值
     */
    public synchronized byte[] getValue(String id, int version, String key) {

        if (!isAvailable()) {
            return null;
        }

        // 表格不存在  返回null
        String tableName = getKvTableName(id, version);
        // A missing table yields null, the same as an absent key, so callers cannot tell the two
        // apart.
        if (!Storage.tableExist(database, tableName)) {
            return null;
        }

        byte[] value = null;
        Cursor cursor = null;
        try {
            String fmtSql = "SELECT %s FROM %s WHERE %s=?";
            String sql = String.format(fmtSql, KvColumns.VALUE, tableName, KvColumns.KEY);
            cursor = database.rawQuery(sql, new String[]{String.valueOf(key)});

            if (cursor != null &&  cursor.moveToNext()) {
                value = cursor.getBlob(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    /**
     * 查询返回该表所有值
     * @return 该CSC表所有值以及版本号,或者null
     */
    public synchronized HashMap<String, String> getValueAll(String id, int version) {

        if (!isAvailable()) {
            return null;
        }

        String tableName = getKvTableName(id, version);
        if (!Storage.tableExist(database, tableName)) {
            return null;
        }

        Cursor cursor = null;
        try {
            String sql = String.format("SELECT * FROM %s", tableName);
            cursor = database.rawQuery(sql, null);

            if (cursor != null) {
                HashMap<String, String> result = new HashMap<>();
                // The "version" entry is added before the rows, so a stored key named "version"
                // overwrites it. Blobs are decoded with the platform default charset.
                result.put("version", String.valueOf(version));

                while (cursor.moveToNext()) {
                    result.put(cursor.getString(cursor.getColumnIndex("key")),
                            new String(cursor.getBlob(cursor.getColumnIndex("value"))));
                }
                return result;
            } else {
                LogUtils.i(TAG, "cursor null");
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the blob of whichever row the unordered query yields first, which suits tables
     * holding a single entry.
     */
    public synchronized byte[] getValue(String id, int version) {

        if (!isAvailable()) {
            return null;
        }

        String tableName = getKvTableName(id, version);
        if (!Storage.tableExist(database, tableName)) {
            return null;
        }

        byte[] value = null;
        Cursor cursor = null;
        try {
            String fmtSql = "SELECT %s FROM %s";
            String sql = String.format(fmtSql, KvColumns.VALUE, tableName);
            cursor = database.rawQuery(sql, null);

            if (cursor != null && cursor.moveToNext()) {
                value = cursor.getBlob(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    /**
     * 获取key对应的值
     */
    public byte[] getAppositeValue(String id, String key) {

        // getConfigVersion returns 0 both for a missing id and for a closed database, so version 0
        // is treated as having nothing stored.
        int version = getConfigVersion(id);
        if(version != 0) {
            return getValue(id, version, key);
        }

        return null;
    }

    /**
     * 获取某id当前版本KV表中第一条值
     */
    public byte[] getAppositeValue(String id) {

        int version = getConfigVersion(id);
        if (version != 0) {
            return getValue(id, version);
        }

        return null;
    }

    /**
     * 读取对应CSCId的版本号
     */
    public int getConfigVersion(String id) {

        if (!isAvailable()) {
            return 0;
        }

        // The result stays 0 when no row matches or the query throws.
        int result = 0;
        Cursor cursor = null;
        try {
            String fmtSql = "SELECT %s FROM %s WHERE %s=?";
            String sql = String.format(fmtSql, CscColumns.VERSION, TABLE_CSC, CscColumns.ID);
            cursor = database.rawQuery(sql, new String[]{String.valueOf(id)});
            if(cursor != null && cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 加载所有的配置信息： CSCInfo.java
     */
    public synchronized void loadAllConfigInfo(Map<String, CSCInfo> idsMap) {

        // Adds one CSCInfo per index row into the caller's map, replacing entries with the same id
        // and keeping the others. Only id and version are copied; update_from is not.
        if(!isAvailable()) {
            return;
        }

        Cursor cursor = null;
        String sql = String.format("SELECT * FROM %s", TABLE_CSC);
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    CSCInfo infoNew = new CSCInfo(id);
                    infoNew.setVersion(cursor.getInt(1));
                    idsMap.put(infoNew.getCSCId(), infoNew);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * 获取所有的配置文件信息 id 和 版本号 【仅本地】
     */
    public synchronized Map<String, Integer> getVersionList() {
        // On a closed database, a null cursor or an exception, this returns the map (empty or
        // partly filled) rather than null.
        Map<String, Integer> versionList = new HashMap();

        if (!isAvailable()) {
            return versionList;
        }

        Cursor cursor = null;
        String sql = String.format("SELECT * FROM %s", TABLE_CSC );
        try {
            cursor = database.rawQuery(sql, null);
            if (null == cursor) {
                return versionList;
            }
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                int version = cursor.getInt(1);
                versionList.put(id, version);
            }
        } catch(SQLException e) {
            LogUtils.e(TAG, "getVersionList", e);
        } catch(RuntimeException e) {
            LogUtils.e(TAG, "getVersionList", e);
        } finally {
            if(null != cursor){
                cursor.close();
            }
        }
        return versionList;
    }
}

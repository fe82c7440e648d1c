/*
 * Static facade over one shared UserDBManager for a key-value store kept in two places: a global
 * store, and a per-user store chosen by a user id (uin). Synchronous calls reach the manager
 * directly. Async calls build a new AsyncRunDBTask from a writer or reader plus a callback wrapper
 * and post it to the UI thread to be executed; the task runs that step on a background thread and
 * posts its result Bundle back to the UI thread. init must supply a Context first, or reads return
 * null and writes return false. Typed overloads store numbers as decimal strings.
 */
package com.tencent.k12.kernel;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.UserDB.AsyncRunDBTask.IDBResultCallback;
import com.tencent.k12.kernel.login.mgr.AccountMgr;

import java.nio.charset.Charset;

public class UserDB {
    /**
     * Single manager behind every static method; it caches the open global and user databases, so
     * synchronous and async callers share those handles.
     */
    private static UserDBManager manager = new UserDBManager();

    public static void init(Context context) {
        manager.init(context);
    }

    public static void uninit() {
        manager.uninit();
    }

    /**
     * A null uin picks the global store, and any other uin picks the user store under that id.
     * Returns the manager's result, which is false when the manager is not initialised or the key
     * is empty.
     */
    public static boolean writeValue(String key, String value, String uin) {
        if (uin == null) {
            return writeValue(key, value);
        } else {
            return writeUserValueForId(key, value, uin);
        }
    }

    public static boolean writeValue(String key, String value) {
        return writeGlobalValue(key, value);
    }

    /**
     * The strings are a key and a value, optionally followed by a uin, and a null uin writes
     * globally. ValueWriter produces no result Bundle.
     */
    public static void writeValueAsync(IDBResultCallback callback, String... strings) {
        AsyncRunDBTask asyncRunDBTask =
                new AsyncRunDBTask(new ValueWriter(), new ResultCallbackRelay(callback));
        // Posting first means execute is always called on the UI thread, even when this method is
        // called from another thread.
        ThreadMgr.postToUIThread(new ValueTaskRunnable(asyncRunDBTask, strings));
    }

    static boolean writeUserValueForId(String key,String value,String uin) {
        return manager.setUserValue(key, value, uin);
    }
    /**
     * Uses the current account's id as the user directory. If that id is empty, the manager
     * refuses the write and returns false.
     */
    public static boolean writeUserValue(String key, String value) {
        return manager.setUserValue(key, value, AccountMgr.getInstance().getCurrentAccountData().
                getAccountId());
    }

    /**
     * Two strings write for the current account and three for the given uin; other counts do
     * nothing. UserValueWriter returns null, so a non-null callback receives a null Bundle.
     */
    public static void writeUserValueAsync(IDBResultCallback callback, String... strings) {
        AsyncRunDBTask asyncRunDBTask =
                new AsyncRunDBTask(new UserValueWriter(), new UserCallbackWrapper(callback));
        ThreadMgr.postToUIThread(new UserValueTaskRunnable(asyncRunDBTask, strings));
    }

    public static boolean writeGlobalValue(String key, String value){
        return manager.setGlobalValue(key, value);
    }

    /**
     * Only a two-string key and value is written; after that, a non-null callback receives a null
     * Bundle.
     */
    public static void writeGlobalValueAsync(IDBResultCallback callback, String... strings) {
        AsyncRunDBTask asyncRunDBTask =
                new AsyncRunDBTask(new GlobalValueWriter(), new GlobalCallbackWrapper(callback));
        ThreadMgr.postToUIThread(new GlobalValueTaskRunnable(asyncRunDBTask, strings));
    }


    public static boolean writeBinaryGlobalValue(String key, byte[] binary){
        return manager.setBinaryGlobalValue(key, binary);
    }

    public static boolean writeBinaryUserValue(String key, byte[] binary, String uin){
        return manager.setBinaryUserValue(key, binary, uin);
    }
    public static void writeBinaryUserValueAsync(IDBResultCallback callback, String key, byte[] binary, String uin) {
        // ISO-8859-1 maps every byte to one char, so the bytes survive the String round trip
        writeBinaryValueAsync(callback, key, new String(binary, Charset.forName("ISO-8859-1")), uin);
    }
    /**
     * Two strings write global binary data, and a third adds a uin. The data string must be the
     * ISO-8859-1 text of the bytes, as writeBinaryUserValueAsync produces, because characters
     * above U+00FF would not survive the conversion back.
     */
    public static void writeBinaryValueAsync(IDBResultCallback callback, String... strings) {
        AsyncRunDBTask asyncRunDBTask =
                new AsyncRunDBTask(new BinaryValueWriter(), new BinaryCallbackWrapper(callback));
        ThreadMgr.postToUIThread(new DbTaskExecutorRunnable(asyncRunDBTask, strings));
    }

    /**
     * Writes the ContentValues to the user store for uin in one Storage call; a null cv or empty
     * uin returns false.
     */
    public static boolean writeUserValue(ContentValues cv, String uin){
        return manager.setUserValue(cv, uin);
    }

    public static boolean writeGlobalValue(ContentValues cv){
        return manager.setGlobalValue(cv);
    }

    /**
     * Same routing as writeValue: a null uin reads the global store, and any other uin reads that
     * user's store.
     */
    public static String readValue(String key, String uin){
        if (uin == null) {
            return readValue(key);
        } else {
            return readUserValue(key, uin);
        }
    }

    public static String readValue(String key){
        return readGlobalValue(key);
    }

    /**
     * The strings go unchanged to ValueReadTask, and the task's result Bundle is posted to the UI
     * thread for the callback wrapper.
     */
    public static void readValueAsync(IDBResultCallback callback, String... strings) {
        AsyncRunDBTask asyncRunDBTask =
                new AsyncRunDBTask(new ValueReadTask(), new ResultCallbackWrapper(callback));
        ThreadMgr.postToUIThread(new DbTaskDispatchRunnable(asyncRunDBTask, strings));
    }

    public static String readUserValue(String key, String uin){
        return manager.getUserValue(key, uin);
    }

    /**
     * Reads from the current account's store; an empty account id yields null.
     */
    public static String readUserValue(String key){
        return manager.getUserValue(key, AccountMgr.getInstance().getCurrentAccountData().getAccountId());
    }

    public static void readUserValueAsync(IDBResultCallback callback, String... strings) {
        AsyncRunDBTask asyncRunDBTask =
                new AsyncRunDBTask(new UserValueReadTask(), new ResultCallbackForwarder(callback));
        ThreadMgr.postToUIThread(new DbTaskStartRunnable(asyncRunDBTask, strings));
    }

    public static String readGlobalValue(String key){
        return manager.getGlobalValue(key);
    }

    public static void readGlobalValueAsync(IDBResultCallback callback, String... strings) {
        AsyncRunDBTask asyncRunDBTask =
                new AsyncRunDBTask(new GlobalValueReadTask(), new ResultCallbackDelegate(callback));
        ThreadMgr.postToUIThread(new DbTaskLaunchRunnable(asyncRunDBTask, strings));
    }



    public static boolean writeValue(String key, int value, String uin) {
        return writeValue(key, String.valueOf(value), uin);
    }

    /**
     * With a null uin, the task still receives three strings, the last one null. ValueWriter then
     * calls writeValue(key, value, null), which writes globally. Example: writeValueAsync("k", 5,
     * null, cb) stores "5" under k in the global store.
     */
    public static void writeValueAsync(String key, int value, String uin, IDBResultCallback callback) {
        writeValueAsync(callback, key, String.valueOf(value), uin);
    }

    public static boolean writeValue(String key, long value, String uin) {
        return writeValue(key, String.valueOf(value), uin);
    }

    public static void writeValueAsync(String key, long value, String uin, IDBResultCallback callback) {
        writeValueAsync(callback, key, String.valueOf(value), uin);
    }

    public static boolean writeValue(String key, int value) {
        return writeValue(key, String.valueOf(value));
    }

    public static void writeValueAsync(String key, int value, IDBResultCallback callback) {
        writeValueAsync(callback, key, String.valueOf(value));
    }

    public static boolean writeValue(String key, long value) {
        return writeValue(key, String.valueOf(value));
    }

    public static void writeValueAsync(String key, long value, IDBResultCallback callback) {
        writeValueAsync(callback, key, String.valueOf(value));
    }

    /**
     * A missing value reads as 0. A stored value that is not a decimal int makes Integer.parseInt
     * throw NumberFormatException.
     */
    public static int readIntValue(String key, String uin) {
        String result = readValue(key, uin);
        if (result == null) return 0;
        return Integer.parseInt(result);
    }

    /**
     * A global read that returns def only when nothing comes back; a stored "0" still gives 0, not
     * def.
     */
    public static int readIntValue(String key, int def) {
        String result = readValue(key);
        if (result == null) return def;
        return Integer.parseInt(result);
    }

    /**
     * A missing value reads as 0L. A value outside the long range or not numeric makes
     * Long.parseLong throw NumberFormatException.
     */
    public static long readLongValue(String key, String uin) {
        String result = readValue(key, uin);
        if (result == null) return 0;
        return Long.parseLong(result);
    }

    public static int readIntValue(String key) {
        String result = readValue(key);
        if (result == null) return 0;
        return Integer.parseInt(result);
    }

    public static long readLongValue(String key) {
        String result = readValue(key);
        if (result == null) return 0;
        return Long.parseLong(result);
    }

    /**
     * With a null callback, nothing is read or scheduled. Otherwise the callback is wrapped in
     * IntResultCallback, and the read runs as in readValueAsync.
     */
    public static void readIntValueAsync(IDBResultCallback callback, String... strings) {
        if (callback == null) return;
        IDBResultCallback myCallBack = new IntResultCallback(callback);

        readValueAsync(myCallBack, strings);
    }

    public static void readLongValueAsync(IDBResultCallback callback, String... strings) {
        if (callback == null) return;
        IDBResultCallback myCallBack = new LongResultCallback(callback);

        readValueAsync(myCallBack, strings);
    }
    public static byte[] readBinaryUserValue(String key, String uin){
        return manager.getBinaryUserValue(key, uin);
    }

    public static byte[] readBinaryGlobalValue(String key){
        return manager.getBinaryGlobalValue(key);
    }
    /**
     * A null callback returns before any task is created, so no background read happens.
     */
    public static void readBinaryValueAsync(IDBResultCallback callback, String... strings){
        if (callback == null) return;
        AsyncRunDBTask asyncRunDBTask =
                new AsyncRunDBTask(new BinaryValueReadTask(), new NullCheckedCallback(callback));
        ThreadMgr.postToUIThread(new DbTaskInvokeRunnable(asyncRunDBTask, strings));
    }

    public static SQLiteDatabase openGlobalDB(String dbName){
        return manager.openGlobalDB(dbName);
    }

    public static SQLiteDatabase openUserDB(String dbName, String uin){
        return manager.openUserDB(dbName, uin);
    }

    /**
     * Passes an empty uin to the manager, which uses it as the user directory name.
     */
    public static SQLiteDatabase openUserDB(String dbName){
        return manager.openUserDB(dbName, "");
    }

    public static boolean deleteGlobalDB(String dbName){
        return manager.deleteGlobalDB(dbName);
    }

    public static boolean deleteUserDB(String dbName, String uin){
        return manager.deleteUserDB(dbName, uin);
    }

    /**
     * Takes the user directory from KernelUtil.getAccountId() rather than from AccountMgr, which
     * the value methods use.
     */
    public static boolean deleteUserDB(String dbName){
        return manager.deleteUserDB(dbName, KernelUtil.getAccountId());
    }



    /**
     * Raw AsyncTask whose background step runs a pluggable IDBTaskRunnable on the execute
     * arguments and posts the resulting Bundle to the UI thread for resultCallback. The
     * AsyncTask's own result is null.
     */
    public static class AsyncRunDBTask extends AsyncTask
    {
        public static final String RESULT_STRING = "return_string";
        public static final String RESULT_INT = "return_int";
        public static final String RESULT_BOOLEAN = "return_boolean";
        public static final String RESULT_LONG  = "return_long";
        public static final String RESULT_BINARY = "return_binary";

        public AsyncRunDBTask(IDBTaskRunnable task, IDBResultCallback callback) {
            taskRunnable = task;
            resultCallback = callback;
        }

        /**
         * resultCallback is read only when ResultDispatchRunnable runs, so a callback replaced
         * after execute but before dispatch receives the result.
         */
        public void setResultCallback(IDBResultCallback callback) {
            resultCallback = callback;
        }

        public void setTaskRunnable(IDBTaskRunnable task) {
            taskRunnable = task;
        }

        private IDBTaskRunnable taskRunnable = null;
        IDBResultCallback resultCallback = null;

        // runs on the background thread; the result is handed to the callback on the UI thread
        protected Bundle runTask(String ... str) {
            // Without a runnable nothing runs, and the callback is never called.
            if (taskRunnable != null) {
                Bundle resultBundle = taskRunnable.run(str);
                // The result is delivered by this post rather than through the AsyncTask's return
                // value, which stays null.
                ThreadMgr.postToUIThread(new ResultDispatchRunnable(this, resultBundle));
            }
            return null;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The posting runnables pass a String[] to execute(Object...), and varargs passes that
            // array through unchanged as params, so the cast succeeds. An array created as a plain
            // Object[] would throw ClassCastException here.
            return runTask((String[])params);
        }

        public interface IDBTaskRunnable {
            Bundle run(String ...str);
        }

        public interface IDBResultCallback {
            void onCallback(Bundle result);
        }
    }


}

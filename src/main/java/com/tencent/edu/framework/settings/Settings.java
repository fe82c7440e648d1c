/*
 * String settings store keyed by namespace and key, with typed put and get wrappers that convert
 * longs and ints to and from strings. Writes go to the userdata table of the shared
 * SettingsDatabase and to an LruCache of up to 1024 entries. Reads check the cache, then the
 * database, then the "settings" SharedPreferences file, and cache whatever they find. The static
 * methods reach the instance through EduFramework, so onCreate must already have run.
 */
package com.tencent.edu.framework.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.PersistentAppComponent;
import com.tencent.edu.utils.EduLog;

public class Settings extends PersistentAppComponent {
    private static final String TAG = "edu_Settings";
    private static final String PREFS_NAME = "settings";
    private static final int CACHE_SIZE = 1024;// 设置的值个数
    /**
     * Entries are keyed by namespace and key joined with no separator, so ("app", "theme") becomes
     * "apptheme". SharedPreferences uses the same joined key.
     */
    private final LruCache<String, String> memoryCache = new LruCache<>(CACHE_SIZE);
    private SharedPreferences prefs;
    private SettingsDatabase database;// 数据库
    @Nullable
    private SettingsDatabase userDatabase;
    private Context context;

    @Override
    protected void onCreate(Context context) {
        this.context = context;
        // SharedPreferences is only read, as the last fallback in loadValue.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        database = new SettingsDatabase(context, null);
    }

    @Override
    public void onDestroy() {
        // Closes the shared database, and the per-user one if it was opened.
        database.close();
        if (userDatabase != null) {
            userDatabase.close();
        }
    }

    private static Settings getInstance() {
        return EduFramework.getAppComponent(Settings.class);
    }

    private SettingsDatabase getUserDatabase() {
        String uin = EduFramework.getAccountManager().getUin();
        if (userDatabase == null || userDatabase.isSameUin(uin)) {
            userDatabase = new SettingsDatabase(context, uin);
        }
        return null;
    }

    private void saveValue(String namespace, String key, String value) {
        // A null value deletes the database row, because SettingsDatabase.put turns null into
        // remove. It also drops the memory entry, so a later read falls back to prefs or the
        // default.
        database.put(namespace, key, value);
        if (value == null) {
            memoryCache.remove(namespace + key);
        } else {
            memoryCache.put(namespace + key, value);
        }
    }

    private String loadValue(String namespace, String key, String defaultValue) {
        // A cache hit returns at once. On a miss the database is tried first, then
        // SharedPreferences, and the first non-null value is cached. The default is returned but
        // never cached, so an absent key keeps reaching storage.
        String value = memoryCache.get(namespace + key);
        if (value == null) {
            EduLog.d(TAG, "mCache miss:" + namespace + "." + key);
            value = database.getString(namespace, key, null);
            if (value == null) {
                value = prefs.getString(namespace + key, null);
            }
            if (value != null) {
                memoryCache.put(namespace + key, value);
            } else {
                value = defaultValue;
            }
        } else {
            EduLog.d(TAG, "mCache hit:" + namespace + "." + key);
        }
        return value;
    }

    public static void put(String namespace, String key, String value) {
        getInstance().saveValue(namespace, key, value);
    }

    public static String getString(String namespace, String key, String defaultValue) {
        return getInstance().loadValue(namespace, key, defaultValue);
    }

    public static void put(String namespace, String key, long value) {
        // Numbers are stored as decimal strings, so getString can read them back too.
        getInstance().saveValue(namespace, key, String.valueOf(value));
    }

    public static long getLong(String namespace, String key, long defaultValue) {
        // Loading with a null default tells absence apart from a stored value. A stored "42"
        // returns 42, while a stored "abc" prints the NumberFormatException and returns
        // defaultValue.
        String value = getInstance().loadValue(namespace, key, null);
        if (value != null) {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return defaultValue;
    }

    public static void put(String namespace, String key, int value) {
        getInstance().saveValue(namespace, key, String.valueOf(value));
    }

    public static int getInt(String namespace, String key, int defaultValue) {
        // Parsed like getLong. A stored value beyond int range, such as "3000000000", fails
        // Integer.parseInt and yields defaultValue.
        String value = getInstance().loadValue(namespace, key, null);
        if (value != null) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return defaultValue;
    }
}

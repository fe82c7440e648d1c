/*
 * Stores a JSON logging configuration in Sp preferences, together with a flag that marks it
 * active, keeps the parsed JSONObject in a static cache, and copies its settings onto the loggers
 * that TinyLog has registered. saveJsonConfig writes the string and parses it. getJsonObject
 * reparses the stored string on demand when the cache is empty and the flag is set.
 * reConfigFromJson first sets the global TinyConfig.logEnabled switch, then finds each logger's
 * entry in the "Loggers" array by "key" and applies it. Missing fields keep their current values,
 * and parse errors are printed and swallowed.
 */
package com.tencent.tinylogsdk.config;

import android.text.TextUtils;

import com.tencent.tinylogsdk.TinyLog;
import com.tencent.tinylogsdk.file.FileLogConfig;
import com.tencent.tinylogsdk.log.LogConfig;
import com.tencent.tinylogsdk.log.LogInterface;
import com.tencent.tinylogsdk.log.Logger;
import com.tencent.tinylogsdk.util.Sp;
import com.tencent.tinylogsdk.util.Tools;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConfig {

    /**
     * Volatile so the unlocked null check in getJsonObject sees a fully built object; null means
     * nothing parsed yet, the last parse failed, or the config was removed.
     */
    private static volatile JSONObject cachedJsonObject;

    public static boolean isJsonConfig() {
        return Sp.getBoolean("isJsonConfig", false);
    }

    /**
     * Null or empty input is ignored. The flag and string are saved before parsing, so invalid
     * JSON is still persisted while the cache keeps the previously parsed object, and
     * getJsonObject keeps returning that object.
     */
    public static void saveJsonConfig(String str) {
        synchronized (JsonConfig.class) {
            if (!TextUtils.isEmpty(str)) {
                Sp.putBoolean("isJsonConfig", true);
                Sp.putString("TinylogConfig", str);
                try {
                    cachedJsonObject = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Once the flag is false, getJsonObject returns null and isTinyLogEnable falls back to true.
     */
    public static void removeJsonConfig() {
        Sp.putBoolean("isJsonConfig", false);
        Sp.putString("TinylogConfig", "");
        cachedJsonObject = null;
    }

    /**
     * The outer check skips the lock on the common path and the inner check stops two threads from
     * both parsing. It returns null when the flag is off, the stored string is empty or parsing
     * fails; a failed parse is retried on the next call.
     */
    public static JSONObject getJsonObject() {
        if (null == cachedJsonObject) {
            synchronized (JsonConfig.class) {
                if (isJsonConfig()) {
                    if (null == cachedJsonObject) {
                        String str = Sp.getString("TinylogConfig", "");
                        if (!TextUtils.isEmpty(str)) {
                            try {
                                cachedJsonObject = new JSONObject(str);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return cachedJsonObject;
    }

    public static void reConfigFromJson() {
        // The global switch is updated even when no loggers are registered.
        TinyConfig.logEnabled = isTinyLogEnable();
        Map<String, LogInterface> loggers = TinyLog.getLoggers();
        if (loggers == null || loggers.size() == 0) {
            return;
        }

        Iterator<Map.Entry<String, LogInterface>> entries = loggers.entrySet().iterator();

        while (entries.hasNext()) {
            Map.Entry<String, LogInterface> entry = entries.next();
            reConfigFromJson(entry.getValue());
        }
    }

    /**
     * Only the first "Loggers" entry whose "key" equals the logger's key is applied, and only to
     * Logger instances. A missing "Loggers" array, or an entry without "key", throws inside the
     * try and stops the scan with the config unchanged.
     */
    public static void reConfigFromJson(LogInterface logInterface) {
        if (logInterface == null) {
            return;
        }

        //一切配置文件由JSON CONFIG决定
        JSONObject jsonObject = getJsonObject();
        if (jsonObject != null) {
            JSONObject loggerObject;
            JSONArray loggers;
            try {
                loggers = jsonObject.getJSONArray("Loggers");
                int count = loggers.length();
                for (int i = 0;i < count;i++) {
                    loggerObject = loggers.getJSONObject(i);
                    String key = loggerObject.getString("key");
                    if (TextUtils.equals(key, logInterface.getKey())) {
                        if (logInterface instanceof Logger) {
                            applyJsonToLogConfig(((Logger) logInterface).getConfig(), loggerObject);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each lookup passes the current value as its default, so fields absent from the JSON are left
     * as they were. An exception partway through leaves the earlier fields already updated. The
     * crypt, compress and outOfTime fields are set only for FileLogConfig.
     */
    private static void applyJsonToLogConfig(LogConfig config, JSONObject object) {
        try {
            config.enabled = Tools.getJsonValue(object, "enable", config.enabled);
            config.showBorder = Tools.getJsonValue(object, "withBorder", config.showBorder);
            config.logLevel = Tools.getJsonValue(object, "logLevel", config.logLevel);
            config.maxLogLength = Tools.getJsonValue(object, "maxLogLength", config.maxLogLength);
            config.showStackTrace = Tools.getJsonValue(object, "withStackTrace", config.showStackTrace);
            config.showThread = Tools.getJsonValue(object, "withThread", config.showThread);
            if (config instanceof FileLogConfig) {
                ((FileLogConfig) config).crypt = Tools.getJsonValue(object, "crypt", ((FileLogConfig) config).crypt);
                ((FileLogConfig) config).compress = Tools.getJsonValue(object, "compress", ((FileLogConfig) config).compress);
                ((FileLogConfig) config).outOfTime = Tools.getJsonValue(object, "outOfTime", ((FileLogConfig) config).outOfTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when there is no config or when "TinylogEnable" is missing or cannot be read as
     * a boolean, so logging stays on by default.
     */
    public static boolean isTinyLogEnable() {
        JSONObject jsonObject = getJsonObject();
        if (jsonObject != null) {
            try {
                return jsonObject.getBoolean("TinylogEnable");
            } catch (Exception e) {
                return true;
            }
        }
        return true;
    }

}

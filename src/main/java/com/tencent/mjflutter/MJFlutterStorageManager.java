/*
 * Serves key-value storage requests from Flutter: init registers a StorageMethodHandler for an
 * engine with the channel manager, and that handler passes each call's argument map here.
 * SharedPreferences requests read and write a named preferences file, while database requests go
 * through a new MJFlutterDBManager built on the same context. The application context sits in a
 * static field shared by every engine, so init must run with a non-null context before any request
 * is handled.
 */
package com.tencent.mjflutter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class MJFlutterStorageManager {
     /**
      * Created lazily by getInstance; one manager serves all engines.
      */
     private static MJFlutterStorageManager instance            = null;
     private static Context appContext;
     private static final String tag      = "MJFlutterStorageManager";

     private static final String defaultSpName = "DefaultSP";
     private static final String databaseMethod = "Database";

    private MJFlutterStorageManager() {
    }

    public static MJFlutterStorageManager getInstance() {
        if (instance == null) {
            instance = new MJFlutterStorageManager();
        }
        return instance;
    }

    /**
     * A null context leaves appContext as it was and registers no handler for the engine.
     */
    void init(Context context, String engineName)
    {
        if(context == null)
        {
            Log.d(tag, "error: no application context");
            return;
        }
        appContext = context;
             //注册相关channelHandler
        StorageMethodHandler methodHandler = new StorageMethodHandler(this);
        MJFlutterChannelManager.getInstance().setStorageHandler(engineName, methodHandler);
    }

    void handleSharedPreferences(Object object, MethodChannel.Result result)
    {
        if(!(object instanceof Map<?,?>))
        {
            Log.d(tag, "error: argument is not map");
            result.error("error", "argument is not map", null);
            return;
        }
        Map<String, Object> map = (HashMap<String, Object>)object;
        // Requests without spName use the DefaultSP file.
        String spName = (String)map.get("spName");
        if(spName == null) spName = defaultSpName;
                SharedPreferences sp = appContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The operation is picked by substring in the order set, get, remove, clear, so the method
        // name must be non-null; for example getString contains get and reaches the read branch.
        String method = (String)map.get("method");
        if (method.contains("set"))
        {
            String key = (String)map.get("key");
            if(key == null)
            {
                Log.d(tag, "error: should init key");
                result.error("error", "should init key", null);
                return;
            }
            // A set method whose name matches none of the types below still commits and reports
            // success without writing a value.
            if (method.equals("setBool")) {
                editor.putBoolean(key, (Boolean) map.get("value"));
            }
            if (method.equals("setInt")) {
                editor.putInt(key, (Integer) map.get("value"));
            }
            if (method.equals("setDouble")) {
                // Dart doubles arrive as Double, so convert through Number
                editor.putFloat(key, ((Number) map.get("value")).floatValue());
            }
            if (method.equals("setBool")) {
                editor.putBoolean(key, (Boolean) map.get("value"));
            }
            if (method.equals("setString")) {
                editor.putString(key, (String) map.get("value"));
            }
            // commit writes synchronously before success is reported, while remove and clear below
            // use apply, which returns before the write reaches disk.
            editor.commit();
            result.success("set success");
        }
        else if (method.contains("get"))
        {
            String key = (String)map.get("key");
            if(key == null)
            {
                Log.d(tag, "error: should init key");
                result.error("error", "should init key", null);
                return;
            }
            // Missing keys return the defaults false, -1, -1.0 and the empty string for the four
            // types.
            if (method.equals("getBool")) {
                result.success(sp.getBoolean(key, false));
            }
            if (method.equals("getInt")) {
                result.success(sp.getInt(key, -1));
            }
            if (method.equals("getDouble")) {
                float value = sp.getFloat(key, -1);
                // Going through the float's decimal string keeps the short form: 0.1f becomes 0.1
                // instead of the 0.10000000149011612 a direct widening gives.
                BigDecimal bigValue = new BigDecimal(String.valueOf(value));
                result.success(bigValue.doubleValue());
            }
            if (method.equals("getString")) {
                result.success(sp.getString(key,""));
            }
        }
        else if (method.contains("remove"))
        {
            String key = (String)map.get("key");
            if(key == null)
            {
                Log.d(tag, "error: should init key");
                result.error("error", "should init key", null);
                return;
            }
            editor.remove(key);
            editor.apply();
            result.success("remove success");
        }
        else if (method.contains("clear"))
        {
            editor.clear();
            editor.apply();
            result.success("clear success");
        }
        else
        {
            Log.d(tag, "no such method");
            result.notImplemented();
        }
    }

    void handleDatabase(Object object, MethodChannel.Result result)
    {
        if(!(object instanceof Map<?,?>))
        {
            Log.d(tag, "error: argument is not map");
            result.error("error", "argument is not map", null);
            return;
        }
        // A fresh database manager is built per call on the shared context; mainKey and subKey are
        // passed through even when null.
        MJFlutterDBManager dbManager = new MJFlutterDBManager(appContext);
        Map<String, Object> map = (HashMap<String, Object>)object;
        String method = (String)map.get("method");
        String mainKey = (String)map.get("mainKey");
        String subKey = (String)map.get("subKey");
        // As in the preferences path, set and get are chosen by substring of the method name.
        if (method.contains("set"))
        {
            dbManager.insertValue(mainKey, subKey, map.get("value"));
            result.success("set success");
        }
        else if (method.contains("get"))
        {
            result.success(dbManager.getValue(mainKey, subKey));
        }
        else
        {
            Log.d(tag, "no such method");
            result.notImplemented();
        }
    }
}

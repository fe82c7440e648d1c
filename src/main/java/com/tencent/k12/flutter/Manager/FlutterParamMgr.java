/*
 * Relays page parameters between the flutter_activity engine and other engines. On
 * open_page/param_passing, a HashMap that holds a root name is stored whole under that root: in
 * activityParams when it comes from flutter_activity, and in fragmentParams otherwise. On
 * load_page/param_passing, the engine reads the other side's map for that root and gets it back as
 * the load_page method root_param_passing. A later pass with the same root replaces the earlier
 * map, and nothing here removes entries.
 */
package com.tencent.k12.flutter.Manager;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.mjflutter.MJFlutter;

import java.util.HashMap;
import java.util.Map;

public class FlutterParamMgr {

    private final String tag = "FlutterEngineParamMgr";
    private static FlutterParamMgr instance = null;

    private FlutterParamMgr() {

    }

    public static FlutterParamMgr getInstance() {
        if(instance == null) {
            instance = new FlutterParamMgr();
        }

        return instance;
    }

    // route: fragment: Map<String, Map> activity: Map<String, Map>
    private HashMap<String, HashMap<String, Object>> activityParams = new HashMap<>();
    private HashMap<String, HashMap<String, Object>> fragmentParams = new HashMap<>();

    public void registerParamListener(String engineName) {
        // 参数传递
        MJFlutter.getInstance().registerCommonMethodListener(engineName, "open_page/param_passing", new ParamPassingListener(this, engineName));
        // 参数加载
        MJFlutter.getInstance().registerCommonMethodListener(engineName, "load_page/param_passing", new ParamLoadingListener(this, engineName));
    }

    final void handleParamPassing(String engineName, Object args) {
        if(! (args instanceof HashMap)) {
            LogUtils.d(tag, "handleParamPassing, args is not instanceof Map, engineName = " + engineName);
            return;
        }
        Map argsMap = (HashMap) args;
        // A root that is not a String throws ClassCastException here; a missing or empty one is
        // only logged.
        String root = (String) argsMap.get("root");
        if(TextUtils.isEmpty(root)) {
            LogUtils.d(tag, "handleParamPassing, no root name for param, engineName = " + engineName);
            return;
        }
        if("flutter_activity".equals(engineName)) {
            // activity参数注册在fragment
            activityParams.put(root, (HashMap) argsMap);
        } else {
            fragmentParams.put(root, (HashMap) argsMap);
        }
    }

    final void handleParamLoading(String engineName, Object args) {
        if(! (args instanceof HashMap)) {
            LogUtils.d(tag, "handleParamLoading, args is not instanceof Map, engineName = " + engineName);
            return;
        }
        Map argsMap = (HashMap) args;
        String root = (String) argsMap.get("root");
        if(TextUtils.isEmpty(root)) {
            LogUtils.d(tag, "handleParamLoading, no root name for param, engineName = " + engineName);
            return;
        }
        Map paramMap;
        // Crossed lookup: flutter_activity loads what another engine passed, and any other engine
        // loads what flutter_activity passed.
        if("flutter_activity".equals(engineName)) {
            // activity从fragment传递的参数中加载
            paramMap = fragmentParams.get(root);
        } else {
            paramMap = activityParams.get(root);
        }
        if(paramMap == null) {
            LogUtils.d(tag, "handleParamLoading, no params for root, engineName = " + engineName + " root = " + root);
            return;
        }

        // Example: root "course" sends the stored map to method course_param_passing in module
        // load_page of the asking engine.
        MJFlutter.getInstance().invokeMJFlutterMethod(engineName, "load_page", root + "_param_passing", (HashMap) paramMap);
    }

    /**
     * Reads activityParams, the same map that handleParamPassing fills for flutter_activity and
     * that addFragmentParam writes.
     */
    public HashMap<String, Object> queryFragmentParam(String route) {
        return activityParams.get(route);
    }

    public void addFragmentParam(String route, HashMap<String, Object> param) {
        activityParams.put(route, param);
    }
}

/*
 * A web view plugin that links page scripts to native code: JS requests go to ReactAndWebPluginMgr
 * with a JsCallbackResult for the reply, custom-scheme URLs either dispatch a JS event or open a
 * native page, and page load events start and stop load-time reports. onCreate registers an
 * activity life-cycle listener and a broadcast receiver guarded by a permission, and onDestroy
 * unregisters that receiver, so the two calls come in pairs. dispatchPageVisibility informs the
 * page through a pageVisibilityChange DOM event.
 */
package com.tencent.k12.module.webapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.Uri;

import com.tencent.edu.webview.JsBridgeListener;
import com.tencent.edu.webview.plugin.WebViewPlugin;
import com.tencent.k12.common.applife.LifeCycleListener;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.commonview.activity.BaseActivity;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.protocol.AndroidDebugAndDevelopHelper;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.webapi.Plugin.ReactAndWebPluginMgr;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EduWebApiPlugin extends WebViewPlugin {
    /**
     * Removed from the app-level life cycle in onDestroy when it is non-null.
     */
    private LifeCycleListener appLifeListener;
    boolean pageVisible = false;

    /////////////////////////////////////////////////////////////
    // 生命周期函数
    ////////////////////////////////////////////////////////////
    @Override
    protected void onCreate() {
        super.onCreate();

        Activity activity = runtime.getActivity();
        // Only a BaseActivity host receives activityLifeListener.
        if(activity instanceof BaseActivity) {
            ((BaseActivity)activity).addLifeCycleListener(activityLifeListener);
        }

        // Current time in ms followed by the activity's hash code with no separator; for example,
        // 12345 and 678 give "12345678".
        uniqueId = Long.toString(System.currentTimeMillis()) + Integer.toString(activity.hashCode());

        IntentFilter filter = new IntentFilter();
        filter.addAction(dispatchEventAction);
        // Only broadcasts with dispatchEventAction from senders that hold dispatchEventPermission
        // reach dispatchEventReceiver; Android throws IllegalArgumentException when
        // unregisterReceiver is called for a receiver that was never registered.
        activity.registerReceiver(dispatchEventReceiver, filter, dispatchEventPermission, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Activity activity = runtime.getActivity();
        if (activity != null) {
            activity.unregisterReceiver(dispatchEventReceiver);
        }
        if (appLifeListener != null) {
            AppRunTime.getInstance().getAppLife().delLifeCycleListener(appLifeListener);
        }
    }

    @Override
    protected boolean handleJsRequest(JsBridgeListener jsBridgeListener, String pluginName, String listenerId, String action, String... params) {
        // The debug log records only the first parameter; an empty params array becomes an empty
        // string both here and in the plugin call.
        AndroidDebugAndDevelopHelper.onJSCall("[web]_" + action, "_" + (params.length == 0 ? "" : params[0]), "_" + jsBridgeListener, false);
        // 按具体命令名，分发到不同的插件处理
        ReactAndWebPluginMgr.callPlugin( runtime.getActivity(), action, (params.length == 0 ? "" : params[0]),
                new JsCallbackResult(this, jsBridgeListener, action));
        // Returns false after dispatching; any reply goes back through JsCallbackResult, which
        // holds the bridge listener and the action.
        return false;
    }

    @Override
    protected boolean handleUrlRequest(String url, String scheme) {
        // url:TencentK12://dispatchJsEvent 通知到js的事件
        if(url.toLowerCase().startsWith("tencentk12://")) {
            if(runtime.getActivity() instanceof BaseActivity) {
                if(url.toLowerCase().startsWith("tencentk12://dispatchjsevent")) {
                    Uri uri = Uri.parse(url);
                    if(uri == null) {
                        return false;
                    }
                    try {
                        String dataStr = uri.getQueryParameter("data");
                        // A missing data or source parameter defaults to an empty JSON object;
                        // malformed JSON is swallowed but still returns true, so the URL counts as
                        // handled. eventName may be null and is passed on unchanged.
                        if (dataStr == null) {
                            dataStr = "{}";
                        }
                        String sourceStr = uri.getQueryParameter("source");
                        if (sourceStr == null) {
                            sourceStr = "{}";
                        }
                        JSONObject data = new JSONObject(dataStr);
                        JSONObject source = new JSONObject(sourceStr);
                        String eventName = uri.getQueryParameter("eventName");
                        dispatchJsEvent(eventName, data, source);
                        return true;
                    } catch (JSONException ignored) {
                        return true;
                    }
                } else if (url.toLowerCase().startsWith("tencentk12://openpage")) {
                    LocalUri.openPage(url);
                    return true;
                }
            }
        }
        return false;
    }

    private void openUrlPage(String url) {
        if (runtime.getActivity() == null) {
            return;
        }
        if (runtime.getWebView() == null) {
            return;
        }
        // Encodes the target so that its own query survives inside the openurl link; for example,
        // a=b&c becomes a%3Db%26c. Returns early when there is no activity or web view.
        LocalUri.openPage("tencentk12://openpage/openurl?url=" + URLEncoder.encode(url));
    }

    void dispatchPageVisibility(boolean enable) {
        if(enable) {
            // The script creates an Event named pageVisibilityChange, sets hidden to false (true
            // in the other branch), dispatches it on document and catches any error inside the
            // page.
            callJs("~function(d,e){try{e=d.createEvent('Event');e.initEvent('pageVisibilityChange');e.hidden=false;d.dispatchEvent(e)}catch(err){}}(document);");
        } else {
            callJs("~function(d,e){try{e=d.createEvent('Event');e.initEvent('pageVisibilityChange');e.hidden=true;d.dispatchEvent(e)}catch(err){}}(document);");
        }
    }

    private LifeCycleListener activityLifeListener = new ActivityLifeCycleListener(this, null);

    private static final String TAG = "EduWebApiPlugin";
    String uniqueId;
    /**
     * The action and permission that onCreate uses when it registers dispatchEventReceiver.
     */
    static final String dispatchEventAction = "com.tencent.k12.action.ACTION_WEBVIEW_DISPATCH_EVENT";
    static final String dispatchEventPermission = "com.tencent.k12.permission.dispatchEvent";

    BroadcastReceiver dispatchEventReceiver = new JsEventReceiver(this);

    //////////////////////////////////////////////////////////////////
    // 统计相关
    /////////////////////////////////////////////////////////////////
    private Map<String, Integer> reportElapseIds = new HashMap<>();
    @Override
    protected boolean handleEvent(String url, int status, Map<String, Object> params) {
        // Status 0 starts timing, 1 ends it as a success and 2 as a failure; other values pass
        // only to the parent handler.
        switch (status) {
            case 0:
                // 开始计时
                reportElapseIds.put(url, Report.startReportElapse("webview_load_time"));
                break;
            case 1:
                endReportElapse(url, true);
                break;
            case 2:
                endReportElapse(url, false);
                break;
        }
        return super.handleEvent(url, status, params);
    }

    private void endReportElapse(String url, boolean isSuccess) {
        if (url == null || reportElapseIds == null) {
            return;
        }
        Integer elapseId = reportElapseIds.get(url);
        // A report ends only for a known, non-zero id, and it carries the URL and the current
        // network type.
        if (elapseId != null && elapseId != 0) {
            Map<String, String> params = new HashMap<>();
            params.put("url", url);
            params.put("network", String.valueOf(NetworkState.getNetworkType()));
            Report.endReportElapse(elapseId, isSuccess, params);
        }
    }
}

/*
 * Owns the plugin instances of one web view and routes page traffic to them through a shared
 * PluginRuntime. RegistPlugins builds the plugins, and any request made before it runs reaches no
 * plugin. handleRequest splits urls into bridge calls and ordinary loads. handleEvent broadcasts
 * page status to every plugin. onDestroy ends every plugin and empties the list, so later calls
 * reach nothing until RegistPlugins runs again.
 */
package com.tencent.edu.webview.plugin;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.tencent.edu.utils.EduLog;
import com.tencent.edu.webview.EduWebView;
import com.tencent.edu.webview.JsBridgeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugins of one web view. A page calls native code by loading
 * "jsbridge://<plugin>/<action>?p=<arg>&p=<arg>#<callbackId>"; the call goes to the plugins in
 * registration order until one takes it, and the answer comes back through JsBridge.callback.
 */
public class WebViewPluginEngine {
    private static final String TAG = "WebViewPluginEngine";
    public static final String JS_BRIDGE_SCHEME = "jsbridge";

    private final EduWebView webView;
    private final PluginRuntime runtime;
    private final List<WebViewPlugin> plugins = new ArrayList<>();

    public WebViewPluginEngine(EduWebView webView, Activity activity, Context context) {
        this.webView = webView;
        this.runtime = new PluginRuntime(activity, webView);
    }

    public void RegistPlugins(PluginInfo[] infos) {
        if (infos == null) {
            return;
        }
        for (PluginInfo info : infos) {
            try {
                // newInstance needs an accessible no-arg constructor; a class that fails to
                // construct is logged and skipped, and the loop goes on with the next info.
                WebViewPlugin plugin = info.pluginClass.newInstance();
                plugin.attach(runtime, info.name);
                // attach runs before onCreate so the runtime is already set inside onCreate; if
                // onCreate throws, the plugin is already in the list and stays there.
                plugins.add(plugin);
                plugin.onCreate();
            } catch (Exception e) {
                EduLog.e(TAG, "create plugin " + info.name + " fail:" + e);
            }
        }
    }

    /**
     * true when the url was a bridge call or a plugin handled it, so the page must not load it.
     */
    public boolean handleRequest(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // The scheme check ignores case, so "JSBRIDGE:" also counts, while a url without a scheme
        // yields null, fails the check and goes on to the plugins.
        if (JS_BRIDGE_SCHEME.equalsIgnoreCase(scheme)) {
            handleJsRequest(uri);
            return true;
        }
        // Iterating a copy keeps the loop valid if a plugin changes the plugin list during its
        // call.
        for (WebViewPlugin plugin : new ArrayList<>(plugins)) {
            if (plugin.handleUrlRequest(url, scheme)) {
                return true;
            }
        }
        return false;
    }

    private void handleJsRequest(Uri uri) {
        String pluginName = uri.getHost();
        List<String> segments = uri.getPathSegments();
        String action = segments.isEmpty() ? "" : segments.get(0);
        String listenerId = uri.getFragment();
        // getQueryParameters throws on an opaque uri such as "jsbridge:x", so such a call gets no
        // params.
        List<String> params = uri.isHierarchical() ? uri.getQueryParameters("p") : new ArrayList<String>();
        JsBridgeListener listener = new JsBridgeListener(webView, listenerId);
        for (WebViewPlugin plugin : new ArrayList<>(plugins)) {
            // Each plugin receives pluginName and decides itself whether the call is its own; the
            // first one returning true ends the search, and if none does the call gets no answer.
            if (plugin.handleJsRequest(listener, pluginName, listenerId, action, params.toArray(new String[0]))) {
                return;
            }
        }
    }

    public void handleEvent(String url, int status) {
        for (WebViewPlugin plugin : new ArrayList<>(plugins)) {
            // Return values are ignored, so every plugin sees every event; params is always null
            // here.
            plugin.handleEvent(url, status, null);
        }
    }

    public void onDestroy() {
        for (WebViewPlugin plugin : plugins) {
            plugin.onDestroy();
        }
        plugins.clear();
    }
}

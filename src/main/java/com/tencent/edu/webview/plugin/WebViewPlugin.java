package com.tencent.edu.webview.plugin;

import com.tencent.edu.webview.JsBridgeListener;

import org.json.JSONObject;

import java.util.Map;

/**
 * Native side of a page's JS calls. The engine creates one per web view, calls onCreate, hands it
 * JS bridge requests, other url loads and page events, and calls onDestroy with the page.
 */
public class WebViewPlugin {
    /** the page this plugin serves; runtime and webViewHost are the same object */
    protected PluginRuntime runtime;
    public PluginRuntime webViewHost;
    protected String pluginName;

    final void attach(PluginRuntime runtime, String pluginName) {
        this.runtime = runtime;
        this.webViewHost = runtime;
        this.pluginName = pluginName;
    }

    protected void onCreate() {
    }

    protected void onDestroy() {
    }

    /**
     * A JS bridge call; true when this plugin took it.
     */
    protected boolean handleJsRequest(JsBridgeListener jsBridgeListener, String pluginName, String listenerId,
                                      String action, String... params) {
        return false;
    }

    /**
     * A url the page is about to load; true when this plugin handled it and the page must not load
     * it.
     */
    protected boolean handleUrlRequest(String url, String scheme) {
        return false;
    }

    /**
     * Page events: status 0 started loading, 1 finished, 2 failed.
     */
    protected boolean handleEvent(String url, int status, Map<String, Object> params) {
        return false;
    }

    protected void callJs(String script) {
        if (runtime != null && runtime.getWebView() != null) {
            runtime.getWebView().callJs(script);
        }
    }

    public void dispatchJsEvent(String event, JSONObject data, JSONObject source) {
        if (runtime != null && runtime.getWebView() != null) {
            runtime.getWebView().dispatchJsEvent(event, data, source);
        }
    }
}

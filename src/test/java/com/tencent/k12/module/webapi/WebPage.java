package com.tencent.k12.module.webapi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/** A page in the web container, driven the way its script calls the JS bridge. */
public class WebPage {
    public final WebOpenUrlActivity activity;
    public final WebView view;

    public WebPage(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebOpenUrlActivity.class).putExtra("url", url);
        activity = Robolectric.buildActivity(WebOpenUrlActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        view = (WebView) activity.getWebView().getView();
    }

    /** Calls the bridge as the page's script does; returns the script evaluated back, or null if none was. */
    public String call(String action, String json, String callbackId) throws Exception {
        String before = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "jsbridge://edu/" + action + "?p=" + URLEncoder.encode(json, "UTF-8").replace("+", "%20") + "#" + callbackId));
        shadowOf(Looper.getMainLooper()).idle();
        String after = shadowOf(view).getLastEvaluatedJavascript();
        return after == null || after.equals(before) ? null : after;
    }

    /** The JSON answer carried by a bridge callback script. */
    public static JSONObject answer(String js, String callbackId) throws Exception {
        String prefix = "window.JsBridge&&JsBridge.callback(\"" + callbackId + "\",";
        assertTrue(js, js.startsWith(prefix));
        String quoted = js.substring(prefix.length(), js.length() - 2);
        return new JSONObject(new JSONObject("{\"v\":" + quoted + "}").getString("v"));
    }
}

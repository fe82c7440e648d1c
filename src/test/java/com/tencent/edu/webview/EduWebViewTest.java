/*
 * Runs an EduWebView inside Robolectric and checks both directions of its script bridge and its
 * static cookie store. A WebViewPluginEngine with one EchoPlugin is attached to the view, and the
 * test calls the client the view installs on the underlying system WebView directly. The plugin
 * records each call in the shared calls list; the shadow WebView records the last script the view
 * ran, which shows what was answered to the page. The cookie test works only through static
 * methods, so its state is not tied to a view instance.
 */
package com.tencent.edu.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.tencent.edu.webview.plugin.PluginInfo;
import com.tencent.edu.webview.plugin.WebViewPlugin;
import com.tencent.edu.webview.plugin.WebViewPluginEngine;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EduWebViewTest {
    /**
     * Static, so plugin instances created by the engine can write to it; it is cleared at the
     * start of the test that reads it.
     */
    static final List<String> calls = new ArrayList<>();

    /** Answers "echo" bridge calls and takes tencentk12:// links. */
    public static class EchoPlugin extends WebViewPlugin {
        @Override
        protected boolean handleJsRequest(JsBridgeListener listener, String pluginName, String listenerId,
                                          String action, String... params) {
            // Returning false for any other action leaves the request unhandled.
            if (!"echo".equals(action)) {
                return false;
            }
            // Records the plugin name, the action and the number of params, for example
            // "edu.echo1" for one param.
            calls.add(pluginName + "." + action + params.length);
            // Sends the first param straight back, so the reply the page sees equals what it sent.
            listener.onComplete(params[0]);
            return true;
        }

        @Override
        protected boolean handleUrlRequest(String url, String scheme) {
            // Claims only links with this one scheme; any other URL gets false, so the web view
            // loads it normally.
            return "tencentk12".equals(scheme);
        }

        @Override
        protected boolean handleEvent(String url, int status, Map<String, Object> params) {
            calls.add("event" + status + " " + url);
            // Returning false after recording lets the event go on to any other handler.
            return false;
        }
    }

    @Test
    public void pageCallsReachThePluginAndItsAnswerGoesBack() throws Exception {
        calls.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EduWebView webView = new EduWebView(activity);
        WebViewPluginEngine engine = new WebViewPluginEngine(webView, activity, activity);
        engine.RegistPlugins(new PluginInfo[]{new PluginInfo(EchoPlugin.class, "Echo", "1.0")});
        webView.setPluginEngine(engine);
        webView.setWebViewClient(new WebViewClient());
        // The EduWebView wraps a system WebView under Robolectric, so its shadow exposes the
        // client that was actually installed and the last script evaluated.
        WebView system = (WebView) webView.getView();
        android.webkit.WebViewClient client = shadowOf(system).getWebViewClient();

        // The host becomes the plugin name "edu", the path the action "echo", the url-decoded p
        // value the single param {"a":1}, and the fragment cb7 the callback id used in the reply.
        assertTrue(client.shouldOverrideUrlLoading(system, "jsbridge://edu/echo?p=%7B%22a%22%3A1%7D#cb7"));
        assertEquals("edu.echo1", calls.get(0));
        // The echoed JSON comes back as a quoted string, so its inner quotes are escaped.
        assertEquals("window.JsBridge&&JsBridge.callback(\"cb7\",\"{\\\"a\\\":1}\");",
                shadowOf(system).getLastEvaluatedJavascript());

        assertTrue(client.shouldOverrideUrlLoading(system, "tencentk12://openpage/course"));
        assertFalse(client.shouldOverrideUrlLoading(system, "https://tutor.example/a.html"));
        // A finished page is passed to the plugin as an event with status 1 and its URL, which
        // becomes the second entry in calls.
        client.onPageFinished(system, "https://tutor.example/a.html");
        assertEquals("event1 https://tutor.example/a.html", calls.get(1));

        JSONObject data = new JSONObject("{\"k\":2}");
        webView.dispatchJsEvent("pageShow", data, null);
        // With no third argument, the script still passes an empty object in that place.
        assertEquals("window.JsBridge&&JsBridge.trigger(\"pageShow\",{\"k\":2},{});",
                shadowOf(system).getLastEvaluatedJavascript());
    }

    @Test
    public void loginCookiesArePlantedOnTheAppDomains() {
        // Both the user info and the cookie store are static, so these values are visible to any
        // later test in the same run.
        EduWebView.setUserInfo("10001", "skey1", "pskey1", false);
        EduWebView.plantCookie(Robolectric.buildActivity(Activity.class).get());

        String cookie = EduWebView.getAllCookie();
        assertTrue(cookie, cookie.contains("uin=10001"));
        assertTrue(cookie, cookie.contains("skey=skey1"));

        EduWebView.setExtraCookie(new EduWebView.CookieInfo("theme", "dark", 60000));
        assertEquals("dark", EduWebView.getCookie("theme").value);
        assertTrue(EduWebView.getAllCookie().contains("theme=dark"));
        // Removing the extra cookie must clear it from both the single lookup and the joined
        // cookie string.
        EduWebView.removeCookie("theme");
        assertEquals(null, EduWebView.getCookie("theme"));
        assertFalse(EduWebView.getAllCookie().contains("theme=dark"));
    }
}

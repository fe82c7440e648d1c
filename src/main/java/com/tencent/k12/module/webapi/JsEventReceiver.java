/*
 * Receives JS events broadcast by other web pages and re-dispatches matching ones into this
 * plugin's page. The intent must pass the unparcel check and come from a different uniqueId. It
 * must also carry a non-empty event name, parseable data and source JSON, and a domain list.
 * Finally, the current page host must match one of those domains through
 * AuthorizeConfig.isDomainMatch.
 */
package com.tencent.k12.module.webapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.edu.utils.IntentUtils;
import com.tencent.edu.webview.config.AuthorizeConfig;
import com.tencent.k12.common.utils.Utils;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过广播中转 JS events，实现 WebView 之间的通信
 * 只投递给当前页面 Host 与指定域名匹配的接收者
 */
class JsEventReceiver extends BroadcastReceiver {
    final EduWebApiPlugin plugin;

    JsEventReceiver(EduWebApiPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        if (!Utils.isSafeUnparcelBundle(intent))
            return;
        String unique = IntentUtils.safeGetStringFromIntent("unique", intent);
        // An intent with no sender id, or carrying this plugin's own uniqueId, is dropped, so a
        // page never receives an event it broadcast itself.
        if (unique == null || unique.equals(plugin.uniqueId))
            return;
        String event = IntentUtils.safeGetStringFromIntent("event", intent);
        if (TextUtils.isEmpty(event))
            return;
        String jsonData = IntentUtils.safeGetStringFromIntent("data", intent);
        JSONObject data = null;
        // Absent data stays null and is still dispatched; only malformed JSON drops the event. The
        // same holds for source below.
        if (jsonData != null) {
            try {
                data = new JSONObject(jsonData);
            } catch (JSONException e) {
                return;
            }
        }
        ArrayList<String> optTags = intent.getStringArrayListExtra("domains");
        // A missing domain list drops the event. An empty list gets through here but can never
        // match.
        if (optTags == null)
            return;
        String jsonSource = IntentUtils.safeGetStringFromIntent("source", intent);
        JSONObject source = null;
        if (jsonSource != null) {
            try {
                source = new JSONObject(jsonSource);
            } catch (JSONException e) {
                return;
            }
        }
        WebView webView = plugin.webViewHost.getWebView();
        if (webView == null)
            return;
        String currentUrl = webView.getUrl();
        if (currentUrl == null)
            return;
        String currentHost = Uri.parse(currentUrl).getHost();
        int count = optTags.size();
        boolean matched = false;
        // The first matching domain ends the loop; e.g. with three domains where the second
        // matches, the event is dispatched once.
        for (int i = 0; i < count; i++) {
            String tag = optTags.get(i);
            if (AuthorizeConfig.isDomainMatch(tag, currentHost)) {
                matched = true;
                break;
            }
        }
        if (matched) {
            plugin.dispatchJsEvent(event, data, source);
        }

    }
}

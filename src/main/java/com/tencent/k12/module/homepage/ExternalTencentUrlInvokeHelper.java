/*
 * Opens an in-app page for an external link or push message that started an activity. jumpUrl
 * first takes the intent's data URI if its scheme is tencentk12. Otherwise it reads a schema
 * string from the push message delivered to the activity. Whatever URI it finds is passed to
 * LocalUri.openPage as a string. One shared instance is created lazily by getInstance.
 */
package com.tencent.k12.module.homepage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.edu.proto.push.EduPushIntent;
import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExternalTencentUrlInvokeHelper {

    private static final String logTag = "ExternalTencentUrlInvokeHelper";

    private static final String SCHEME = "tencentk12";

    private ExternalTencentUrlInvokeHelper() {
    }

    private static class InstanceHolder {

        private static ExternalTencentUrlInvokeHelper instance = null;

        public static void buildInstance() {
            if (null == instance) {
                instance = new ExternalTencentUrlInvokeHelper();
            }
        }
    }

    public static ExternalTencentUrlInvokeHelper getInstance() {
        // The instance is built on the first call, not when the class loads, and later calls
        // return that same object.
        if (null == InstanceHolder.instance) {
            InstanceHolder.buildInstance();
        }
        return InstanceHolder.instance;
    }

    /**
     * 如果有外跳的url，进行跳转
     */
    public void jumpUrl(Intent intent, Activity activity) {
        if (intent == null || activity == null) {
            return;
        }

        Uri uri = null;
        // In both branches the data URI is kept only when its scheme is tencentk12; for example,
        // an https data URI becomes null, so the push path below is tried.
        if (intent.getScheme() != null && TextUtils.equals(intent.getScheme(), SCHEME)) {
            uri = intent.getData();
        } else {
            uri = intent.getData();
            if (uri != null && !TextUtils.equals(uri.getScheme(), SCHEME)) {
                uri = null;
            }
        }

        if (uri == null) {
            // push
            PushMsgData msgData = EduPushIntent.extractMessage(activity);
            LogUtils.d(logTag, "push message %s", msgData);
            if (msgData != null) {
                String data = msgData.get("data");
                if (data != null) {
                    try {
                        JSONObject obj = new JSONObject(data);
                        // A missing schema key or malformed JSON throws JSONException, which is
                        // printed and leaves uri null, so no page opens.
                        String schema = obj.getString("schema");
                        // This is a prefix test, so any string that begins with tencentk12 is
                        // parsed as the target URI.
                        if (schema != null && schema.startsWith(SCHEME)) {
                            uri = Uri.parse(schema);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        if (uri == null) {
            return;
        }
        LocalUri.openPage(uri.toString());
    }
}

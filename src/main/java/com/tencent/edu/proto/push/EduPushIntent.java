package com.tencent.edu.proto.push;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.android.tpush.XGPushClickedResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Turns a clicked notification into a PushMsgData, whose fields are the top-level keys of the
 * notification's custom content (a JSON object). Non-string values keep their JSON text.
 */
public class EduPushIntent {

    public static PushMsgData parseXGMessage(XGPushClickedResult result) throws JSONException {
        return parse(result.getCustomContent(), "XG_CHANNEL");
    }

    /**
     * Huawei's channel carries the same custom content as XG.
     */
    public static PushMsgData parseHWMessage(XGPushClickedResult result) throws JSONException {
        return parse(result.getCustomContent(), "HW_CHANNEL");
    }

    /**
     * The message an activity was started with from a notification: each String extra of its
     * intent is a field. null when the intent has none.
     */
    public static PushMsgData extractMessage(Activity activity) {
        Bundle extras = activity.getIntent() == null ? null : activity.getIntent().getExtras();
        if (extras == null) {
            return null;
        }
        PushMsgData data = null;
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String) {
                if (data == null) {
                    data = new PushMsgData(0, 0);
                }
                data.put(key, (String) value);
            }
        }
        return data;
    }

    private static PushMsgData parse(String customContent, String channel) throws JSONException {
        PushMsgData data = new PushMsgData(0, 0);
        if (customContent != null && customContent.length() > 0) {
            JSONObject json = new JSONObject(customContent);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                data.put(key, json.get(key).toString());
            }
        }
        data.put("fromChannel", channel);
        return data;
    }
}

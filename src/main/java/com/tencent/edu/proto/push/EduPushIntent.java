package com.tencent.edu.proto.push;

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

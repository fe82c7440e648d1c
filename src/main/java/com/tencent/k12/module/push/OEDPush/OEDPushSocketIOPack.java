/*
 * Decodes Socket.IO frames that arrive over an Engine.IO websocket: a leading digit gives the
 * engine packet type and, for message packets, a second digit gives the socket packet type. An
 * open packet's JSON is used only to start the heartbeat with its pingInterval. An event packet
 * becomes a list of PushMsgData, one for each entry of its "list" array, and any ackId in it is
 * acknowledged to the server. Every other packet type yields null.
 */
package com.tencent.k12.module.push.OEDPush;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OEDPushSocketIOPack {
    /**
     * Engine.IO packet types, read from the first character of a frame.
     */
    public static final int ENGINE_TYPE_NONE = -1;
    public static final int ENGINE_OPEN = 0;
    public static final int ENGINE_CLOSE = 1;
    public static final int ENGINE_PING = 2;
    public static final int ENGINE_PONG = 3;
    public static final int ENGINE_MESSAGE = 4;
    public static final int ENGINE_UPGRADE = 5;
    public static final int ENGINE_NOOP = 6;

    /**
     * Socket.IO packet types, read from the second character when the engine type is
     * ENGINE_MESSAGE.
     */
    public static final int SOCKET_TYPE_NONE = -1;
    public static final int SOCKET_CONNECT = 0;
    public static final int SOCKET_DISCONNECT = 1;
    public static final int SOCKET_EVENT = 2;
    public static final int SOCKET_ACK = 3;
    public static final int SOCKET_ERROR = 4;
    public static final int SOCKET_BINARY_EVENT = 5;
    public static final int SOCKET_BINARY_ACK = 6;

    private static final String TAG = "OEDPushSocketIOPack";

    /**
     * Returns null for anything but an event packet, including empty data and data whose first
     * byte is not a digit.
     */
    public static List<PushMsgData> decodeFromData(byte[] data) {
        // count the leading digits that form the packet type prefix
        int i = 0;
        // j holds the count for the case where the last byte is itself a digit: the loop then runs
        // off the end and i takes j. For example, "42[..." gives i = 2, "2" gives i = 1 and empty
        // data gives i = 0.
        int j = 0;
        while (true) {
            if (i >= data.length) {
                i = j;
                break;
            }
            if (!Character.isDigit((char) data[i])) {
                break;
            }
            j = i == data.length - 1 ? i + 1 : i;
            i++;
        }
        if (i == 0) {
            return null;
        }
        String str = null;
        try {
            // The prefix digits are single-byte ASCII in UTF-8, so the byte count i is also the
            // char index where the payload starts in str.
            str = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        if (TextUtils.isEmpty(str)) {
            Log.d(TAG, "message is empty");
            return null;
        }
        // Only the first digit is the engine type; 7, 8 and 9 fall outside
        // ENGINE_OPEN..ENGINE_NOOP and are rejected below.
        int type = str.charAt(0) - '0';
        if (type >= ENGINE_OPEN && type <= ENGINE_NOOP) {
            switch (type) {
                case ENGINE_OPEN:
                    // For example, 0{"pingInterval":25000} passes the JSON after the digit, which
                    // starts the heartbeat, and the result is still null.
                    return parseOpenPack(str.substring(i));
                case ENGINE_CLOSE:
                    break;
                case ENGINE_PING:
                    Log.d(TAG, "ping pong message");
                    break;
                case ENGINE_PONG:
                    Log.d(TAG, "ping pong message");
                    break;
                case ENGINE_MESSAGE:
                    if (i < 2) {
                        Log.d(TAG, "没有第二个数字");
                        return null;
                    }
                    // A connect packet ("40") only logs, an event packet ("42") is parsed from the
                    // payload after the prefix, and any other socket type returns null.
                    int socketType = str.charAt(1) - '0';
                    if (socketType == SOCKET_CONNECT) {
                        Log.d(TAG, "连接成功");
                    } else if (socketType == SOCKET_EVENT) {
                        return parseEventPack(str.substring(i));
                    } else {
                        break;
                    }
                    break;
                case ENGINE_UPGRADE:
                    break;
                case ENGINE_NOOP:
                    break;
                default:
                    break;
            }
        } else {
            LogUtils.d(TAG, "协议不认识");
            return null;
        }
        return null;
    }

    /**
     * Flattens the open packet's JSON object into strings, with non-string values going through
     * toString, so a pingInterval of 25000 becomes "25000". That interval then goes to
     * OEDPushMgr.startHeartBeat. Malformed JSON is logged, and every path returns null.
     */
    private static List<PushMsgData> parseOpenPack(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(msg);
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = jsonObject.get(key);
                String valueString;
                if (value instanceof String) {
                    valueString = (String) jsonObject.get(key);
                } else {
                    valueString = jsonObject.get(key).toString();
                }
                map.put(key, valueString);
            }
            PushMsgData pushMsgData = new PushMsgData(0, -1);
            pushMsgData.putAll(map);

            String interString = pushMsgData.get("pingInterval");
            if (!TextUtils.isEmpty(interString)) {
                int interval = Utils.parseInt(pushMsgData.get("pingInterval"), 0);
                LogUtils.d(TAG, "start HeartBeat, pingInterval = " + interval);
                OEDPushMgr.startHeartBeat(interval);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.d(TAG, "decode openPack出错");
        }
        return null;
    }

    /**
     * Expects a two-element array ["eventName", {payload}] and returns one PushMsgData for each
     * object in payload.list, or an empty list when the payload has no "list" key. A wrong length,
     * an empty second element or any JSONException yields null.
     */
    public static List<PushMsgData> parseEventPack(String msg) {
        try {
            List<PushMsgData> list = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(msg);
            if (jsonArray.length() != 2) {
                LogUtils.d(TAG, "jsonArray不符合规范");
                return null;
            }
            String type = (String) jsonArray.get(0);
            String str = jsonArray.optString(1);
            if (TextUtils.isEmpty(str)) {
                return null;
            }

            Map<String, String> pushDataMap = new HashMap<>();
            JSONObject json = jsonArray.getJSONObject(1);
            if (json != null) {
                Iterator<String> iter = json.keys();
                while (iter.hasNext()) {
                    String keyName = iter.next();
                    if (keyName.equals("ackId")) {
                        // Each ackId is acknowledged at once as a "42" event named ackPush; for
                        // example, ackId "abc" sends 42["ackPush","abc"]. The send is dropped if
                        // the service is not bound or the channel is closed.
                        String ackStr = String.format("42[\"ackPush\",\"%s\"]", (String) json.get(keyName));
                        OEDPushMgr.sendMessage(ackStr);
                    }
                    if (keyName.equals("list")) {
                        JSONArray arry = (JSONArray) json.get(keyName);
                        if (arry == null) {
                            return null;
                        }
                        for (int i = 0; i < arry.length(); i++) {
                            JSONObject jsonObj = (JSONObject) arry.get(i);
                            if (jsonObj != null) {
                                // Each entry is merged into a fresh map, so keys from earlier
                                // entries do not carry over into later messages.
                                pushDataMap = mergePushData(jsonObj, new HashMap<String, String>());
                                long msgSeqNum = -1;
                                if (pushDataMap.containsKey("msg_seq_num")) {
                                    // The merged msg_seq_num string is converted by
                                    // Utils.parseLong with a fallback of 0 and passed to the
                                    // PushMsgData constructor next to the flattened map.
                                    msgSeqNum = Utils.parseLong(pushDataMap.get("msg_seq_num"), 0);
                                }
                                PushMsgData pushMsgData = new PushMsgData(0, msgSeqNum);
                                pushMsgData.putAll(pushDataMap);
                                list.add(pushMsgData);
                            }
                        }
                    }
                }
                return list;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds the flat string map for one list entry in three layers, each able to overwrite the
     * last. First come the reliable_cfg fields, only when its is_reliable is "1", then trace_id,
     * uniq_seq and msg_seq_num, then every field of data. Missing top-level keys become "" through
     * optString, so {"msg_seq_num":7,"data":{"a":1}} gives trace_id "", uniq_seq "", msg_seq_num
     * "7" and a "1".
     */
    private static Map<String, String> mergePushData(JSONObject json, Map<String, String> pushDataMap) {
        String traceStr = json.optString("trace_id");
        String uniqSeq = json.optString("uniq_seq");
        String msgSeqNum = json.optString("msg_seq_num");

        try {
            // getJSONObject throws when reliable_cfg is absent or not an object; the exception is
            // swallowed, so such entries carry no reliability fields.
            JSONObject configStr = json.getJSONObject("reliable_cfg");
            if (configStr == null) {
                LogUtils.d(TAG, "push data is null");
            } else {
                String isReliable = configStr.optString("is_reliable");
                if (isReliable != null && isReliable.equals("1")) {
                    Iterator<String> iter = configStr.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        pushDataMap.put(key, configStr.optString(key));
                    }
                }
            }
        } catch (Exception e) {
        }

        if (traceStr == null || uniqSeq == null || msgSeqNum == null) {
            LogUtils.d(TAG, "kernel push property is null");
        }
        pushDataMap.put("trace_id", traceStr);
        pushDataMap.put("uniq_seq", uniqSeq);
        pushDataMap.put("msg_seq_num", msgSeqNum);

        try {
            // In the same way, a missing or non-object data field is caught, and the map keeps
            // only the reliability and trace fields.
            JSONObject dataStr = json.getJSONObject("data");
            if (dataStr == null) {
                LogUtils.d(TAG, "push data is null");
            } else {
                Iterator<String> iter = dataStr.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    pushDataMap.put(key, dataStr.optString(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pushDataMap;
    }
}

/*
 * Process-wide singleton that builds the "meta" block sent with every upload. It combines user and
 * device fields from BaseInfo.userMeta, display info, an attributes map merged from setOption
 * calls and device details, and the current bucket set. Bucket changes are written through to
 * EventStorage at once. refresh() replaces the in-memory bucket set with the stored one and
 * refills the device attributes.
 */
package com.tencent.qapmsdk.athena.eventcon.callback;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.qapmsdk.base.meta.BaseInfo;
import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.common.network.NetworkType;
import com.tencent.qapmsdk.common.network.NetworkWatcher;
import com.tencent.qapmsdk.common.util.DeviceUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备上报的参数配置类
 */

public class EventMeta {

    private static volatile EventMeta instance;

    /**
     * display and the bucket set are replaced by refresh(); bucket and flag are sent unchanged by
     * toJson.
     */
    private String display = "unknown";
    private String bucket = "unknown";
    private int flag = 0; // 默认Flag

    /**
     * Keys come from several setters: "flag_"+name, "label_"+name, "channel_install",
     * "channel_open", the device keys from fillDeviceInfo, and raw keys from addAttributes, which
     * can overwrite any of the others.
     */
    private Map<String, String> attributes = new HashMap<String, String>();
    private JSONObject metaJson;

    private com.tencent.qapmsdk.athena.eventcon.bucket.BucketMap bucketSet = new com.tencent.qapmsdk.athena.eventcon.bucket.BucketMap();

    private EventMeta() {
    }

    public static EventMeta getInstance() {
        if (instance == null) {
            synchronized (EventMeta.class) {
                if (instance == null) {
                    instance = new EventMeta();
                }
            }
        }
        return instance;
    }

    public void refresh() {
        display = DeviceUtil.getDisplay(BaseInfo.app);
        bucketSet = EventStorage.loadBuckets();
        fillDeviceInfo();
    }

    com.tencent.qapmsdk.athena.eventcon.bucket.BucketMap getBucketSet() {
        return bucketSet;
    }

    void addAttributes(Map<String, String> newAttributes) {
        if (attributes == null)
            return;
        if (newAttributes == null) return;
        attributes.putAll(newAttributes);
    }


    void addFlag(HashMap<?, ?> labelMap) {
        if (attributes == null)
            return;
        if (labelMap == null) return;
        try {
            // Both entries must be Strings; any other type throws ClassCastException, which is
            // caught and logged, and a missing name or value adds nothing. E.g.
            // {"name":"vip","value":"1"} stores "flag_vip"="1".
            String name = (String) labelMap.get("name");
            String value = (String) labelMap.get("value");
            if (name == null || value == null) return;
            attributes.put("flag_" + name, value);
        } catch (Exception e) {
            Logger.INSTANCE.exception("QAPM_athena_EventConMeta", e);
        }
    }

    void addLabel(HashMap<?, ?> menu) {
        if (attributes == null)
            return;
       if (menu == null) return;
        try {
            String name = (String) menu.get("name");
            String value = (String) menu.get("value");
            if (name == null || value == null) return;
            attributes.put("label_" + name, value);
        } catch (Exception e) {
            Logger.INSTANCE.exception("QAPM_athena_EventConMeta", e);
        }
    }


    void addBucket(String bucket) {

        if (!TextUtils.isEmpty(bucket)) {
            // Names are stored with a "bucket:" prefix, so removeBucket takes the same unprefixed
            // name; every change is saved immediately.
            bucketSet.add("bucket:" + bucket);
            EventStorage.saveBuckets(bucketSet);
        }
    }

    void clearBuckets() {
        bucketSet.clear();
        EventStorage.saveBuckets(bucketSet);
    }

    void removeBucket(String bucket) {
        if (!TextUtils.isEmpty(bucket)) {
            bucketSet.remove("bucket:" + bucket);
            EventStorage.saveBuckets(bucketSet);
        }
    }

    /**
     *安装渠道
     */
    void setChannelInstall(String channel) {
        if (attributes == null)
            return;
        if (!TextUtils.isEmpty(channel)) {
            attributes.put("channel_install", channel);
        }
    }

    /**
     *启动渠道
     */
    void setChannelOpen(String channel) {
        if (attributes == null)
            return;
        if (!TextUtils.isEmpty(channel)) {
            attributes.put("channel_open", channel);
        }
    }

    JSONObject toJson() {
        // The same JSONObject is reused and its keys overwritten on each call, so every caller
        // holds the one shared instance.
        if (metaJson == null) {
            metaJson = new JSONObject();
        }
        try {
            metaJson.put("app_id", String.valueOf(BaseInfo.userMeta.appId));
            metaJson.put("user_id", BaseInfo.userMeta.userId);
            metaJson.put("version", BaseInfo.userMeta.version);
            metaJson.put("build_id", BaseInfo.userMeta.buildId);
            metaJson.put("device_id", BaseInfo.userMeta.deviceId);
            metaJson.put("model", BaseInfo.userMeta.model);
            metaJson.put("os", BaseInfo.userMeta.os);
            metaJson.put("display", display);
            metaJson.put("bucket", bucket);
            metaJson.put("flag", flag);
            metaJson.put("app", wrapAppMap(attributes));
            metaJson.put("sdk_version", BaseInfo.userMeta.sdkVersion);
            metaJson.put("buckets", toJsonArray(bucketSet.keySet()));
        } catch (JSONException e) {
            Logger.INSTANCE.exception("QAPM_athena_EventConMeta", e);
        }
        return metaJson;
    }

    /**
     * 设备信息封装
     */
    private void fillDeviceInfo() {
        if (attributes == null)
            attributes = new HashMap<>();
        String op = NetworkWatcher.INSTANCE.getOperator();
        NetworkType nt = NetworkWatcher.INSTANCE.getNetworkType();
        attributes.put("platform", "android");
        attributes.put("brand", Build.BRAND);
        attributes.put("net_type", nt.getValue());
        // An empty operator is replaced with a fixed fallback label.
        attributes.put("net_op", TextUtils.isEmpty(op) ? "其他" : op);
    }

    private JSONObject wrapAppMap(Map map) {
        if (map == null) {
            return new JSONObject();
        }
        // Removes a null key from the given map itself, here the live attributes map, before
        // copying it into a JSONObject.
        map.remove(null);
        return new JSONObject(map);
    }

    private JSONArray toJsonArray(Collection c) {
        if (c == null) {
            return new JSONArray();
        }
        // Removes null from the passed collection itself, not from a copy.
        c.remove(null);
        return new JSONArray(c);
    }

    public String getAttribute(String id) {
        if (attributes == null) {
            return "";
        }
        // A missing key and a null map both yield "".
        if(attributes.containsKey(id)) {
            return attributes.get(id);
        }
        return "";
    }
}

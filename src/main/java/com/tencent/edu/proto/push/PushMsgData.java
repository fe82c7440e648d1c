package com.tencent.edu.proto.push;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * One push message: its key/value fields, the msg seq it came with, and the full-link report
 * params. Ordered by seq, so a TreeSet keeps one message per seq.
 */
public class PushMsgData implements Comparable<PushMsgData> {

    /** source channel id, 0 for the app's own channels */
    public final int e;
    /** msg seq; 0 or below when the channel gives none */
    public final long f;
    /** full-link report params */
    public final Map<String, String> g = new HashMap<>();
    /** seq of the reliable (trust) push queue, only meaningful when > 0 */
    public long reliableSeq;

    public final Map<String, String> dataMap = new HashMap<>();

    public PushMsgData(int channel, long msgSeq) {
        this.e = channel;
        this.f = msgSeq;
        this.reliableSeq = msgSeq;
    }

    public String get(String key) {
        return dataMap.get(key);
    }

    public void put(String key, String value) {
        dataMap.put(key, value);
    }

    public void putAll(Map<String, String> map) {
        dataMap.putAll(map);
    }

    public String getPushType() {
        return dataMap.get("pushtype");
    }

    @Override
    public int compareTo(@NonNull PushMsgData o) {
        return Long.compare(f, o.f);
    }

    @NonNull
    @Override
    public String toString() {
        return "PushMsgData{seq=" + f + ", data=" + dataMap + ", report=" + g + "}";
    }
}

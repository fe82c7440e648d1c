package com.tencent.qapmsdk.athena.eventcon.event;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for QAPM's recorded event: an id, a name, a time and string parameters.
 */
public class RecordedEvent {
    protected final String eventId = UUID.randomUUID().toString();
    protected final String name;
    protected long time = System.currentTimeMillis();
    protected final Map<String, String> params = new HashMap<>();

    public RecordedEvent(String name) {
        this.name = name;
    }

    public void addParams(Map<String, String> extra) {
        params.putAll(extra);
    }

    public String getEventId() {
        return eventId;
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("id", eventId);
            json.put("name", name);
            json.put("time", time);
            json.put("params", new JSONObject(params));
            return json;
        } catch (JSONException e) {
            return null;
        }
    }
}

package com.tencent.qapmsdk.athena.eventcon.event;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for QAPM's breadcrumb event: a recorded event with value, label, state, description,
 * tags and values.
 */
public class AthenaEvent extends RecordedEvent {
    private int value;
    private String label;
    private String state;
    private String description;
    private Map<String, String> tags;
    private Map<String, Integer> values;

    public AthenaEvent(String name) {
        super(name);
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTags(Map<String, String> tags) {
        this.tags = tags;
    }

    public void setValues(Map<String, Integer> values) {
        this.values = values;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.put("value", value);
            json.putOpt("label", label);
            json.putOpt("state", state);
            json.putOpt("description", description);
            json.putOpt("tags", tags == null ? null : new JSONObject(tags));
            json.putOpt("values", values == null ? null : new JSONObject(values));
        } catch (JSONException e) {
            return json;
        }
        return json;
    }
}

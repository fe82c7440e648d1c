package com.tencent.qapmsdk.base.breadcrumbreflect;

import java.util.Map;

/**
 * Stand-in for QAPM's breadcrumb event details: label, value, time, state, tags and values.
 */
public class AthenaInfo {
    private final String label;
    private final int value;
    private final long time;
    private final String state;
    private final Map<String, String> tags;
    private final Map<String, Integer> values;

    public AthenaInfo(String label, int value, long time, String state, Map<String, String> tags, Map<String, Integer> values) {
        this.label = label;
        this.value = value;
        this.time = time;
        this.state = state;
        this.tags = tags;
        this.values = values;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }

    public long getTime() {
        return time;
    }

    public String getState() {
        return state;
    }

    public Map<String, String> getTags() {
        return tags;
    }

    public Map<String, Integer> getValues() {
        return values;
    }
}

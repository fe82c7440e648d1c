package com.tencent.wns.access;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the WNS SDK's Statistic: one access report, field number to value. */
public class Statistic {

    final Map<Integer, Object> values = new HashMap<>();

    public void setValue(int key, long value) {
        values.put(key, value);
    }

    public void setValue(int key, int value) {
        values.put(key, value);
    }

    public void setValue(int key, String value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return "Statistic" + values;
    }
}

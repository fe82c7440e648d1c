package com.tencent.qapmsdk.athena.trackrecord.ui.element;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for QAPM's UI element tags: a label and attributes kept per element for tracking.
 */
public class ElementTagHelper {
    private static final Map<Object, Map<String, Object>> tags = new WeakHashMap<>();

    private static synchronized Map<String, Object> of(Object element) {
        Map<String, Object> map = tags.get(element);
        if (map == null) {
            map = new HashMap<>();
            tags.put(element, map);
        }
        return map;
    }

    public static void setTag(Object element, String label) {
        if (element != null) {
            of(element).put("label", label);
        }
    }

    public static void setAttribute(Object element, String key, Object value) {
        if (element != null) {
            of(element).put(key, value);
        }
    }
}

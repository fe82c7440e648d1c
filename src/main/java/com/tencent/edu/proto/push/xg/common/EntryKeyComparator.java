/*
 * Orders map entries by their String keys using String.compareTo, so sorting a list of entries
 * with it yields lexicographic key order.
 */
package com.tencent.edu.proto.push.xg.common;

import java.util.Comparator;
import java.util.Map;

class EntryKeyComparator implements Comparator<Map.Entry<String, Object>> {
    final XingeApp app;

    EntryKeyComparator(XingeApp app) {
        this.app = app;
    }

    @Override
    public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
        return o1.getKey().toString().compareTo(o2.getKey());
    }
}

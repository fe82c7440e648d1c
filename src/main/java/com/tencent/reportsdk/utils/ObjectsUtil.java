/*
 * Null-tolerant equals and hashCode helpers: two nulls are equal, and hashCode combines all values
 * in order.
 */
package com.tencent.reportsdk.utils;

import java.util.Arrays;

public class ObjectsUtil {

    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hashCode(Object... values) {
        return Arrays.hashCode(values);
    }
}

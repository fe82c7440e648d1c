/*
 * getStringNotNull maps null to the empty string and returns other values unchanged.
 */
package com.tencent.edu.framework.utils;

public class StringUtil {

    public static String getStringNotNull(String value) {
        return value == null ? "" : value;
    }
}

/*
 * Case-insensitive lookups in the header map that Response gives, including a parsed
 * Content-Length.
 */
package com.tencent.edu.http;

import java.util.List;
import java.util.Map;

/**
 * Lookups in Response.headers(); names match case-insensitively.
 */
public class HttpHeaders {

    public static String[] getValuesByName(Map<String, List<String>> headers, String name) {
        if (headers == null || name == null) {
            return null;
        }
        // This is a linear scan where the first key in iteration order that matches in any case
        // and has a non-null list wins. Other keys that differ only in case are ignored.
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey()) && entry.getValue() != null) {
                return entry.getValue().toArray(new String[0]);
            }
        }
        return null;
    }

    /**
     * The first value of the header, or null.
     */
    public static String getValueByName(Map<String, List<String>> headers, String name) {
        String[] values = getValuesByName(headers, name);
        // A header present with an empty list also gives null.
        return values == null || values.length == 0 ? null : values[0];
    }

    /**
     * Content-Length, or -1 when absent or not a number.
     */
    public static long getContentLength(Map<String, List<String>> headers) {
        String value = getValueByName(headers, "Content-Length");
        if (value == null) {
            return -1;
        }
        try {
            // Surrounding whitespace is trimmed, so " 12 " gives 12; signed text such as "-5"
            // parses as -5 rather than -1.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

/*
 * Static converters that read loosely typed values, such as JSON fields or script call arguments,
 * as the type a getter asks for, falling back to a default. Numeric text parses to numbers and
 * "true"/"false" text parses to booleans. JSONArray and JSONObject values are wrapped in the
 * exported array and map types.
 */
package com.tencent.edu.lapp.core;

import com.tencent.edu.lapp.core.impl.JSONExportedArray;
import com.tencent.edu.lapp.core.impl.JSONExportedMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Converts a stored argument to the type a getter asks for. Numbers convert between each other
 * and from their text; anything else gives the default.
 */
public class Argument {

    public static String toString(Object value, String defaultValue) {
        // JSONObject.NULL counts as missing, so a JSON null gives the default instead of the text
        // "null".
        if (value == null || value == JSONObject.NULL) {
            return defaultValue;
        }
        return value.toString();
    }

    public static double toDouble(Object value, double defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                // Text that does not parse, such as "abc", gives the default. Non-number,
                // non-string values fall through to the default below.
                return Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static float toFloat(Object value, float defaultValue) {
        // The double is narrowed, so a value beyond float range becomes infinity.
        return (float) toDouble(value, defaultValue);
    }

    public static int toInteger(Object value, int defaultValue) {
        if (value instanceof Number) {
            // intValue truncates toward zero, so 3.9 gives 3.
            return ((Number) value).intValue();
        }
        return (int) toDouble(value, defaultValue);
    }

    public static long toLong(Object value, long defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return (long) toDouble(value, defaultValue);
            }
        }
        return defaultValue;
    }

    public static boolean toBoolean(Object value, boolean defaultValue) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            // Only "true" and "false" are accepted, in any case; "1" or "yes" gives the default.
            if ("true".equalsIgnoreCase((String) value)) {
                return true;
            }
            if ("false".equalsIgnoreCase((String) value)) {
                return false;
            }
        }
        return defaultValue;
    }

    public static IFunction toFunction(Object value) {
        // Functions are not converted from any other type; anything else is null.
        return value instanceof IFunction ? (IFunction) value : null;
    }

    public static IExportedArray toExportedArray(Object value) {
        if (value instanceof IExportedArray) {
            return (IExportedArray) value;
        }
        // A raw JSONArray from parsed JSON is wrapped so callers get the same typed getters.
        if (value instanceof JSONArray) {
            return new JSONExportedArray((JSONArray) value);
        }
        return null;
    }

    public static IExportedMap toExportedMap(Object value) {
        if (value instanceof IExportedMap) {
            return (IExportedMap) value;
        }
        if (value instanceof JSONObject) {
            return new JSONExportedMap((JSONObject) value);
        }
        return null;
    }
}

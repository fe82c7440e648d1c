/*
 * Pretty-prints a JSON array and wraps any JSONException in a FormatException that carries the
 * array's text.
 */
package com.tencent.tinylogsdk.formatter;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Indents with 4 spaces.
 */
public class DefaultJsonArrayFormatter implements Formatter<JSONArray> {

    @Override
    public String format(JSONArray data) {
        try {
            return data.toString(4);
        } catch (JSONException e) {
            throw new FormatException("bad json array: " + data, e);
        }
    }
}

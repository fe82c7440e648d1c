/*
 * Pretty-prints a JSON object and turns a JSONException into an unchecked FormatException that
 * includes the object's text.
 */
package com.tencent.tinylogsdk.formatter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Indents with 4 spaces.
 */
public class DefaultJsonFormatter implements Formatter<JSONObject> {

    @Override
    public String format(JSONObject data) {
        try {
            return data.toString(4);
        } catch (JSONException e) {
            throw new FormatException("bad json: " + data, e);
        }
    }
}

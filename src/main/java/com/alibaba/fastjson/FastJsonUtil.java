package com.alibaba.fastjson;

import android.util.Pair;

import java.util.List;

/**
 * the encapsulation of the alibaba fastjson, the result of some methods are encapsulated to Pair<>, and helps to solve JSONException as much as possible.<br>
 */
public class FastJsonUtil {

    /**
     *    To query whether the result of method of FastJson or FastJsonUtil is success
     * @param response, the result of method of FastJson or FastJsonUtil
     * @return true: success; false: failure
     */
    public static  <T> boolean isSuccess(Pair<T,FastJsonMsg> response){
        if (response != null) {
            FastJsonMsg msg = response.second;
            // Code 0 is the only success value; every other code set in these classes is a
            // failure. A null response also counts as failure.
            return (msg.getResult() == 0 ? true : false);
        } else {
            return false;
        }
    }

    /**
     *    To query the message of the failure of the operation.
     * @param response, the result of method of FastJson or FastJsonUtil
     * @return String, message
     */
    public static  <T> String getResultMsg(Pair<T,FastJsonMsg> response){
        // Null for a null response, and also for results built here with a null message, which
        // includes every code from these utilities.
        return (response == null ? null : response.second.getMessage());
    }

    /**
     *    Transform the object to JSON.
     *
     * @param object
     *            The java object
     * @return if it is fail for converting, the String of the Pair is null.
     */
    public static final Pair<String,FastJsonMsg> toJSONString(Object object) {
        String jsonString=JSON.toJSONString(object);
        // Code 2 means serialization gave null; the null string is still placed in the pair.
        if(jsonString==null){
            FastJsonMsg msg = new FastJsonMsg(2,null);
            return new Pair<String,FastJsonMsg>(jsonString,msg);
        }else{
            FastJsonMsg msg = new FastJsonMsg(0,null);
            return new Pair<String,FastJsonMsg>(jsonString,msg);
        }
    }

    /**
     *    the same as <code>toJSONString(Object object)</code>.
     * @param object
     * @param prettyFormat
     *            to format the result or not.
     */
    public static final Pair<String,FastJsonMsg> toJSONString(Object object, boolean prettyFormat) {
        String jsonString=JSON.toJSONString(object,prettyFormat);
        if(jsonString==null){
            FastJsonMsg msg = new FastJsonMsg(2,null);
            return new Pair<String,FastJsonMsg>(jsonString,msg);
        }else{
            FastJsonMsg msg = new FastJsonMsg(0,null);
            return new Pair<String,FastJsonMsg>(jsonString,msg);
        }
    }

    /**
     *    Parse a json-String to java-object.
     * @param text
     *            json-String
     * @param clazz
     *            the expected class for the json-String
     */
    public static final <T> Pair<T,FastJsonMsg> parseObject(String text, Class<T> clazz) {
        T t=JSON.parseObject(text,clazz);
        if(t==null){
            // Code 1 covers any null result from JSON.parseObject, whatever the cause.
            FastJsonMsg msg = new FastJsonMsg(1,null);
            return new Pair<T,FastJsonMsg>(t,msg);
        }else{
            FastJsonMsg msg = new FastJsonMsg(0,null);
            return new Pair<T,FastJsonMsg>(t,msg);
        }
    }

    /**
     *    the same as parseObject method, but return a List-Object.
     * @param text
     *            json-String
     * @param clazz
     *            the class for the items of the List.
     */
    public static final <T> Pair<List<T>,FastJsonMsg> parseArray(String text, Class<T> clazz) {
        List<T> ts=JSON.parseArray(text,clazz);
        if(ts==null){
            FastJsonMsg msg = new FastJsonMsg(1,null);
            return new Pair<>(ts,msg);
        }else {
            FastJsonMsg msg = new FastJsonMsg(0,null);
            return new Pair<>(ts,msg);
        }
    }

    /**
     *    parse a json-String that starts and ends with {} or [] to FastJson.<br>
     * @param text
     *            json-String
     * @return the FastJson of the Pair is null if the String is not json.
     */
    public static final Pair<FastJson,FastJsonMsg> parseFastJson(String text) {
        FastJsonMsg msg=null;
        // text must not be null, because length() is called before any check.
        int len=text.length();
        // Two characters is the shortest candidate, {} or [].
        if (len < 2) {
            msg = new FastJsonMsg(3,"the String is not json.");
            return new Pair<FastJson, FastJsonMsg>(null, msg);
        }

        // Only the first and last characters pick the branch. Input padded with whitespace gets
        // code 3 without being parsed, and the body is checked by the parse call.
        if (text.charAt(0) == '{' && text.charAt(len - 1) == '}') {
            return parseObject(text);
        }else if (text.charAt(0) == '[' && text.charAt(len - 1) == ']') {
            return parseArray(text);
        } else {
            msg = new FastJsonMsg(3,"the String is not json.");
            return new Pair<>(null, msg);
        }
    }

    /**
     *    parse a json-String to FastJson(JsonObject).
     * @param text
     *            json-String
     * @return the FastJson wrapping a FastNullJsonObject, with a failure message, if it is fail for parsing.
     */
    public static final Pair<FastJson,FastJsonMsg> parseObject(String text) {
        JSONObject jsonObject=JSON.parseObject(text);
        // Failure is detected by the FastNullJsonObject type rather than by null. The pair still
        // carries a FastJson wrapping that instance, with code 3.
        if(jsonObject instanceof FastNullJsonObject){
            FastJsonMsg msg=new FastJsonMsg(3,null);
            return new Pair<FastJson, FastJsonMsg>(new FastJson(jsonObject),msg);
        }else{
            FastJsonMsg msg=new FastJsonMsg(0,null);
            return new Pair<FastJson, FastJsonMsg>(new FastJson(jsonObject),msg);
        }
    }

    /**
     *    parse a json-String to FastJson(JsonArray).
     * @param text
     *            json-String
     * @return the FastJson wrapping a FastNullJsonArray, with a failure message, if it is fail for parsing.
     */
    public static final Pair<FastJson,FastJsonMsg> parseArray(String text) {
        JSONArray jsonArray = JSON.parseArray(text);
        // Same rule as parseObject(String), but failure is reported as code 4.
        if(jsonArray instanceof FastNullJsonArray){
            FastJsonMsg msg=new FastJsonMsg(4,null);
            return new Pair<FastJson, FastJsonMsg>(new FastJson(jsonArray),msg);
        }else{
            FastJsonMsg msg=new FastJsonMsg(0,null);
            return new Pair<FastJson, FastJsonMsg>(new FastJson(jsonArray),msg);
        }
    }
}

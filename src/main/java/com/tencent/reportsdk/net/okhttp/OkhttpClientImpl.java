/*
 * Sends report batches over HTTP with OkHttp: report turns the field list into one JSON document,
 * and httpPost sends it as a POST and wraps the response in a Result. The body holds the shared
 * device values once, plus each field's content in the msg array. One OkHttpClient, built in the
 * constructor, is reused for every call, with 10-second connect, write and read timeouts,
 * redirects followed and HTTP/1.1 only. Conversion and network errors are logged rather than
 * thrown, and httpPost returns null when no response or body is available.
 */
package com.tencent.reportsdk.net.okhttp;

import com.tencent.reportsdk.field.WrapperField;
import com.tencent.reportsdk.log.OEDReportLog;
import com.tencent.reportsdk.net.HttpClient;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OkhttpClientImpl implements HttpClient {

    private static final String TAG = "ReportHttpClient";
    private OkHttpClient mOkHttpClient;


    public OkhttpClientImpl() {
        mOkHttpClient = new OkHttpClient()
                .newBuilder()
                .addNetworkInterceptor(new NetExceptionHandlerInterceptor())
                .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .followRedirects(true)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))        //use http 1.1 protocol
                .build();
    }


    @Override
    public Result report(String url, List<WrapperField> fields) {

        JSONObject jsonObject = null;
        try {
            jsonObject = convertField2JSON(fields);
        } catch (JSONException e) {
            OEDReportLog.e(TAG, "convertField2JSON %s", e.getMessage());
        }

        // Reached for a null or empty list, or when a field's content fails to parse; the post
        // still goes ahead with the null object.
        if (jsonObject == null) {
            OEDReportLog.e(TAG, "report jsonObject == null");
        }

        return httpPost(url, jsonObject);
    }


    /**
     * Builds the report body from the common values of the first field,
     * with the contents of all fields under "msg".
     */
    private JSONObject convertField2JSON(List<WrapperField> fields) throws JSONException {

        if (fields == null || fields.isEmpty()) {
            return null;
        }

        OEDReportLog.i(TAG, "convertField2JSON %s", fields.size());

        // Common values are taken only from the first field; later fields contribute nothing but
        // their content.
        WrapperField wrapperField = fields.get(0);
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("app_id", wrapperField.getAppID());
        jsonObject.put("platform", wrapperField.getPlatform());
        jsonObject.put("os", wrapperField.getOS());
        jsonObject.put("model", wrapperField.getModel());
        jsonObject.put("ver", wrapperField.getVer());
        jsonObject.put("device_id", wrapperField.getDeviceID());
        jsonObject.put("device_info", wrapperField.getDeviceInfo());
        jsonObject.put("uin", wrapperField.getUin());
        jsonObject.put("network_type", wrapperField.getNetworkType());
        jsonObject.put("msg", convertField2JSONArr(fields));

        return jsonObject;
    }

    /**
     * Parses the content of each field as a JSON object and collects them in an array.
     */
    private JSONArray convertField2JSONArr(List<WrapperField> fields) throws JSONException {
        OEDReportLog.d(TAG, "convertField2JSONArr %s", fields.size());
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonMsg = null;
        for (WrapperField field : fields) {
            // A single field whose content is not a JSON object throws here and aborts the
            // conversion of the whole batch.
            jsonMsg = new JSONObject(field.getContent());
            jsonArray.put(jsonMsg);
            OEDReportLog.detail(TAG, jsonMsg.toString());
        }

        return jsonArray;
    }

    public Result httpPost(String url, JSONObject jsonObject) {
        // With a null jsonObject, String.valueOf yields the text null, so the request body is
        // those four characters.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , String.valueOf(jsonObject));

        Request request = new Request.Builder()
                .url(url)
                .method("POST", body)
                .build();

        Response response = null;
        try {
            response = mOkHttpClient.newCall(request).execute();
        } catch (IOException ioe) {
            OEDReportLog.e(TAG, ioe.getMessage());
        } catch (Exception e) {
            OEDReportLog.e(TAG, e.getMessage());
        }
        // Returning null rather than a failed Result means callers must check for null before
        // reading the batch size or interval.
        if (response == null) {
            OEDReportLog.e(TAG, "httpPost response == null");
            return null;
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            OEDReportLog.e(TAG, "httpPost body == null");
            return null;
        }

        String result = null;
        try {
            // On a read error, result stays null, and Result then keeps its defaults.
            result = responseBody.string();
        } catch (IOException e) {
            OEDReportLog.e(TAG, e.getMessage());
        }
        // Success means a 2xx status; any other status makes Result skip parsing the body.
        return new Result(response.isSuccessful(), result);
    }


}

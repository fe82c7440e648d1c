/*
 * Uploads a file over plain HTTP in two steps. It first posts the object key and tags to a presign
 * endpoint, and PresignCallback then uploads the file to the URL it returns. After a successful
 * upload, PresignListener calls reportState to send the key to the server. Every request is
 * asynchronous, so each method returns before any reply arrives.
 */
package com.tencent.tinylogsdk.uploader;

import com.tencent.tinylogPb.TinylogPb;

import java.io.File;
import java.util.Map;

import okhttp3.Callback;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpUploader {
    private static final String TAG = "HttpUploader";
    private static final String PRESIGN_URL = "https://api.example/cgi-proxy/tinylog/get_presignurl";
    private static final String REPORT_STATE_URL = "https://api.example/cgi-proxy/tinylog/report_state";

    public void upload(File file, String subPath, String fileName, Map<String, String> tags, Uploader.UploadListener listener) {
        // Marks the path tag as http in the caller's own map, which must not be null. The same map
        // is later sent as the upload's tag header.
        tags.put(Uploader.PATH, Uploader.HTTP);
        String key = TinylogPb.getkey(subPath, fileName);
        requestPresignUrl(key, tags, new PresignCallback(this, listener, tags, file, key));
    }

    /**
     * Builds a body such as {"key":...,"tags":[{"name":"path","value":"http"}]}, and a null map
     * leaves out the tags array. If building the JSON throws, the error is printed and the
     * callback is never called.
     */
    private void requestPresignUrl(String key, Map<String, String> tags, Callback callback) {
        try {
            JSONObject parameter = new JSONObject();
            parameter.put("key", key);
            if (tags != null) {
                JSONArray jsonArray = new JSONArray();
                for (Map.Entry<String, String> map : tags.entrySet()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", map.getKey());
                    jsonObject.put("value", map.getValue());
                    jsonArray.put(jsonObject);
                }

                parameter.put("tags", jsonArray);
            }
            OkhttpUtil.post(PRESIGN_URL, parameter.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the key under logFileName, and ReportStateCallback merely logs the reply.
     */
    final void reportState(String fileName) {
        try {
            JSONObject parameter = new JSONObject();
            parameter.put("logFileName", fileName);
            OkhttpUtil.post(REPORT_STATE_URL, parameter.toString(), new ReportStateCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

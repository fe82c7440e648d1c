/*
 * Defines the upload contract: report posts a batch of fields to a URL and returns a Result, which
 * reads the server's JSON reply into an error code, message, next batch size and upload interval.
 * Result parses the reply in its constructor, so its getters reflect it as soon as it is built.
 * When the HTTP call failed, or the body is null or not a JSON object, the defaults of 50 items
 * and 10000 ms stay in place.
 */
package com.tencent.reportsdk.net;

import com.tencent.reportsdk.field.WrapperField;
import com.tencent.reportsdk.log.OEDReportLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface HttpClient {

    Result report(String url, List<WrapperField> list);

    class Result {
        private static final String TAG = "Result";
        private int err;
        private String msg;

        private static final int DEFAULT_UPLOAD_NUM     = 50;
        private static final int DEFAULT_INTERVAL_TIME_S = 10;

        private boolean isSuccessful;
        private int uploadNum = 50;
        /**
         * Held in milliseconds, while the reply gives seconds.
         */
        private int intervalTime = DEFAULT_INTERVAL_TIME_S * 1000;

        public Result(boolean isSuccess, String response) {
            this.isSuccessful = isSuccess;
            parseResponse(response);
        }

        private void parseResponse(String response) {
            try {

                // A failed status skips parsing entirely, leaving err at 0 and msg null.
                if (isSuccessful && response != null) {
                    //parse json

                    JSONObject jsonObject = new JSONObject(response);

                    err = jsonObject.optInt("err", -1);
                    msg = jsonObject.optString("msg", "");
                    uploadNum = jsonObject.optInt("upload_num", DEFAULT_UPLOAD_NUM);
                    // interval_time is in seconds, so a reply of 30 becomes 30000 ms, and a
                    // missing key gives 10000.
                    intervalTime = jsonObject.optInt("interval_time", DEFAULT_INTERVAL_TIME_S) * 1000;
                    OEDReportLog.d(TAG, jsonObject.toString());
                    OEDReportLog.i(TAG, "err %s msg %s  upload num %s interval %s", err, msg, uploadNum, intervalTime);
                }
            } catch (JSONException e) {
                OEDReportLog.e(TAG, e.getMessage());
            }
        }

        public boolean isSuccessful() {
            return isSuccessful;
        }

        public int getUploadNum() {
            // A reply of 0 maps back to the default 50; negative values pass through unchanged.
            return uploadNum == 0 ? DEFAULT_UPLOAD_NUM : uploadNum;
        }

        public int getIntervalTime() {
            // As with the batch size, only 0 is replaced, here by 10000 ms.
            return intervalTime == 0 ? DEFAULT_INTERVAL_TIME_S * 1000 : intervalTime;
        }

        @Override
        public String toString() {
            return String.valueOf(isSuccessful);
        }
    }
}

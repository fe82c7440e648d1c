/*
 * Handles the reply to the stop-stream request sent from stopPlay. Errors and replies are only
 * logged; nothing is retried or reported back to the view.
 */
package com.tencent.k12.module.audiovideo.qwebrtc.player;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.Logging;

class StopStreamCallback implements AsyncHttpURLConnection.AsyncHttpEvents {
    final EasyLEBWebRTCView view;

    StopStreamCallback(EasyLEBWebRTCView view) {
        super();
        this.view = view;
    }

    @Override
    public void onHttpError(String errorMessage) {
        Logging.e("EasyLEBWebRTCView", "connection error: " + errorMessage);
    }

    @Override
    public void onHttpComplete(String response) {
        try {
            JSONObject jsonResponse = new JSONObject(response);
            // optInt yields 0 when errcode is missing or not numeric, so such a reply is also
            // logged as a success.
            int errcode = jsonResponse.optInt("errcode");
            jsonResponse.optString("errmsg");
            Logging.d("EasyLEBWebRTCView", "response from signling server: " + response);
            if(errcode == 0) {
                Logging.d("EasyLEBWebRTCView", "request to stop success");
            }
        }
        catch (JSONException e) {
            // A reply that is not JSON is logged at debug level and otherwise ignored.
            Logging.d("EasyLEBWebRTCView", "response JSON parsing error: " + e.toString());
        }
    }
}

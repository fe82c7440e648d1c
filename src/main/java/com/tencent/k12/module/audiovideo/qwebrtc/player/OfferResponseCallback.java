package com.tencent.k12.module.audiovideo.qwebrtc.player;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.Logging;

/**
 * Handles the signaling server's answer to the offer: keeps the server signature for the stop
 * request and hands the remote sdp to the view. A failed request or a non-zero errcode is only
 * logged.
 */
class OfferResponseCallback implements AsyncHttpURLConnection.AsyncHttpEvents {
    final EasyLEBWebRTCView view;

    OfferResponseCallback(EasyLEBWebRTCView view) {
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
            int errcode = jsonResponse.optInt("errcode");
            Logging.d("EasyLEBWebRTCView", "response from signling server: " + response);
            if (errcode != 0) {
                Logging.e("EasyLEBWebRTCView", "pull stream failed, errcode: " + errcode + ", errmsg: " + jsonResponse.optString("errmsg"));
                return;
            }
            view.serverSignature = jsonResponse.optString("svrsig", null);
            JSONObject remoteSdp = jsonResponse.optJSONObject("remotesdp");
            if (remoteSdp != null) {
                view.setRemoteSDP(remoteSdp.optString("sdp"));
            }
        } catch (JSONException e) {
            Logging.d("EasyLEBWebRTCView", "response JSON parsing error: " + e.toString());
        }
    }
}

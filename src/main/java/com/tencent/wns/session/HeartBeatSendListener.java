/*
 * Send callback for one heartbeat request. Every success or failure first passes the result code
 * and the request's session number to the manager's onHeartBeatResult. It then either applies a
 * config update (code 548) or forwards the outcome, with the heartbeat scene and request, to the
 * manager's listener.
 */
package com.tencent.wns.session;

import QMF_PROTOCAL.mobile_get_config_rsp;

import com.tencent.wns.config.ConfigManager;
import com.tencent.wns.data.protocol.HeartBeatReqeust;
import com.tencent.wns.data.protocol.OnDataSendListener;

class HeartBeatSendListener implements OnDataSendListener {
    final SessionManager sessionManager;
    final HeartBeatReqeust request;
    final byte scene;

    HeartBeatSendListener(SessionManager manager, HeartBeatReqeust heartBeatRequest, byte heartBeatScene) {
        this.sessionManager = manager;
        this.request = heartBeatRequest;
        this.scene = heartBeatScene;
    }

    public void onDataSendProgress(long requestId, boolean flag, byte[] data) {
    }

    public void onDataSendSuccess(long requestId, int resultCode, Object data, boolean flag) {
        sessionManager.onHeartBeatResult(resultCode, request.getSessionNo());
        // For code 548 the payload is cast to mobile_get_config_rsp, and its cookies, scene flag
        // and config go to ConfigManager. The listener is not called for this code.
        if (resultCode == 548) {
            if (data != null) {
                mobile_get_config_rsp configRsp = (mobile_get_config_rsp)data;
                ConfigManager.getInstance().onConfigUpdate(configRsp.cookies, configRsp.scene_flag, configRsp.getConfig());
            }

        } else {
            // Nonzero success codes other than 548 reach only the manager, never the listener.
            if (resultCode == 0 && sessionManager.mListener != null) {
                sessionManager.mListener.onHeartBeatResult(requestId, 0, (byte[])null, this.scene, request);
            }

        }
    }

    public void onDataSendFailed(long requestId, int resultCode, String message) {
        sessionManager.onHeartBeatResult(resultCode, request.getSessionNo());
        if (sessionManager.mListener != null) {
            // A failure message is passed as its default-charset bytes, or as null when it is
            // absent.
            sessionManager.mListener.onHeartBeatResult(requestId, resultCode, message != null ? message.getBytes() : null, this.scene, request);
        }

    }
}

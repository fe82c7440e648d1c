/*
 * Sends popup-related requests to the server. fetchPopupInfo and getGrayResult build protobuf
 * requests and send them with authentication through WnsProxyPBMsgHelper, routing replies to
 * PopupResponseCallback or GrayResultCallback. dislikePopup and reportPopup post tasks to a worker
 * thread and return at once. The two callback-based methods return without sending anything when
 * given a null callback.
 */
package com.tencent.k12.module.popup;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbactivitypopup.PbActivityPopup;

public class PopupRequester {

    /**
     * Shared with GrayResultCallback, which logs under this tag.
     */
    static String logTag = "PopupRequester";

    public interface PopupCallback {
        void onSuccess(PbActivityPopup.GetPopupWindowResp rsp);
        void onFailed(int errorCode, String msg);
    }

    public static void fetchPopupInfo(int userGrade, PopupCallback callback) {

        if (callback == null) {
            return;
        }
        PbActivityPopup.GetPopupWindowReq req = new PbActivityPopup.GetPopupWindowReq();
        req.user_grade.set(userGrade);

        // Sends command GetPopupWindow with MsgType_WithAuth; the reply is parsed as
        // GetPopupWindowResp and handed to a PopupResponseCallback wrapping the caller's callback.
        new WnsProxyPBMsgHelper<PbActivityPopup.GetPopupWindowReq, PbActivityPopup.GetPopupWindowResp>().execute(PBMsgHelper.MsgType.MsgType_WithAuth,
                                            "GetPopupWindow", 0L, req, PbActivityPopup.GetPopupWindowResp.class,
                                            new PopupResponseCallback(callback));
    }

    public static void dislikePopup(long activityId) {
        // Posted to a worker thread, so the caller is not blocked by the request.
        ThreadMgr.postToSubThread(new DislikeRequestTask(activityId));
    }

    public static void reportPopup(long activityId, int type) {

        ThreadMgr.postToSubThread(new ReportActivityTask(activityId, type));
    }

    public interface IGetGrayResultCallback {
        void onSuccess(PbActivityPopup.GetGrayResultResp resp);

        void onFailed();
    }

    public static void getGrayResult(int cid, int os, int versionCode,
                                     final IGetGrayResultCallback callback) {
        if(callback == null) {
            return;
        }
        PbActivityPopup.GetGrayResultReq req = new PbActivityPopup.GetGrayResultReq();
        req.cid.set(cid);
        req.os.set(os);
        req.versionCode.set(versionCode);
        // Replies go to GrayResultCallback, which forwards only non-null successful responses.
        new WnsProxyPBMsgHelper<PbActivityPopup.GetGrayResultReq, PbActivityPopup.GetGrayResultResp>().execute(PBMsgHelper.MsgType.MsgType_WithAuth,
                                            "GetGrayResult", 0L, req, PbActivityPopup.GetGrayResultResp.class,
                                            new GrayResultCallback(callback));
    }
}

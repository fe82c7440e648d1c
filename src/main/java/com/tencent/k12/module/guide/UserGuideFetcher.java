/*
 * Sends the chosen grade to the server as an AppGuide request and passes the reply to a
 * UserGuideResultCallback, which reports back through IUserGuideListener.
 */
package com.tencent.k12.module.guide;

import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.pbappguide.PbAppGuide;

public class UserGuideFetcher {
    private static final String TAG = "UserGuideFetcher";

    public static void sendUserOptionsToSvr(String grade, IUserGuideListener listener) {
        PbAppGuide.AppGuideReq appGuideReq = new PbAppGuide.AppGuideReq();
        appGuideReq.string_grade.set(grade);
        new PBMsgHelper<>(PBMsgHelper.MsgType.MsgType_WithAuth, "AppGuide", appGuideReq)
                .getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "AppGuide", appGuideReq, new UserGuideResultCallback(listener));
    }

    /**
     * onSuccess carries the server's retcode, which may be nonzero; onFailed carries no detail.
     */
    public interface IUserGuideListener {
        void onSuccess(int retCode);
        void onFailed();
    }
}

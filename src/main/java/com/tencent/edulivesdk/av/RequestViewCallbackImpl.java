/*
 * Handles the result of a view list request: for each returned identifier it prepares rendering
 * with the matching view's video source type, then reports whether the request succeeded.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVView;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLiveReport;
import com.tencent.edulivesdk.adapt.IRoomMultiCtrl;
import com.tencent.edulivesdk.internal.InternalApplication;

class RequestViewCallbackImpl implements IRoomMultiCtrl.RequestViewListCallback {
    final OpenSDKLiveImpl liveImpl;

    RequestViewCallbackImpl(OpenSDKLiveImpl liveImpl) {
        this.liveImpl = liveImpl;
    }

    @Override
    public void onComplete(String[] identifierList, AVView[] avViewList, int errorCode, int errorMessage, String msg) {
        // Without a render manager or identifiers, nothing is prepared and no report is sent.
        if (liveImpl.videoRenderMgr == null || identifierList == null) {
            return;
        }

        for (int i = 0; i < identifierList.length; i++) {
            String key = identifierList[i];
            EduLog.w("EduLive.LiveRoomWrap", "Request View Callback:" + key);
            // avViewList is indexed in step with identifierList, so it must hold at least as many
            // entries.
            liveImpl.videoRenderMgr.prepareRender(key, avViewList[i].videoSrcType);
        }
        IEduLiveReport report = InternalApplication.get().getReport();
        if (report != null) {
            // errorMessage is an int here, and 0 counts as success.
            report.reportRequestVideo(0 == errorMessage, errorMessage, liveImpl.liveConfig);
        }
    }
}

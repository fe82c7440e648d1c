/*
 * Declares the AV SDK room context on top of IContext: init takes the live config and reports
 * through IAVContextInitCallback, which names the failed ErrorModule step on error.
 */
package com.tencent.edulivesdk.av;

import android.view.SurfaceHolder;

import com.tencent.edulivesdk.adapt.IContext;
import com.tencent.edulivesdk.adapt.ILiveConfig;

/**
 * Room context of the AV SDK (OpenSDK) backend.
 */
public interface IAVContext extends IContext {

    void init(ILiveConfig liveConfig, IAVContextInitCallback callback);

    void enterAVRoom();

    void setRenderMgrAndHolder11(SurfaceHolder holder);

    TIMLoginCtrl getTIMLoginCtr();

    long getRoomId();

    interface IAVContextInitCallback {
        void onComplete();

        /**
         * module names the failed step; errCode and errMsg come with it.
         */
        void onError(ErrorModule module, int errCode, String errMsg);
    }
}

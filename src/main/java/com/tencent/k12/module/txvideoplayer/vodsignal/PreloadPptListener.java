package com.tencent.k12.module.txvideoplayer.vodsignal;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.signal.PPTOptMgr;

/**
 * PPT下载回调：预加载PPT文件
 */
class PreloadPptListener implements PPTOptMgr.IPPTOptListener {
    final PlaybackSignalController controller;
    final long startTimeMs;

    PreloadPptListener(PlaybackSignalController controller, long startTimeMs) {
        this.controller = controller;
        this.startTimeMs = startTimeMs;
    }

    @Override
    public void optResult(boolean success, int errCode) {
        // A callback can arrive after the controller is destroyed. Returning early keeps a
        // destroyed controller from opening a PPT or reporting errors.
        if (controller.released) {
            return;
        }
        if (!success) {
            EduLog.e("PlaybackSignalControll", "download or unzip failed, %s", errCode);
            controller.switchToVideo(errCode, "download or unzip failed");
            // Only the failure path clears the PPT url, so the next open-PPT signal loads it again;
            // the success path below reads it to build the H5 URL.
            controller.curLoadUrl = null;
        } else {
            String h5File = PPTOptMgr.getInstance().getH5Url(controller.termId, controller.lessonId, controller.curLoadUrl);
            controller.openPPT(h5File);
            // Arms the open timeout on the UI thread, 15000 ms (15 s) after openPPT is called.
            ThreadMgr.postToUIThread(new WebViewTimeoutTask(controller), 15000);
            LogUtils.i("PlaybackSignalControll", "firstOpenPPTAndGotoPage loadUrlForFile, preload h5 file:%s, startPos:%s, pageId:%s", h5File, startTimeMs, 0);
        }
    }
}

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
        if (controller.isDestroyed) {
            return;
        }
        if (!success) {
            EduLog.e("PlaybackSignalControll", "download or unzip failed, %s", errCode);
            PlaybackSignalController.notifyError(controller, errCode, "download or unzip failed");
            // Only the failure path clears the directory path. The success path below reads it to
            // build the H5 URL.
            controller.pptDirPath = null;
        } else {
            String h5File = PPTOptMgr.getInstance().getH5Url(controller.pptType, controller.pptId, controller.pptDirPath);
            controller.openPPT(h5File);
            // Arms the open timeout on the UI thread, 15000 ms (15 s) after openPPT is called.
            ThreadMgr.postToUIThread(controller.openPptTimeoutTask, 15000);
            LogUtils.i("PlaybackSignalControll", "firstOpenPPTAndGotoPage loadUrlForFile, preload h5 file:%s, startPos:%s, pageId:%s", h5File, startTimeMs, 0);
        }
    }
}

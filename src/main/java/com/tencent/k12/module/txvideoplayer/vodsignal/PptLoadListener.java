package com.tencent.k12.module.txvideoplayer.vodsignal;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.signal.PPTOptMgr;

/**
 * PPT下载回调：加载PPT文件
 */
class PptLoadListener implements PPTOptMgr.IPPTOptListener {
    final PlaybackSignalController controller;

    PptLoadListener(PlaybackSignalController controller) {
        this.controller = controller;
    }

    @Override
    public void optResult(boolean success, int errCode) {
        // Callbacks that arrive after destroy are ignored.
        if (controller.isDestroyed) {
            return;
        }
        if (!success) {
            EduLog.e("PlaybackSignalControll", "ppt download or unzip failed, %s", Integer.valueOf(errCode));
            PlaybackSignalController.notifyError(controller, errCode, "ppt down or unzip failed");
            // Unlike the preload path, a failure here leaves pptDirPath unchanged.
            return;
        }
        String h5File = PPTOptMgr.getInstance().getH5Url(controller.pptType, controller.pptId, controller.pptDirPath);
        // Without a WebView, the H5 path is computed and then dropped. No open timeout is armed on
        // this path.
        if (controller.webView != null) {
            controller.openPPT(h5File);
            LogUtils.i("PlaybackSignalControll", "loadUrlForFile, load h5 file:%s", h5File);
        }
    }
}

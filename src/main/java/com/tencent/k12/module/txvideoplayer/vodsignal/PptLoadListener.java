/*
 * Handles a PPT download result for the controller. It does nothing once the controller is
 * released. On failure it calls switchToVideo with the error code. On success it builds the H5
 * file path from the term id, lesson id and current load url, then opens it.
 */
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
        if (controller.released) {
            return;
        }
        if (!success) {
            EduLog.e("PlaybackSignalControll", "ppt download or unzip failed, %s", Integer.valueOf(errCode));
            controller.switchToVideo(errCode, "ppt down or unzip failed");
                        return;
        }
        String h5File = PPTOptMgr.getInstance().getH5Url(controller.termId, controller.lessonId, controller.curLoadUrl);
        // Without a web view the built path is neither opened nor logged.
        if (controller.pptWebView != null) {
            controller.openPPT(h5File);
            LogUtils.i("PlaybackSignalControll", "loadUrlForFile, load h5 file:%s", h5File);
        }
    }
}

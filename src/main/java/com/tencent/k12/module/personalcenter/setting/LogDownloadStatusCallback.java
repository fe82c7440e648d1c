/*
 * Reports a log download result in the activity's logTips text: success shows where the file was
 * saved, failure shows a failure message, and progress is ignored.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.module.log.LogMgr;

class LogDownloadStatusCallback implements LogMgr.IDownloadCallback {
            final LogToolActivity activity;
            LogDownloadStatusCallback(LogToolActivity activity) { this.activity = activity; }
                @Override
                public void onDownloadFinish() {
                    // The saved location is FileUtils.getOtherUserLogPath(), placed into the
                    // message at the %s.
                    activity.logTips.setText(String.format("下载成功，文件保存在%s下", FileUtils.getOtherUserLogPath()));
                }

                @Override
                public void onDownloadFailed() {
                    activity.logTips.setText("下载失败");
                }

                @Override
                public void onProgress(float fProgress, long totalSize) {

                }
            }

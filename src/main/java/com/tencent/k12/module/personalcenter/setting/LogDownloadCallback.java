/*
 * Receives the result of downloading one log entry and updates that row's status text on the UI
 * thread. Finish and failure each post a small Runnable, LogDownloadFinishedUpdater or
 * LogDownloadFailedUpdater, which reads the holder back through this callback. Progress reports
 * are ignored.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.log.LogAdapter;
import com.tencent.k12.module.log.LogMgr;

class LogDownloadCallback implements LogMgr.IDownloadCallback {
                        final LogItemClickListener itemClickListener;
                        final LogAdapter.ViewHolder holder;
                        LogDownloadCallback(LogItemClickListener itemClickListener, LogAdapter.ViewHolder holder) { this.itemClickListener = itemClickListener; this.holder = holder; }
                        @Override
                        public void onDownloadFinish() {
                            // The change is posted to the UI thread handler instead of being
                            // applied here, so the view is only updated on the UI thread.
                            ThreadMgr.getInstance().getUIThreadHandler().post(new LogDownloadFinishedUpdater(this));
                        }

                        @Override
                        public void onDownloadFailed() {
                            ThreadMgr.getInstance().getUIThreadHandler().post(new LogDownloadFailedUpdater(this));
                        }

                        @Override
                        public void onProgress(float fProgress, long totalSize) {

                        }
                    }

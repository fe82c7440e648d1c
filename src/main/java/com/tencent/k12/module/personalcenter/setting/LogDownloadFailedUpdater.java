/*
 * Runs on the UI thread after a failed download and sets the log row's status text to the failure
 * message, reaching the view holder through the posting callback.
 */
package com.tencent.k12.module.personalcenter.setting;

class LogDownloadFailedUpdater implements Runnable {
                            final LogDownloadCallback holder;
                            LogDownloadFailedUpdater(LogDownloadCallback holder) { this.holder = holder; }
                                @Override
                                public void run() {
                                    holder.holder.statusText.setText("下载失败");
                                }
                            }

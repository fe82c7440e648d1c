/*
 * Runs on the UI thread and sets the row's status text to the download-finished string;
 * LogItemClickListener later compares against this string to open the file instead of downloading
 * it again.
 */
package com.tencent.k12.module.personalcenter.setting;

class LogDownloadFinishedUpdater implements Runnable {
                            final LogDownloadCallback holder;
                            LogDownloadFinishedUpdater(LogDownloadCallback holder) { this.holder = holder; }
                                @Override
                                public void run() {
                                    holder.holder.statusText.setText("下载完成");
                                }
                            }

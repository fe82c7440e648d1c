/*
 * Handles taps on a log row. If the row's status already says the download finished, it opens the
 * local file. Otherwise it marks the row as downloading and starts a download whose callback
 * updates that same row. The row's ViewHolder comes from the tag of the adapter's view, and the
 * log entry comes from activity.logInfoList at the tapped position.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.module.log.LogAdapter;
import com.tencent.k12.module.log.LogMgr;
import com.tencent.pblogmanager.PbLogManager;

class LogItemClickListener implements AdapterView.OnItemClickListener {
        final LogToolActivity activity;
        LogItemClickListener(LogToolActivity activity) { this.activity = activity; }
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                    // 通过view获取LogAdapter.ViewHolder
                    if (activity.logListView == null || activity.logListView.getAdapter() == null)
                        return;
                    if (activity.logListView.getAdapter().getView(position, view, adapterView) == null)
                        return;
                    LogAdapter.ViewHolder holder = (LogAdapter.ViewHolder) activity.logListView.getAdapter().getView(position, view, adapterView).getTag();
                    // An empty logInfoList also ends here, so get(position) below only runs on a
                    // non-empty list.
                    if (holder == null || activity.logInfoList == null || activity.logInfoList.isEmpty())
                        return;

                    PbLogManager.LogInfo logInfo = activity.logInfoList.get(position);
                    if (logInfo == null)
                        return;
                    // The row's state lives only in its status text; this string must match the
                    // one LogDownloadFinishedUpdater writes, so changing one means changing the
                    // other.
                    if (holder.statusText.getText().toString().equals("下载完成")) {
                        // 已经下载完成，直接打开文件
                        String path = FileUtils.getOtherUserLogPath() + "/" + logInfo.file_name.get();
                        activity.openLocalFile(path);
                    } else {
                        // 没有下载完成，开始下载日志
                        holder.statusText.setText("下载中");
                        LogMgr.getInstance().downloadLog(logInfo.file_url.get(), logInfo.file_name.get(), new LogDownloadCallback(this, holder));
                    }
                }

            }

/*
 * Handles the result of fetching the log list. A non-empty result replaces the activity's list and
 * adapter, and shows the list in place of the tips text. An empty result or a failure only shows a
 * toast.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.log.LogAdapter;
import com.tencent.k12.module.log.LogFetcher;
import com.tencent.pblogmanager.PbLogManager;

import java.util.List;

class LogFetchCallback implements LogFetcher.IFetchLogListListener {
        final LogToolActivity activity;
        LogFetchCallback(LogToolActivity activity) { this.activity = activity; }
                @Override
                public void onFetchSuccess(List<PbLogManager.LogInfo> logInfos) {
                    // Null and empty results are treated alike, and the previous list and adapter
                    // are left untouched.
                    if (logInfos == null || logInfos.isEmpty()) {
                        MiscUtils.showToast("没有查到相关日志");
                        return;
                    }
                    // logInfoList is set before the adapter is built because LogItemClickListener
                    // indexes this same list by row position.
                    activity.logInfoList = logInfos;
                    activity.logAdapter = new LogAdapter(activity, activity.logInfoList);
                    activity.logListView.setAdapter(activity.logAdapter);
                    activity.logListView.setVisibility(View.VISIBLE);
                    activity.logTips.setVisibility(View.GONE);
                }

                @Override
                public void onFetchFailed(int errCode) {
                    MiscUtils.showToast(String.format("查询日志失败, code:%d", errCode));
                }
            }

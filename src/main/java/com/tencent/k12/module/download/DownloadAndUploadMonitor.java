/*
 * Measures each download's duration and byte count, keyed by URL, and reports the result as a
 * custom event. DownloadTaskMonitoring picks the URL and event names from the task type. It calls
 * startMonitoring on state 1 and endMonitoring on state 3 or 4. startMonitoring stores a
 * MonitorRecord holding the starting offset and time in a concurrent map. endMonitoring removes
 * that record, takes the differences in size and time, and reports them. The singleton's
 * constructor also registers an adapter that wraps this instance with EduWebViewDownloadMonitor.
 */
package com.tencent.k12.module.download;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.webview.download.EduWebViewDownloadMonitor;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.report.Report;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadAndUploadMonitor {
    private String tag = "DownloadAndUploadMonitor";


    /**
     * One entry per URL being measured. A repeated start for the same URL is ignored, so the first
     * start time and offset are kept until endMonitoring removes the entry.
     */
    private ConcurrentHashMap<String, MonitorRecord> records = new ConcurrentHashMap<>();

    /**
     * Created eagerly when the class loads, so the web-view monitor registration in the
     * constructor happens once.
     */
    static DownloadAndUploadMonitor instance = new DownloadAndUploadMonitor();

    private DownloadAndUploadMonitor() {
        EduWebViewDownloadMonitor.setmEduWebViewMonitor(new EduWebViewMonitorAdapter(this));
    }

    public static DownloadAndUploadMonitor getInstance() {
        return instance;
    }

    // 状态1开始监控，状态3（成功）或4结束监控
    public void DownloadTaskMonitoring(int taskState, DownloadTaskInfo downloadTaskInfo, int error) {
        if (downloadTaskInfo == null) {
            return;
        }
        // Only these four task types are measured, and any other type falls through untouched.
        // States other than 1, 3 and 4 do nothing, and only state 3 counts as success.
        if (downloadTaskInfo.getType() == DownloadTaskType.MATERIAL) {
            if (taskState == 1) {
                startMonitoring(downloadTaskInfo.getMaterialFileUrl(), "material_download", "material", "download", downloadTaskInfo.getOffsetSize());
            }
            if (taskState == 4 || taskState == 3) {
                endMonitoring(downloadTaskInfo.getMaterialFileUrl(), downloadTaskInfo.getOffsetSize(), taskState == 3, error);
            }
        }

        if (downloadTaskInfo.getType() == DownloadTaskType.HTTP_TASK) {
            if (taskState == 1) {
                startMonitoring(downloadTaskInfo.getAnnexFileUrl(), "annex_download", "annex", "download", downloadTaskInfo.getOffsetSize());
            }
            if (taskState == 4 || taskState == 3) {
                endMonitoring(downloadTaskInfo.getAnnexFileUrl(), downloadTaskInfo.getOffsetSize(), taskState == 3, error);
            }
        }

        if (downloadTaskInfo.getType() == DownloadTaskType.PIP_TIME_SLICE) {
            if (taskState == 1) {
                startMonitoring(downloadTaskInfo.getTimeSliceUrl(), "time_slice_download", "time_slice", "download", downloadTaskInfo.getOffsetSize());
            }
            if (taskState == 4 || taskState == 3) {
                endMonitoring(downloadTaskInfo.getTimeSliceUrl(), downloadTaskInfo.getOffsetSize(), taskState == 3, error);
            }
        }

        if (downloadTaskInfo.getType() == DownloadTaskType.PLAYBACK_SIGNAL) {
            if (taskState == 1) {
                startMonitoring(downloadTaskInfo.getPlaybackSignalUrl(), "playback_signal_download", "playback_signal", "download", downloadTaskInfo.getOffsetSize());
            }
            if (taskState == 4 || taskState == 3) {
                endMonitoring(downloadTaskInfo.getPlaybackSignalUrl(), downloadTaskInfo.getOffsetSize(), taskState == 3, error);
            }
        }
    }

    public void startMonitoring(String downloadUrl, String eventName, String module, String action, long currentSize) {
        // The first start wins: a resumed task whose record is still present keeps its original
        // baseline instead of resetting it.
        if (!records.containsKey(downloadUrl)) {
            MonitorRecord monitorRecord = new MonitorRecord(eventName, module, action, currentSize, System.currentTimeMillis());
            records.put(downloadUrl, monitorRecord);
            LogUtils.d(tag, "StartMonitoring, url:%s, event_name:%s, module:%s, action:%s, size:%s", downloadUrl,
                    eventName, module, action, currentSize);
        }
    }

    public void endMonitoring(String downloadUrl, long currentSize, boolean isSuccess, int errorcode) {
        // Removing rather than reading means each start is reported at most once. An end with no
        // matching start is only logged.
        MonitorRecord downloadRecord = records.remove(downloadUrl);
        if (downloadRecord == null) {
            LogUtils.d(tag,"monitoring failed,can not find the downloadRecord:%s",downloadUrl);
            return;
        }

        // Bytes fetched since monitoring began. For example, a start at offset 1000 and an end at
        // offset 5000 give 4000.
        long realSize = currentSize - downloadRecord.startSize;
        long duration = System.currentTimeMillis() - downloadRecord.startTime;
        // Successful runs with a non-positive duration are dropped. Failures are still reported
        // even with zero or negative duration.
        if (isSuccess && duration <= 0) {
            return;
        }
        Map<String, String> reportData = new HashMap<>();
        reportData.put("module", downloadRecord.module);
        reportData.put("action", downloadRecord.action);
        reportData.put("duration", String.valueOf(duration));
        // ext1 carries the bytes fetched in this session and ext2 carries the error code passed
        // in, which is included even on success.
        reportData.put("ext1", String.valueOf(realSize));
        reportData.put("ext2", String.valueOf(errorcode));
        LogUtils.d(tag, "endMonitoring, url:%s, event_name:%s, isSucess:%s, duration:%s, size:%s, errorcode:%s",
                downloadUrl, downloadRecord.eventName, String.valueOf(isSuccess), String.valueOf(duration),
                String.valueOf(realSize),String.valueOf(errorcode));

        // The event name stored at start becomes the report name, and isSuccess marks the outcome.
        Report.reportCustomData(downloadRecord.eventName, isSuccess, -1L, reportData, true);
    }


    /**
     * Snapshot of a download taken at start: report names plus the baseline offset and clock time
     * that endMonitoring subtracts from.
     */
    class MonitorRecord {

        public MonitorRecord(String eventName, String module, String action, long currentSize, long startTime) {
            this.eventName = eventName;
            this.module = module;
            this.action = action;
            this.startSize = currentSize;
            this.startTime = startTime;
        }

        String eventName;
        String module;
        String action;
        long startTime;
        long startSize;
    }
}

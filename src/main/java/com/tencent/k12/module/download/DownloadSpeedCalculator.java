/*
 * Measures the average download speed of each task between a state-1 event and the next state 2, 3
 * or 4 event, and reports it. startRecords holds one start snapshot (offset size and wall-clock
 * time) per task, keyed by the DownloadTaskInfo object. Playback-signal tasks report to
 * PlaybackSignalMonitor; other types go to the DownloadMonitor created here.
 */
package com.tencent.k12.module.download;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.player.ARMPlayerHelper;
import com.tencent.k12.module.txvideoplayer.player.PlaybackSignalMonitor;

import java.util.concurrent.ConcurrentHashMap;

class DownloadSpeedCalculator {
    private static final String TAG = "DownloadSpeed";
    private static int MIN_DOWNLOAD_SIZE = 400;
    private ConcurrentHashMap<DownloadTaskInfo, SpeedRecord> startRecords;
    private DownloadMonitor downloadMonitor;

    class SpeedRecord {
        long startSize;
        long startTime;
    }

    DownloadSpeedCalculator() {
        startRecords = new ConcurrentHashMap<>();
        downloadMonitor = new DownloadMonitor();
    }

    void onTaskStateChanged(int state, DownloadTaskInfo dti) {
        if (state == 1) {
            recordStart(dti);
        } else if (state == 4 || state == 3 || state == 2) {
            reportSpeed(dti);
        }
    }

    private void recordStart(DownloadTaskInfo dti) {
        // A repeated state-1 event keeps the first snapshot, so the measurement still runs from
        // the original start.
        if (!startRecords.containsKey(dti)) {
            SpeedRecord speedRecord = new SpeedRecord();
            speedRecord.startSize = dti.getOffsetSize();
            speedRecord.startTime = System.currentTimeMillis();
            startRecords.put(dti, speedRecord);
            LogUtils.d(TAG, "startCalcSpeed, task:%s, size:%s, time:%s", dti.getDownloadTaskId(), speedRecord.startSize, speedRecord.startTime);
        }
    }

    private void reportSpeed(DownloadTaskInfo dti) {
        // Removing the record means each start yields at most one report; a stop with no recorded
        // start does nothing.
        SpeedRecord speedRecord = startRecords.remove(dti);
        if (speedRecord == null) {
            return;
        }
        long newSize = dti.getOffsetSize();
        long deltaTime = System.currentTimeMillis() - speedRecord.startTime;
        if (deltaTime == 0) {
            return;
        }
        long deltaSize = newSize - speedRecord.startSize;
        // Speed is in offset-size units per millisecond; for example, 1,000,000 more units over
        // 2,000 ms gives 500.0.
        double speed = ((double) deltaSize) / ((double) deltaTime);
        // Runs with no progress, or with fewer than MIN_DOWNLOAD_SIZE (400) new units, are
        // dropped; 300 units in 10 ms is not reported.
        if (speed <= 0.0d || deltaSize < ((long) MIN_DOWNLOAD_SIZE)) {
            LogUtils.d(TAG, "download to small, didn't report");
            return;
        }
        if (dti.getType() == DownloadTaskType.PLAYBACK_SIGNAL) {
            PlaybackSignalMonitor.downloadSpeed(dti.getCourseId(), dti.getTermId(), dti.getPlaybackSignalUrl(), dti.getTxcFid(), speed);
            return;
        }
        DownloadTaskType type = dti.getType();
        int vodType = ARMPlayerHelper.getVodPlayerFromDownloadTaskType(type);
        // Cloud tasks are identified by their txc file id and others by their main vid; the same
        // value fills both id arguments.
        String fid = ARMPlayerHelper.isQCloudTask(type) ? dti.getTxcFid() : dti.getMainVid();
        LogUtils.d(TAG, "endCalcSpeed, task:%s, speed:%s, dSize:%s, dTime:%s", dti.getDownloadTaskId(), speed, deltaSize, deltaTime);
        downloadMonitor.downloadSpeed(dti.getCourseId(), dti.getTermId(), fid, fid, dti.getTaskName(), vodType, speed);
    }
}

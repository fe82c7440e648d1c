/*
 * Schedules downloads that have to take a turn. A task holding a slot sits in downloadingMap and
 * runs on a single-thread executor, and later tasks wait in a FIFO deque. startTask does one of
 * three things: it runs a task, queues it, or, for HTTP, time-slice and playback-signal tasks,
 * skips scheduling and runs them on the long pool. When a queued task reports finished, paused or
 * failed, runnableChangedListener calls finishTaskAndStartNext, which frees the slot and starts
 * the head of the queue. Status and progress go to the single listener set through
 * setTaskListener.
 */
package com.tencent.edu.download.download;

import android.content.Context;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.IDownloadTaskListener;
import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.task.EduExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 任务调度类，用来管理正在下载中的任务队列和等待中的任务队列
 * 可以增加任务到等待队列中，同时暂停或开始下载下一个对列中的任务
 */
public class InternalDownloadMgr {
    public static final String TAG = "InternalDownloadMgr";
    /**
     * 最大并发下载数
     */
    private final int maxConcurrentCount = 1;
    /**
     * Keyed by download task id. An entry holds a slot until finishTaskAndStartNext, a cancel, or
     * the removeFinishedTasks sweep removes it.
     */
    private final Map<String, IDownloadRunnable> downloadingMap;

    /**
     * FIFO: offer adds at the tail, and the next task is taken with poll from the head.
     */
    private final BlockingDeque<DownloadTaskInfo> waitingTaskQueue;

    private static volatile InternalDownloadMgr instance;
    protected final Context appContext;
    private IDownloadTaskListener taskListener;

    /**
     * Runnables from startTask run on this single thread one after another, whatever the map size
     * allows.
     */
    private EduExecutor singleExecutor = EduExecutor.newSinglePool();

    private InternalDownloadMgr(Context context) {
        downloadingMap = new ConcurrentHashMap<>();
        waitingTaskQueue = new LinkedBlockingDeque<>();
        appContext = context.getApplicationContext();
    }

    /**
     * The method is synchronized, so only the first call creates the instance. The application
     * context of that first call is kept, and the context passed in later calls is ignored.
     */
    static synchronized InternalDownloadMgr getInstance(Context context) {
        if (instance == null) {
            synchronized (InternalDownloadMgr.class) {
                instance = new InternalDownloadMgr(context.getApplicationContext());
            }
        }
        return instance;
    }

    void startTask(DownloadTaskInfo downloadTaskInfo) {
        if (downloadTaskInfo == null) {
            EduLog.i(TAG, "start task failed, taskinfo is null.");
            return;
        }
        EduLog.e("Download", "" + downloadTaskInfo.getType());
        // A finished task never enters the map or queue. The listener gets status 3 with error
        // code 0 right away.
        if (downloadTaskInfo.isFinish()) {
            notifyStatus(3, 0, "", downloadTaskInfo);
            return;
        }
        // These types never occupy a slot or wait, because they run straight on the long pool.
        if (isUnqueuedTaskType(downloadTaskInfo.getType())) {
            EduExecutor.getLongPool().execute(downloadTaskInfo.getDownloadRunnable());
            return;
        }
        // Holding this lock makes the contains, size and put steps atomic between concurrent
        // startTask calls.
        synchronized (downloadingMap) {
            // A second start of a task that already holds a slot is ignored.
            if (downloadingMap.containsKey(downloadTaskInfo.getDownloadTaskId())) {
                return;
            }
            // Frees slots held by runnables that report isTaskFinished before the size check, so a
            // finished runnable cannot block the queue.
            removeFinishedTasks();
            // With the limit of 1: if task A holds the slot and B is started, B is appended to the
            // waiting queue.
            if (downloadingMap.size() >= maxConcurrentCount) {
                waitingTaskQueue.offer(downloadTaskInfo);

                EduLog.d(TAG, "add task %s to mWaitingTaskQueue, mDownloadingMap size:%s, mWaitingTaskQueue size:%s",
                        downloadTaskInfo.getDownloadTaskId(), downloadingMap.size(), waitingTaskQueue.size());
            } else {
                // A task with a null type reaching a free slot is neither run nor queued.
                if (downloadTaskInfo.getType() == null) {
                    return;
                }
                // ConcurrentHashMap rejects null keys and values, so tasks without an id or a
                // runnable are dropped before put.
                if (downloadTaskInfo.getDownloadTaskId() == null || downloadTaskInfo.getDownloadRunnable() == null) {
                    EduLog.i(TAG, "cannot put null key or null value to concunrrentHashmap");
                    return;
                }
                downloadingMap.put(downloadTaskInfo.getDownloadTaskId(), downloadTaskInfo.getDownloadRunnable());
                EduLog.d(TAG, "add task %s to mDownloadingMap, mDownloadingMap size:%s, mWaitingTaskQueue size:%s",
                        downloadTaskInfo.getDownloadTaskId(), downloadingMap.size(), waitingTaskQueue.size());

                // The entry is put before execute, so a callback that comes quickly from the
                // runnable already finds it in finishTaskAndStartNext.
                singleExecutor.execute(downloadTaskInfo.getDownloadRunnable());
            }
        }
    }

    /**
     * Shared with RunnableChangedListenerImpl so that both agree on which types bypass the slot
     * and the queue.
     */
    boolean isUnqueuedTaskType(DownloadTaskType type) {
        return type == DownloadTaskType.HTTP_TASK || type == DownloadTaskType.PIP_TIME_SLICE
                || type == DownloadTaskType.PLAYBACK_SIGNAL;
    }

    /**
     * Only called from startTask while the downloadingMap lock is held. The ids are gathered first
     * and then removed in a second pass.
     */
    private void removeFinishedTasks() {
        List<String> finishedTaskIds = new ArrayList<>();
        for (Map.Entry<String, IDownloadRunnable> entry : downloadingMap.entrySet()) {
            String taskId = entry.getKey();
            IDownloadRunnable task = entry.getValue();
            EduLog.d(TAG, "downloading item:" + entry.getKey());
            if (task.isTaskFinished()) {
                finishedTaskIds.add(taskId);
            }
        }
        for (String finishedTaskId : finishedTaskIds) {
            downloadingMap.remove(finishedTaskId);
        }
    }

    /**
     * Removes a waiting task outright. An active task is only asked to pause, and its slot is
     * freed when it reports the paused state through the listener.
     */
    void pauseTask(DownloadTaskInfo downloadTaskInfo) {
        if (downloadTaskInfo == null || downloadTaskInfo.getDownloadTaskId() == null) {
            return;
        }
        // Removal from the queue matches by DownloadTaskInfo equality.
        waitingTaskQueue.remove(downloadTaskInfo);
        IDownloadRunnable runnable = downloadingMap.get(downloadTaskInfo.getDownloadTaskId());
        if (runnable != null) {
            runnable.pauseTaskDownload();
        }
        EduLog.d(TAG, "mDownloadingMap size:%s, mWaitingTaskQueue size:%s, pause task %s", downloadingMap.size(), waitingTaskQueue.size(), downloadTaskInfo.getDownloadTaskId());
    }

    /**
     * Unlike pauseTask, this frees the slot right away and starts the next waiting task without
     * waiting for a callback.
     */
    void cancelTask(DownloadTaskInfo downloadTaskInfo) {
        if (downloadTaskInfo == null || downloadTaskInfo.getDownloadTaskId() == null) {
            return;
        }
        waitingTaskQueue.remove(downloadTaskInfo);
        IDownloadRunnable runnable = downloadingMap.get(downloadTaskInfo.getDownloadTaskId());
        if (runnable != null) {
            downloadingMap.remove(downloadTaskInfo.getDownloadTaskId());
            runnable.cancelTaskDownload();
            // For example, with A active and the queue holding [B, C], cancelling A starts B while
            // C keeps waiting.
            DownloadTaskInfo nextTask = waitingTaskQueue.poll();
            if (nextTask != null) {
                startTask(nextTask);
            }
        } else {
            // A task that holds no slot, whether waiting or never started, still has its
            // runnable's cancel invoked.
            downloadTaskInfo.getDownloadRunnable().cancelTaskDownload();
        }
        EduLog.d(TAG, "mDownloadingMap size:%s, mWaitingTaskQueue size:%s, remove task %s",
                downloadingMap.size(), waitingTaskQueue.size(), downloadTaskInfo.getDownloadTaskId());
    }

    /**
     * The queue is cleared first, so cancelling active tasks starts nothing else.
     */
    void cancelAllTasks() {
        //清空正在等待中的任务
        waitingTaskQueue.clear();
        //清空正在下载中的任务
        Set<String> taskIdSet = downloadingMap.keySet();
        // The ConcurrentHashMap key view is weakly consistent, so removing entries while looping
        // does not throw.
        for (String taskId : taskIdSet) {
            IDownloadRunnable downloadRunnable = downloadingMap.get(taskId);
            if (downloadRunnable != null) {
                downloadingMap.remove(taskId);
                downloadRunnable.cancelTaskDownload();
            }
        }
    }

    /**
     * The containsKey guard makes repeat or late callbacks harmless: a second report for the same
     * task finds no entry and does not start another waiting task.
     */
    final void finishTaskAndStartNext(DownloadTaskInfo downloadItem) {
        // 如果不包含该downloadItem，则返回
        if (!downloadingMap.containsKey(downloadItem.getDownloadTaskId())) {
            EduLog.d(TAG, "DownloadingMap don't contains task:%s", downloadItem.getDownloadTaskId());
            return;
        }

        //  否则，从downloadingQueue队列中移除该项
        downloadingMap.remove(downloadItem.getDownloadTaskId());
        EduLog.d(TAG, "removeDownloadingTaskAndStartNextTask: downloadingQueue size:%s, waitingQueue size: %s, end task %s:", downloadingMap.size(), waitingTaskQueue.size(), downloadItem.getDownloadTaskId());

        //  再从waitingQueue中获取等待的第一项
        DownloadTaskInfo nextTask = waitingTaskQueue.poll();
        // The polled task goes back through the full startTask path, so it may run, be queued
        // again, or be reported as finished.
        if (nextTask != null) {
            EduLog.d(TAG, "removeDownloadingTaskAndStartNextTask: downloadingQueue size:%s, waitingQueue size: %s, start task: %s", downloadingMap.size(), waitingTaskQueue.size(), nextTask.getDownloadTaskId());
            //    如果不为空，开始下载该项
            startTask(nextTask);
        }
    }

    void setTaskListener(IDownloadTaskListener taskListener) {
        this.taskListener = taskListener;
    }

    /**
     * With no listener set, status and progress are dropped without notice.
     */
    final void notifyStatus(int status, int errorCode, String errorMsg, DownloadTaskInfo downloadItem) {
        if (taskListener != null) {
            taskListener.onStatus(status, errorCode, errorMsg, downloadItem);
        }
    }

    final void notifyProgress(long downloadedBytes, long totalBytes, int progress, int speed, DownloadTaskInfo downloadItem) {
        if (taskListener != null) {
            taskListener.onProgress(downloadedBytes, totalBytes, progress, speed, downloadItem);
        }
    }

    /**
     * Built during field initialisation with this manager, so callbacks from runnables reach this
     * instance's slot handling.
     */
    IDownloadRunnableChangedListener runnableChangedListener = new RunnableChangedListenerImpl(this);
}

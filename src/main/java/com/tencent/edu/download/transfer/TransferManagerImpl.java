/*
 * Coordinates download tasks. It keeps a map of the tasks on the current storage device, works out
 * where each file is stored, records new tasks in the download database and hands started tasks to
 * a TransferExecutor, which reaches engines through a TransferEngineRouter keyed by URL scheme.
 * Engine callbacks come back through onStatus and onProgress, which merge or save the task and
 * forward it to the registered listeners. Network changes pause or resume tasks, and each
 * wrapper's auto-paused flag marks pauses caused by the network rather than by the user. onCreate
 * must run before any other call, and onSwitch must set currentDevice before tasks are added,
 * loaded or resolved, because those steps read its storage id.
 */
package com.tencent.edu.download.transfer;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.edu.download.IDownloadEventListener;
import com.tencent.edu.download.R;
import com.tencent.edu.download.database.EduDownloadDBManager;
import com.tencent.edu.download.storage.IDeviceListener;
import com.tencent.edu.download.storage.StorageDevice;
import com.tencent.edu.download.transfer.engine.ITransferEngine;
import com.tencent.edu.download.transfer.engine.http.HttpDownloadEngine;
import com.tencent.edu.download.update.IUpdateListener;
import com.tencent.edu.download.update.QQLiveDbUpdateMgr;
import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.PersistentAppComponent;
import com.tencent.edu.framework.net.INetworkStateListener;
import com.tencent.edu.framework.net.NetUtils;
import com.tencent.edu.framework.settings.Settings;
import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.IEduListener;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * 传输内核入口，负责整个传输事务处理
 */
public class TransferManagerImpl extends PersistentAppComponent
        implements IDeviceListener, ITransferManager, ITransferTaskListener, INetworkStateListener {

    private static final String TAG = "edu_TransferManagerImpl";

    /**
     * Looks up the component the framework holds for this class and returns it through the
     * ITransferManager interface.
     */
    public static ITransferManager getInstance() {
        return (ITransferManager) EduFramework.getAppComponent(TransferManagerImpl.class);
    }

    /**
     * Set only by onSwitch and null until then. addTask, onTaskLoad, getOrCreateTaskWrapper and
     * resolveFilePath all read its storage id, so they need a device to have been switched in
     * first.
     */
    private StorageDevice currentDevice;
    private Context context;

    /**
     * Keyed by getTid(). Holds only tasks whose storage id matches currentDevice, and is emptied on
     * device switch. Insertion order sets the order in which the pause and network loops visit
     * tasks.
     */
    private final LinkedHashMap<String, TransferTaskWrapper> taskMap = new LinkedHashMap<>();

    /**
     * Runs the tasks that have been started, using the router's engines. onSwitch resets it while
     * holding the map lock, together with clearing the map.
     */
    TransferExecutor executor;
    private TransferListenerDispatcher listeners;

    /**
     * Optional. The three network handlers send their user-facing event only when this is
     * non-null.
     */
    private IDownloadEventListener eventListener;

    private QQLiveDbUpdateMgr dbUpdateMgr;
    private TransferEngineRouter engineRouter;

    /**
     * When true, startInExecutor does not start tasks on a mobile network, and onNet2Mobile pauses
     * running tasks. Defaults to false.
     */
    private boolean wifiDownloadOnly;

    /**
     * Builds the collaborators in dependency order: the router needs this manager and the executor
     * needs the router. One HttpDownloadEngine instance serves both http and https. The network
     * listener is registered last, so any network callback finds the executor already built.
     */
    @Override
    public void onCreate(Context context) {
        this.context = context;
        listeners = new TransferListenerDispatcher();
        engineRouter = new TransferEngineRouter(this);
        HttpDownloadEngine engine = new HttpDownloadEngine(context);
        engineRouter.register("http", engine);
        engineRouter.register("https", engine);
        executor = new TransferExecutor(engineRouter);
        dbUpdateMgr = new QQLiveDbUpdateMgr(this.context);
        EduFramework.getNetStateMonitor().addNetworkStateListener(this);
    }

    /**
     * Drops every wrapper and listener and unregisters from the network monitor, which undoes the
     * registration made in onCreate.
     */
    @Override
    public void onDestroy() {
        taskMap.clear();
        listeners.clear();
        EduFramework.getNetStateMonitor().removeNetworkStateListener(this);
    }

    @Override
    public void registerTransferEngine(String protocol, ITransferEngine engine) {
        // Lets callers add engines for URL schemes beyond the http and https engines set up in
        // onCreate.
        engineRouter.register(protocol, engine);
    }

    @Override
    public void setEventListener(IDownloadEventListener listener) {
        eventListener = listener;
    }
    //////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////设置         /////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////

    /**
     * 添加进度、状态监听器，可被多次注册
     */
    public void addTransferListener(ITransferTaskListener listener) {
        listeners.add(listener);
    }

    /**
     * 移除指定监听器
     */
    public void removeTransferListener(ITransferTaskListener listener) {
        listeners.remove(listener);
    }

    /**
     * 当前仅支持设置wifi_download_only
     */
    @Override
    public void setConfig(String key, String value) {
        // The key match ignores case. Any value other than a case-insensitive "true", null
        // included, turns the flag off. Other keys are ignored.
        if ("wifi_download_only".equalsIgnoreCase(key)) {
            wifiDownloadOnly = "true".equalsIgnoreCase(value);
        }
    }

    /**
     * 仅允许wifi下载
     */
    public void setWifiDownloadOnly(boolean wifiOnly) {
        wifiDownloadOnly = wifiOnly;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////   IDeviceListener        /////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onAdd(StorageDevice device) {
        // Only forwarded. Adding a device changes neither currentDevice nor the task map.
        engineRouter.onAdd(device);
    }

    /**
     * The order matters. Waiting and downloading tasks are paused while they are still in the map.
     * The map and the executor are then reset together under the lock. Only after that does
     * currentDevice change, so the new device starts from an empty map that later loads and adds
     * fill again.
     */
    @Override
    public void onSwitch(StorageDevice newDevice) {
        // 暂停正在运行中的任务
        pauseDownloadingTasks();
        synchronized (taskMap) {
            // 移除其他的任务
            taskMap.clear();

            // 重置执行器
            executor.reset();
        }

        currentDevice = newDevice;
        engineRouter.onSwitch(currentDevice);
    }

    /**
     * pauseTask runs while this loop holds the map lock. The lock is reentrant, and for a task
     * already in the map pauseTask adds no entry, so the iteration over values is not disturbed.
     */
    private void pauseDownloadingTasks() {
        synchronized (taskMap) {
            for (TransferTaskWrapper wrapper : taskMap.values()) {
                if (wrapper.getTransferTask().isWaiting() || wrapper.getTransferTask().isDownloading()) {
                    pauseTask(wrapper.getTransferTask());
                }
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////任务   业务         /////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////
    public void startUpdate(IUpdateListener updateListener) {
        engineRouter.startUpdate(updateListener);
    }

    public void verifyTask(TransferTask task, IEduListener onEduPlayerVerifyListener) {
        engineRouter.verifyTask(task, onEduPlayerVerifyListener);
    }

    //////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////获得，更新         ///////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////

    /**
     * 设置文件相对路径以及绝对路径
     */
    private void resolveFilePath(TransferTask task) {
        // VOD and LIVE files sit directly in the data path of the task's device, named by tid when
        // no file name exists. For data path "/sd/edu" and tid "f1.hd" this gives "/sd/edu/f1.hd".
        // MATERIAL and HTTP_TASK go under a relative path that defaults to "Download/<fileName>".
        // Other types keep their absolute path. currentDevice must already be set; another
        // device's data path is the one saved for its storage id in "storage_list".
        String dataPath = TextUtils.equals(task.getStorageId(), currentDevice.getStorageId())
                ? currentDevice.getDataPath()
                : Settings.getString("storage_list", task.getStorageId(), currentDevice.getDataPath());
        switch (task.getType()) {
            case VOD:
            case LIVE: {
                String fileName = task.getFileName();
                if (TextUtils.isEmpty(fileName)) {
                    // 文件名不存在，说明是新任务，默认使用任务id作为文件名
                    fileName = task.getTid();
                    task.setFileName(fileName);
                }
                task.setFileAbsolutePath(dataPath + File.separator + fileName);
                break;
            }
            case MATERIAL:
            case HTTP_TASK: {
                String relatePath = task.getRelatePath();
                if (TextUtils.isEmpty(relatePath)) {
                    // 相对路径不存在，说明是新任务，需要给相对路径一个值
                    relatePath = "Download" + File.separator + task.getFileName();
                    task.setRelatePath(relatePath);
                }
                // Example: data path "/sd/edu", a MATERIAL task with file name "a.pdf" and no
                // relative path yields relative path "Download/a.pdf" and absolute path
                // "/sd/edu/Download/a.pdf".
                task.setFileAbsolutePath(dataPath + File.separator + relatePath);
                break;
            }
            default:
                break;
        }
    }

    /**
     * A new task gets the current device's storage id before its path is resolved, so
     * resolveFilePath takes the current device's data path. Its database record is created before
     * the wrapper enters the map. An existing wrapper is returned unchanged, and the passed task
     * is not merged into it.
     */
    private TransferTaskWrapper getOrCreateTaskWrapper(TransferTask task) {
        TransferTaskWrapper wrapper = taskMap.get(task.getTid());
        if (wrapper == null) {
            synchronized (taskMap) {
                // 说明是下载该任务
                task.setStorageId(currentDevice.getStorageId());
                resolveFilePath(task);
                EduDownloadDBManager.getInstance().createTransferTaskInfoRecord(task);
                wrapper = new TransferTaskWrapper(task);
                taskMap.put(task.getTid(), wrapper);
            }
        }
        return wrapper;
    }

    /**
     * 引擎加载任务
     */
    @Override
    public void onTaskLoad(final TransferTask task) {
        // 设置相对路径，以及绝对路径
        resolveFilePath(task);

        // 对于下载中或等待，状态恢复时，手动修正为暂停
        if (task.isDownloading() || task.isWaiting()) {
            // Status 2 is pause. The loaded object is marked paused and listeners hear it, even
            // when the map check below then skips it as a duplicate.
            updateStatus(task, 2);
        }

        // Path and status changes above still apply to the loaded object. Only the insertion is
        // skipped, so the first wrapper stays.
        if (taskMap.containsKey(task.getTid())) {
            // 该任务已经存在，不需要再添加
            return;
        }

        // 判断任务是否属于当前的设备
        if (TextUtils.equals(task.getStorageId(), currentDevice.getStorageId())) {
            // Tasks of other devices never enter the map, so startTask, pauseTask and removeTask
            // treat them as unknown.
            synchronized (taskMap) {
                taskMap.put(task.getTid(), new TransferTaskWrapper(task));
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////操作         /////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////

    /**
     * 创建一个任务，并不立即下载
     */
    public boolean addTask(TransferTask task) {
        // A task for the current device goes through getOrCreateTaskWrapper. A task for another
        // device keeps its storage id and only gets a path and a database record, with no wrapper.
        // In both cases the update manager gets the fid, definition and storage id, and the result
        // is always true.
        if (TextUtils.equals(task.getStorageId(), currentDevice.getStorageId())) {
            getOrCreateTaskWrapper(task);
        } else {
            resolveFilePath(task);
            EduDownloadDBManager.getInstance().createTransferTaskInfoRecord(task);
        }
        dbUpdateMgr.updateRecord(task.getFid(), task.getDefinition(), task.getStorageId());
        return true;
    }

    /**
     * 开始下载任务（添加到等待逻辑，满足条件后开始下载）
     */
    public void startTask(TransferTask task) {
        EduLog.d(TAG, "startTask, TASK:" + task);
        // Clearing the auto-paused flag marks this as an explicit start. The call below copies
        // into its receiver, so the caller's object is overwritten with the mapped task's fields,
        // including the auth info just set. The mapped object is the one that gets started.
        TransferTaskWrapper wrapper = taskMap.get(task.getTid());
        if (wrapper != null) {
            wrapper.setAutoPaused(false);
            // 已经存在
            TransferTask transferTask = wrapper.getTransferTask();
            String authInfo = task.getAuthInfo();
            if (!TextUtils.isEmpty(authInfo)) {
                transferTask.setAuthInfo(authInfo);
            }
            EduLog.d(TAG, "startTask, TASK exist:" + transferTask);
            // 填充下载信息
            task.fillTask(transferTask);
            // 直接判断是否已经下载完成
            if (transferTask.isFinish()) {
                // Status 3 is finish. A finished task is reported as finished again instead of
                // being restarted.
                updateStatus(transferTask, 3);
            } else {
                // 插入正在下载的队列中
                startInExecutor(transferTask);
            }
        } else {
            // 保证不重复添加到下载队列中
            TransferTaskWrapper temp = getOrCreateTaskWrapper(task);
            TransferTask transferTask = temp.getTransferTask();
            // 下载任务
            startInExecutor(transferTask);
        }
    }

    /**
     * 在执行器中执行下载
     */
    private void startInExecutor(TransferTask task) {
        // A task that is not downloading is marked waiting (0) with a notice. Then the network
        // type decides: on Wi-Fi the task starts, on mobile it starts unless wifiDownloadOnly is
        // set, and with no network it does not start. A network type matching none of the three
        // checks leaves the task waiting and not started.
        EduLog.d(TAG, "startInExecutor:" + task.getTid());
        if (!task.isDownloading()) {
            updateStatus(task, 0);
        }

        int networkState = NetUtils.getNetworkType(context);
        if (NetUtils.isStateWifi(networkState)) {//网络
            executor.startTask(task);
        } else if (NetUtils.isStateMobile(networkState)) {

            if (wifiDownloadOnly) {//仅允许在wifi下下载
                EduLog.e(TAG, "wifiDownloadOnly, not startInExecutor:" + task.getTid());
                //对wifi only特殊处理,设置该任务为"2g/3g/4g环境下自动暂停",以在wifi环境下自动播放
                TransferTaskWrapper temp = taskMap.get(task.getTid());
                if (temp != null) {
                    temp.setAutoPaused(true);
                }
                //设置任务状态为暂停
                task.setState(2);

                //通知app当前为移动网络,wifiDownloadOnly下禁止下载
                onStatus(2, -10002, context.getString(R.string.EduDownload__wifi_download_only), task);
            } else {
                executor.startTask(task);
            }
        } else if (NetUtils.isStateNone(networkState)) {
            //无网，直接提示
            EduLog.e(TAG, "no net, not startInExecutor:" + task.getTid());

            // The auto-paused flag lets onNet2Wifi, or onNet2Mobile when mobile downloads are
            // allowed, restart this task once a network returns.
            TransferTaskWrapper temp = taskMap.get(task.getTid());
            if (temp != null) {
                temp.setAutoPaused(true);
            }
            //设置任务状态为暂停
            task.setState(2);
            onStatus(2, -10001, context.getString(R.string.EduDownload__no_network), task);
        }
    }

    /**
     * 暂停一个任务（当前任务处于等待中或正在下载中有效）
     */
    public void pauseTask(TransferTask task) {
        // Clearing auto-paused marks this as a user pause, which onNet2Wifi will not undo. The
        // network handlers that call this method set the flag back to true right after. As in
        // startTask, fillTask copies the mapped task's fields into the caller's object.
        TransferTaskWrapper wrapper = taskMap.get(task.getTid());
        // 如果任务不存在，设置为用户主动暂停
        if (wrapper != null) {
            wrapper.setAutoPaused(false);
            TransferTask transferTask = wrapper.getTransferTask();
            // 填充下载信息
            task.fillTask(transferTask);

            // 直接判断是否已经下载完成
            if (transferTask.isFinish()) {
                updateStatus(transferTask, 3);
            } else {
                // 设置状态为暂停
                updateStatus(transferTask, 2);
                // 暂停内核任务
                executor.pauseTask(transferTask);
            }
        } else {
            // 保证不重复添加到下载队列中
            TransferTaskWrapper temp = getOrCreateTaskWrapper(task);
            TransferTask transferTask = temp.getTransferTask();
            updateStatus(transferTask, 2);
            executor.pauseTask(temp.getTransferTask());
        }
    }

    /**
     * 删除一个任务
     */
    public void removeTask(TransferTask task) {
        // The executor removes the task before its database record and map entry are deleted.
        // Status 5 goes to listeners only for unmapped tasks; a mapped task gets no status here.
        TransferTaskWrapper wrapper = taskMap.get(task.getTid());
        if (wrapper != null) {
            TransferTask transferTask = wrapper.getTransferTask();
            executor.removeTask(transferTask);
            EduDownloadDBManager.getInstance().deleteTransferTaskRecord(transferTask);
            synchronized (taskMap) {
                taskMap.remove(transferTask.getTid());
            }
        } else {
            // 任务不在当前设备上，直接通知删除成功
            updateStatus(task, 5);
        }
    }

    /**
     * Sets the state and notifies listeners with error 0. It does not write the database; onStatus
     * and updateTask do that.
     */
    private void updateStatus(TransferTask task, int status) {
        task.setState(status);
        listeners.onStatus(status, 0, "", task);
    }

    @Override
    public void updateTask(TransferTask task) {
        // Here the copy runs the other way: the mapped task takes every field of the passed one
        // and is then saved. An unmapped task is saved as passed.
        TransferTask transferTask = task;
        TransferTaskWrapper wrapper = taskMap.get(task.getTid());
        if (wrapper != null) {
            transferTask = wrapper.getTransferTask();
            // 填充下载信息
            transferTask.fillTask(task);
        }
        // 更新数据库
        EduDownloadDBManager.getInstance().updateTransferTaskState(transferTask);
    }

    @Override
    public void onStatus(int status, int error, String msg, TransferTask task) {
        // Engine callbacks and the manager's own error reports both arrive here. A mapped task
        // absorbs the incoming fields and is saved, and listeners then receive the mapped object.
        // An error goes to listeners and schedules the delayed notify unless handleError claims
        // it. Without an error, every status is forwarded, and only finish (3) or pause (2) zeroes
        // speeds and schedules the notify.
        EduLog.d(TAG, "onStatus:" + status + " code:" + error + " task:" + task);

        TransferTask transferTask = task;
        TransferTaskWrapper wrapper = taskMap.get(task.getTid());
        if (wrapper != null) {
            transferTask = wrapper.getTransferTask();
            // 填充下载信息
            transferTask.fillTask(task);
        }

        // 更新数据库
        EduDownloadDBManager.getInstance().updateTransferTaskState(transferTask);

        if (error != 0) {
            //状态为失败, 将速度置为0
            task.setNormalSpeed(0);
            task.setAccelerateSpeed(0);
            // 先处理相关错误
            if (!handleError(status, error, transferTask)) {
                listeners.onStatus(status, error, msg, transferTask);
                postStatusNotify();
            }
        } else {
            listeners.onStatus(status, error, msg, transferTask);
            if (status == 3 || status == 2) {
                //下载完成或暂停, 将速度置为0
                task.setNormalSpeed(0);
                task.setAccelerateSpeed(0);
                postStatusNotify();
            }
        }
    }

    @Override
    public void onProgress(long offset, long total, int normalSpeed, int accelerateSpeed, TransferTask task) {
        // Progress bypasses the map. The engine's object gets the reported speeds, is saved and is
        // forwarded unchanged.
        EduLog.d(TAG, "onProgress:" + offset + " total:" + total + " task:" + task);
        task.setNormalSpeed(normalSpeed);
        task.setAccelerateSpeed(accelerateSpeed);
        // 更新数据库
        EduDownloadDBManager.getInstance().updateTransferTaskState(task);
        listeners.onProgress(offset, total, normalSpeed, accelerateSpeed, task);
    }

    // 预处理相关错误，如果不需要回调给业务，则返回true，否则false
    private boolean handleError(int status, int error, TransferTask task) {
        // Returns false in every case, so each error reaches the listeners.
        return false;
    }

    // 用于对TransferListen的函数过于频繁调用，进行防抖动
    private final Runnable notifyRunnable = new NotifyRunnable(this);

    /**
     * Removing the runnable before posting keeps at most one run pending. A burst of calls keeps
     * pushing the run back, so it fires once, 200 ms after the last call.
     */
    private void postStatusNotify() {
        EduFramework.getUiHandler().removeCallbacks(notifyRunnable);
        EduFramework.getUiHandler().postDelayed(notifyRunnable, 200);
    }

    /**
     * 切换网络为移动2g/3g/4g
     */
    @Override
    public void onNet2Mobile(int netState) {
        // With wifiDownloadOnly, each waiting or downloading task is paused and then flagged
        // auto-paused; the flag is set after pauseTask because pauseTask clears it. Without
        // wifiDownloadOnly, such tasks keep running and only the notice is sent. Tasks that are
        // not running and carry the auto-paused flag, such as those paused by onNet2None, are
        // restarted when mobile downloads are allowed.
        EduLog.d(TAG, "onNet2Mobile:" + netState);

        boolean bNeedNotify = false;
        boolean bPauseAll = false;
        synchronized (taskMap) {
            for (TransferTaskWrapper wrapper : taskMap.values()) {
                TransferTask transferTask = wrapper.getTransferTask();
                // 正在下载中和等待的任务暂停
                if (transferTask.isDownloading() || transferTask.isWaiting()) {
                    bNeedNotify = true;
                    if (wifiDownloadOnly) {//仅允许wifi下载/播放情况, 需要暂停所有下载任务
                        bPauseAll = true;
                        EduLog.d(TAG, "onNet2Mobile_wifiDownloadOnly, pauseTask:" + transferTask);
                        //暂停点播,由于暂停早于切换网络, 所以可以认为处于当前网络环境自行暂停
                        pauseTask(transferTask);
                        wrapper.setAutoPaused(true);
                    }
                } else {
                    //对于处于暂停状态的任务, 做自动继续
                    if (!wifiDownloadOnly && wrapper.isAutoPaused()) {
                        bNeedNotify = true;
                        EduLog.d(TAG, "onNet2Mobile_not_wifiDownloadOnly, startTask:" + transferTask);
                        startTask(transferTask);
                    }
                }
            }
        }

        // Event 2 carries one of two messages: the pause-all text when any task was paused,
        // otherwise the plain network-switch notice.
        if (null != eventListener && bNeedNotify) {
            Context ctx = this.context;
            String msg = null;
            if (bPauseAll) {
                msg = ctx.getString(R.string.EduDownload__mobile_network_pause_all_task);
            } else {
                msg = ctx.getString(R.string.EduDownload__switch_mobile_network);
            }
            eventListener.onEvent(2, msg, null);
            EduLog.d(TAG, "onNet2Mobile_onEvent:" + msg);
        }
    }


    /**
     * 切换网络为WIFI
     */
    @Override
    public void onNet2Wifi(int netState) {
        // Only wrappers flagged auto-paused are restarted, so tasks the user paused stay paused.
        // startTask leaves the map unchanged for mapped tasks, so calling it inside this loop is
        // allowed. Event 3 is sent if any task was restarted.
        EduLog.d(TAG, "onNet2Wifi:" + netState);

        boolean bNeedNotify = false;
        synchronized (taskMap) {
            for (TransferTaskWrapper wrapper : taskMap.values()) {
                if (wrapper.isAutoPaused()) {
                    // 非2g/3g/4g暂停的任务或允许在2g/3g/4g状态下继续的任务时，恢复
                    TransferTask transferTask = wrapper.getTransferTask();
                    EduLog.d(TAG, "onNet2Wifi, start auto pause Task:" + transferTask);
                    startTask(transferTask);
                    wrapper.setAutoPaused(false);
                    bNeedNotify = true;
                }
            }
        }
        if (eventListener != null && bNeedNotify) {
            Context ctx = this.context;
            String msg = ctx.getString(R.string.EduDownload__switch_wifi_resume_download);
            eventListener.onEvent(3, msg, null);
            EduLog.d(TAG, "onNet2Wifi_onEvent:" + msg);
        }
    }

    /**
     * 切换网络不可用
     */
    @Override
    public void onNet2None() {
        // Each waiting or downloading task is paused and then flagged auto-paused, after pauseTask
        // has cleared the flag. The next Wi-Fi switch, or a mobile switch without
        // wifiDownloadOnly, restarts it. Event 1 is sent if any task was paused.
        EduLog.d(TAG, "onNet2None--");
        boolean bNeedNotify = false;
        synchronized (taskMap) {
            for (TransferTaskWrapper wrapper : taskMap.values()) {
                TransferTask transferTask = wrapper.getTransferTask();
                if (transferTask.isDownloading() || transferTask.isWaiting()) {
                    EduLog.d(TAG, "onNet2None, pauseTask:" + transferTask);
                    // 暂停局部网络暂停
                    pauseTask(transferTask);
                    wrapper.setAutoPaused(true);
                    bNeedNotify = true;
                }
            }
        }
        if (bNeedNotify && null != eventListener) {
            Context ctx = this.context;
            String msg = ctx.getString(R.string.EduDownload__no_network_pause_all_task);
            eventListener.onEvent(1, msg, null);
            EduLog.d(TAG, "onNet2None_onEvent:" + msg);
        }
    }

}

/*
 * Routes download work for EduVodDataSource objects to one of two backends: the ARM downloader for
 * ARMQCloud sources and the TVK downloader otherwise. Storage-device changes go to both backends.
 * Callers must call createInstance(Context) before getInstance(). Per-task listeners live in the
 * listeners map, while each backend is handed the single shared DownloadListenerForwarder, which
 * reads that map on every event. Removing a listener only drops the map entry, so a backend keeps
 * calling the forwarder, which then finds no entry and ignores the event.
 */
package com.tencent.edu.eduvodsdk.download;

import android.content.Context;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.eduvodsdk.download.arm.EduARMVodDownloader;
import com.tencent.edu.eduvodsdk.download.tvk.TVKVodDownloader;
import com.tencent.edu.utils.EduLog;

import java.util.HashMap;
import java.util.Map;

public class VodDownloader implements IFileVerifyListener , IVodDownloadDeviceListener{
    private static final String TAG = "VodDownloader";

    /**
     * volatile so the double-checked test in createInstance sees a fully built instance when
     * another thread created it.
     */
    private static volatile VodDownloader instance;
    /**
     * Keyed by data source, so lookups rely on EduVodDataSource equals/hashCode. A second add for
     * an equal source replaces the earlier listener.
     */
    Map<EduVodDataSource, IVodDownloadListener> listeners = new HashMap<>();

    /**
     * 监听下载回调，分发给外部用户
     */
    private IVodDownloadListener forwardingListener = new DownloadListenerForwarder(this);
    /**
     * The ARM backend is a singleton fetched when this object is built, whereas the TVK backend is
     * created from a Context in the constructor.
     */
    private EduARMVodDownloader armDownloader = EduARMVodDownloader.getInstance();
    private TVKVodDownloader tvkDownloader;

    /**
     * Later calls ignore their Context and return the first instance. Only the application context
     * is passed on to the TVK backend.
     */
    public static VodDownloader createInstance(Context context) {
        if (instance == null) {
            synchronized (VodDownloader.class) {
                if (instance == null) {
                    instance = new VodDownloader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static VodDownloader getInstance() {
        if (instance == null) {
            // Throws rather than creating an instance, because no Context is available here to
            // build one.
            throw new RuntimeException("VodDownloader在调用getInstance()前请调用createInstance(Context)");
        }
        return instance;
    }

    private VodDownloader(Context context) {
        tvkDownloader = TVKVodDownloader.createInstance(context.getApplicationContext());
    }

    @Override
    public void onAdd(String clientId, String osrootpath) {
        EduLog.d(TAG, "storageId:%s, dataPath:%s", clientId, osrootpath);
        // Both backends are told of every new storage device, whichever one serves a given task.
        armDownloader.onAdd(clientId, osrootpath);
        tvkDownloader.onAdd(clientId, osrootpath);
    }
    @Override
    public void onSwitch(String newdeviceid) {
        EduLog.d(TAG, "storageId:%s", newdeviceid);
        armDownloader.onSwitch(newdeviceid);
        tvkDownloader.onSwitch(newdeviceid);
    }


    /**
     * 查询任务，判断本地是否已经下载文件
     */
    @Override
    public boolean isTaskFileExist(EduVodDataSource dataSource) {
        // A source of any other type returns false without asking either backend.
        if (dataSource.getVodDataSourceType() == EduVodDataSourceType.EduVodDataSourceTypeARMQCloud) {
            return armDownloader.isTaskFileExist(dataSource);
        } else if (dataSource.getVodDataSourceType() == EduVodDataSourceType.EduVodDataSourceTypeTVK) {
            return tvkDownloader.isTaskFileExist(dataSource);
        }
        return false;
    }

    /**
     * 监听这个任务的下载反馈
     */
    public void addDownloadTaskListener(EduVodDataSource dataSource, IVodDownloadListener listener) {

        // The entry is stored before backend registration, so any event the backend sends from
        // then on finds the caller's listener. For a type that is neither ARMQCloud nor TVK, the
        // entry is stored but no backend is registered, so it gets no events through this class.
        listeners.put(dataSource, listener);
        if (dataSource.getVodDataSourceType() == EduVodDataSourceType.EduVodDataSourceTypeARMQCloud) {
            armDownloader.addDownloadTaskListener(dataSource, forwardingListener);
        } else if (dataSource.getVodDataSourceType() == EduVodDataSourceType.EduVodDataSourceTypeTVK) {
            tvkDownloader.addDownloadTaskListener(dataSource, forwardingListener);

        }
        EduLog.d(TAG, "dataSource:%s add listener", dataSource);
    }

    /**
     * 移除这个任务的下载反馈
     */
    public void removeDownloadTaskListener(EduVodDataSource dataSource) {
        EduLog.d(TAG, "dataSource:%s remove listener", dataSource);
        listeners.remove(dataSource);
    }

    public void startDownload(EduVodDataSource dataSource) {

        EduLog.d(TAG, "dataSource:%s start Download", dataSource);
        // Unlike isTaskFileExist, every type that is not ARMQCloud goes to TVK here, not only TVK
        // sources.
        if (dataSource.getVodDataSourceType() == EduVodDataSourceType.EduVodDataSourceTypeARMQCloud) {
            armDownloader.startDownload(dataSource);
        } else {
            tvkDownloader.startTaskDownload(dataSource);
        }
    }

    public void stopDownload(EduVodDataSource dataSource) {

        EduLog.d(TAG, "dataSource:%s stop Download", dataSource);

        if (dataSource.getVodDataSourceType() == EduVodDataSourceType.EduVodDataSourceTypeARMQCloud) {
            // Stop is a pause call on both backends, distinct from the cancel used by
            // deleteDownload.
            armDownloader.pauseTaskDownload(dataSource);
        } else {
            tvkDownloader.pauseTaskDownload(dataSource);
        }
    }

    public void deleteDownload(EduVodDataSource dataSource) {
        EduLog.d(TAG, "dataSource:%s delete Download", dataSource);

        if (dataSource.getVodDataSourceType() == EduVodDataSourceType.EduVodDataSourceTypeARMQCloud) {
            // Cancelling leaves the listener entry in the map; removing it is a separate call to
            // removeDownloadTaskListener.
            armDownloader.cancelTaskDownload(dataSource);
        } else {
            tvkDownloader.cancelTaskDownload(dataSource);
        }
    }
}

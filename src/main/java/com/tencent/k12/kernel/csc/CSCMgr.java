/*
 * Manages cloud-side configuration. initCSC creates storage and a fetcher, then on the sub thread
 * merges local data after 3 s and, after 30 s, loads local config info into configInfos and checks
 * for updates. Typed queries go through queryString and queryBuffer, which read storage at the
 * version recorded in configInfos. Before loading finishes, they fall back to the best-matching
 * stored value instead. CSCFetchListener updates configInfos during fetches and triggers, on the
 * UI thread, notifyUpdated or notifyUpdateFailed for the weakly held listeners of each name.
 */
package com.tencent.k12.kernel.csc;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.csc.config.CSCInfo;
import com.tencent.k12.kernel.csc.data.CSCFetcher;
import com.tencent.k12.kernel.csc.data.CSCStorage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 云端配置中心管理
 */
public class CSCMgr extends AppMgrBase {
    private static final String TAG = "CSCMgr";

    private static final int MERGE_DELAY_MS = 3000;     // 延迟合并本地的云端配置
    private static final int UPDATE_CHECK_DELAY_MS = 30 * 1000;
    private EventObserverHost hostObserver = new EventObserverHost();

    private CSCStorage storage;
    /**
     * Stays false until loadLocalConfigs finishes. While it is false, a name missing from
     * configInfos is read with getAppositeValue instead of giving null.
     */
    private boolean configsLoaded = false;

    private boolean terminated = false;        // 用于防止 terminate 进行多次

    // 异步加载完毕的配置信息
    Map<String, CSCInfo> configInfos = Collections.synchronizedMap(new HashMap<String, CSCInfo>());

    /**
     * Created in initCSC and used by CSCInitTask, checkUpdate and unInit.
     */
    CSCFetcher fetcher;
    // 配置更新监听器
    private Map<String, List<WeakReference<OnCSCUpdateListener>>> updateListeners = new HashMap<>();

    private CSCFetcher.OnCSCFetchListener fetchListener = new CSCFetchListener(this);

    public static CSCMgr getInstance() {
        return getAppCore().getAppMgr(CSCMgr.class);
    }


    /********************************
     * 发起一个异步初始化，异步任务包括：
     * <ul>
     * <li>1) 合并本地的CSC数据</li>
     * <li>2) 加载本地的配置信息并检查更新</li>
     * </ul>
     */
    public void initCSC() {
        // Until this runs, queryBuffer and queryValue return null and checkUpdate only logs.
        storage = new CSCStorage();
        fetcher = new CSCFetcher(storage, fetchListener);

        Handler subHandler = ThreadMgr.getInstance().getSubThreadHandler();
        // Both delays count from this call on the same sub-thread handler, so the merge at 3000 ms
        // runs before loading and checking at 30000 ms.
        subHandler.postDelayed(new CSCInitTask(this), MERGE_DELAY_MS);
        subHandler.postDelayed(new CSCUpdateCheckTask(this), UPDATE_CHECK_DELAY_MS);
    }

    @Override
    protected void onTerminate() {
        unInit();
    }

    public void unInit() {
        // The flag turns a second call, such as onTerminate after a manual unInit, into a no-op.
        if (!terminated) {
            terminated = true;
            if (storage != null) {
                storage.close();
            }

            if (fetcher != null) {
                fetcher.stop();
            }
        }
    }

    /**
     * configsLoaded is set only after configInfos is filled, and this turns off the
     * getAppositeValue fallback in queryBuffer and queryCSCContent.
     */
    final void loadLocalConfigs() {
        storage.loadAllConfigInfo(configInfos);
        configsLoaded = true;
    }


    public int queryVersion(String cscName) {
        return storage.getConfigVersion(cscName);
    }

    /**
     * Only a value equal to TRUE ignoring case gives true: "true" gives true, "1" or "yes" give
     * false, and a missing or empty value gives false.
     */
    public boolean queryBoolean(String cscName, String key) {
        String string = queryString(cscName, key);
        if (TextUtils.isEmpty(string)) {
            return false;
        } else {
            return string.compareToIgnoreCase("TRUE") == 0;
        }
    }

    public boolean queryBoolean(String cscName, String key, boolean defaultValue) {
        String string = queryString(cscName, key);
        if (TextUtils.isEmpty(string)) {
            return defaultValue;
        } else {
            return string.compareToIgnoreCase("TRUE") == 0;
        }
    }

    public int queryInt(String cscName, String key) {
        return queryInt(cscName, key, 0);
    }

    /**
     * Parses a decimal int, so "42" gives 42. A value such as "4.2", " 42" or "2147483648" throws
     * NumberFormatException inside and returns defaultValue.
     */
    public int queryInt(String cscName, String key, int defaultValue) {
        String string = queryString(cscName, key);
        if (!TextUtils.isEmpty(string)) {
            try {
                return Integer.parseInt(string);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * queryLong, queryFloat and queryDouble work like queryInt but fall back to a fixed 0 on
     * missing, empty or unparsable values, so that 0 can't be told apart from a stored zero.
     */
    public long queryLong(String cscName, String key) {
        String string = queryString(cscName, key);
        if (!TextUtils.isEmpty(string)) {
            try {
                return Long.parseLong(string);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    public float queryFloat(String cscName, String key) {
        String string = queryString(cscName, key);
        if (!TextUtils.isEmpty(string)) {
            try {
                return Float.parseFloat(string);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return (float) 0.0;
            }
        }
        return 0.0f;
    }

    public double queryDouble(String cscName, String key) {
        String string = queryString(cscName, key);
        if (!TextUtils.isEmpty(string)) {
            try {
                return Double.parseDouble(string);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0.0;
            }
        }
        return 0.0d;
    }

    /**
     * Decodes with the platform default charset; a null buffer gives null.
     */
    public String queryString(String cscName, String key) {
        byte[] buffer = queryBuffer(cscName, key);
        if (buffer != null) {
            try {
                return new String(buffer);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Checked in order: null storage gives null, and a loaded entry reads at that entry's version.
     * A name not yet loaded uses the best stored value before loading, and after loading an
     * unknown name gives null.
     */
    public byte[] queryBuffer(String cscName, String key) {
        CSCInfo info = configInfos.get(cscName);
        if (storage == null) {
            Log.i("CSCUpdate", "queryBuffer failed: Storage is null");
            return null;
        }

        // 先看看是否有加载到
        if (info != null) {
            return storage.getValue(cscName, info.getVersion(), key);
        }

        // 尚未加载完毕时，直接从存储中取合适的值
        if (!configsLoaded) {
            return storage.getAppositeValue(cscName, key);
        }

        return null;
    }

    /**
     * Reads all values for a name at the recorded version, or at storage's own version when the
     * name is not in configInfos.
     */
    public HashMap<String, String> queryValue(String cscName) {

        CSCInfo info = configInfos.get(cscName);
        if (storage == null) {
            return null;
        }

        // 先看看是否有加载到
        int version = (info != null) ? info.getVersion() : storage.getConfigVersion(cscName);
        return storage.getValueAll(cscName, version);
    }


    /**
     * Uses the same lookup order as queryBuffer for the whole content, but returns an empty string
     * instead of null when nothing is found.
     */
    public String queryCSCContent(String cscName) {
        CSCInfo info = configInfos.get(cscName);

        byte[] data = null;

        if (info != null) {
            data = storage.getValue(cscName, info.getVersion());
        } else {
            if (!configsLoaded) {
                data = storage.getAppositeValue(cscName);
            }
        }

        if (data != null) {
            try {
                return new String(data);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }

    public interface OnCSCUpdateListener {
        /**
         * 更新的监听器
         *
         * @param cscName 配置名称
         */
        void onUpdated(String cscName);

        void onUpdateFailed(String cscName);
    }

    /**
     * Duplicates are not checked, so adding the same listener twice gives two callbacks per
     * notice.
     */
    public void addUpdateListener(String cscName, OnCSCUpdateListener listener) {
        List<WeakReference<OnCSCUpdateListener>> list = updateListeners.get(cscName);
        if (list == null) {
            list = new LinkedList<WeakReference<OnCSCUpdateListener>>();
            updateListeners.put(cscName, list);
        }
        list.add(new WeakReference<OnCSCUpdateListener>(listener));

        // 如果已经加载了当前配置
        CSCInfo c = configInfos.get(cscName);
        // For a config already synced with the server, a one-off onUpdated for this listener alone
        // is posted to the UI thread.
        if (c != null && c.getContentState().isSyncWithServer()) {
            ThreadMgr.getInstance().getUIThreadHandler().post(new ListenerUpdatedTask(this, listener, cscName));
        }
    }

    public void removeUpdateListener(String cscName, OnCSCUpdateListener listener) {
        List<WeakReference<OnCSCUpdateListener>> list = updateListeners.get(cscName);
        if (list == null) {
            return;
        }

        Iterator<WeakReference<OnCSCUpdateListener>> iter = list.iterator();
        while (iter.hasNext()) {
            WeakReference<OnCSCUpdateListener> ref = iter.next();
            OnCSCUpdateListener target = ref.get();
            // Removes by identity and also drops any reference whose listener was already
            // collected.
            if (target == null || target == listener) {
                iter.remove();
            }
        }
    }

    final void notifyUpdated(String cscName) {
        List<WeakReference<OnCSCUpdateListener>> list = updateListeners.get(cscName);
        if (list != null) {
            // Iterates a copy, so a callback may add or remove listeners without a
            // ConcurrentModificationException; cleared references are skipped but left in place.
            Iterator<WeakReference<OnCSCUpdateListener>> iter = new ArrayList<WeakReference<OnCSCUpdateListener>>(list).iterator();
            while (iter.hasNext()) {
                WeakReference<OnCSCUpdateListener> refListener = iter.next();
                OnCSCUpdateListener target = refListener.get();
                if (target != null) {
                    target.onUpdated(cscName);
                }
            }
        }
    }

    final void notifyUpdateFailed(String cscName) {
        List<WeakReference<OnCSCUpdateListener>> list = updateListeners.get(cscName);
        if (list != null) {
            Iterator<WeakReference<OnCSCUpdateListener>> iter = new ArrayList<WeakReference<OnCSCUpdateListener>>(list).iterator();
            while (iter.hasNext()) {
                WeakReference<OnCSCUpdateListener> refListener = iter.next();
                OnCSCUpdateListener target = refListener.get();
                if (target != null) {
                    target.onUpdateFailed(cscName);
                }
            }
        }
    }

    /**
     * Before initCSC there is no fetcher, so the call only logs.
     */
    public void checkUpdate(boolean silent) {
        Log.i("EduCSCUpdateChecker", "check update");
        if (fetcher != null) {
            fetcher.checkUpdate(silent);
        }
    }

}

/*
 * Connects shared-memory streams sent to this process with the code waiting on them, keyed by the
 * stream name taken from a JSON protocol string. registerMemoryFile parses the protocol, wraps the
 * file descriptor with its offset and length, and stores a PkVideoDataReceiver under that name.
 * Storing it notifies every observer already registered for the name. registerDataObserver also
 * calls back at once when the receiver is already stored, so an observer hears about a stream once
 * whether it registers before or after the stream arrives.
 */
package com.tencent.k12.subprocess.java.pk;

import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.k12.cocos.processbridge.MemoryFileWrapper;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * PK播放器进程里管理共享内存数据的类
 */
public class ProcessDataMgr {
    private static final String TAG = "ProcessDataMgr";

    public interface ProcessDataObserver {
        /**
         * 当有数据到来时回调
         *
         * @param name 标识是哪一路数据
         */
        void onDataCome(String name);
    }

    /**
     * Maps a stream name to its receiver. A second registration under the same name replaces the
     * earlier receiver.
     */
    private static HashMap<String, PkVideoDataReceiver> receivers = new HashMap<>();

    /**
     * Maps a stream name to its observers. Lists only grow: nothing here removes an observer, and
     * an observer added twice is called twice.
     */
    private static ConcurrentHashMap<String, ArrayList<ProcessDataObserver>> observers =
            new ConcurrentHashMap<>();

    /**
     * 注册接收数据的对象
     */
    public static void registerMemoryFile(String protocol, ParcelFileDescriptor parcelFileDescriptor) {
        // An empty or null protocol is ignored before the descriptor is touched. For any other
        // protocol, the log line dereferences the descriptor.
        if (TextUtils.isEmpty(protocol)) {
            LogUtils.d(TAG, "registerMemoryFile, protocol is null");
            return;
        }
        LogUtils.d(TAG, "registerMemoryFile, protocol = " + protocol + " pfd = " + parcelFileDescriptor + "描述Int = " + parcelFileDescriptor.getFd());
        try {
            JSONObject jsonObject = new JSONObject(protocol);
            // optString yields an empty string for a missing key, so a protocol without mfName
            // registers nothing.
            String name = jsonObject.optString("mfName");
            if (TextUtils.isEmpty(name)) {
                LogUtils.d(TAG, "MemoryFile has no name!");
                return;
            }
            // Every JSON value is copied as its string form, so numeric fields such as mfOffset
            // reach parseInt as text. For example, {"mfName":"a","mfOffset":4} stores "4".
            HashMap<String, String> protocolParams = new HashMap<>();
            Iterator<String> keysIter = jsonObject.keys();
            while (keysIter.hasNext()) {
                String key = keysIter.next();
                protocolParams.put(key, jsonObject.optString(key));
            }
            MemoryFileWrapper memoryFileWrapper = new MemoryFileWrapper();
            memoryFileWrapper.protocolParams = protocolParams;
            memoryFileWrapper.fileName = name;
            memoryFileWrapper.fileDescriptor = parcelFileDescriptor;
            // Missing or unparsable offset and length fall back to 0 through parseInt's default.
            // With mfOffset "4", the header region is bytes 0 to 3 and frame data starts at byte
            // 4.
            memoryFileWrapper.offset = MiscUtils.parseInt(protocolParams.get("mfOffset"), 0);
            memoryFileWrapper.length = MiscUtils.parseInt(protocolParams.get("mfLength"), 0);
            registerReceiver(name, new PkVideoDataReceiver(memoryFileWrapper));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private static void registerReceiver(String name, PkVideoDataReceiver pkVideoDataReceiver) {
        // The receiver is stored before observers are notified, so an observer that calls
        // getReceiver inside onDataCome finds it.
        receivers.put(name, pkVideoDataReceiver);
        notifyObservers(name); // 通知观察者有数据来了
    }

    public static PkVideoDataReceiver getReceiver(String name) {
        return receivers.get(name);
    }

    public static void registerDataObserver(String name, ProcessDataObserver dataObserver) {
        LogUtils.d(TAG, "registerDataObserver name = " + name);
        ArrayList<ProcessDataObserver> dataObservers = observers.get(name);
        if (dataObservers == null) {
            dataObservers = new ArrayList<>();
        }
        dataObservers.add(dataObserver);
        // Re-putting the list is needed because a new list created above is not yet in the map.
        observers.put(name, dataObservers);
        // 缓存中已经有这一路数据来了，需要马上回调
        PkVideoDataReceiver pkVideoDataReceiver = receivers.get(name);

        // The new observer gets the replayed arrival only when the receiver is already present.
        // Earlier observers are not notified again.
        if (pkVideoDataReceiver != null) { // 找到就直接通知
            dataObserver.onDataCome(name);
        }
    }

    private static void notifyObservers(String name) {
        // Arrivals with no observers yet are only logged. The stored receiver lets later
        // registrations still be called back.
        ArrayList<ProcessDataObserver> dataObservers = observers.get(name);
        if (dataObservers == null) {
            LogUtils.d(TAG, "observer list is null, name = " + name);
            return;
        }
        for (ProcessDataObserver observer : dataObservers) {
            observer.onDataCome(name);
        }
    }
}

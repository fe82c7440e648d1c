/*
 * Java front end for a native DLNA renderer-control instance, referenced by a long handle that the
 * constructor obtains and destroy clears. Every public control method checks the handle and
 * forwards to a static native method, or logs and returns ERROR_NOT_INITIALIZED (null for the
 * model getters). Per-call DLNAControlCallbacks are wrapped in InnerDLNAControlCallback, so native
 * success results are re-posted to the main looper. Asynchronous native events arrive through
 * onNativeEvent, using the WeakReference passed to nSetUpEnvironment, and are posted to the main
 * thread as EventDispatchTasks that fan out to eventCallbacks. A separate HTTP proxy handle has
 * its own init, start, stop and destroy sequence, independent of the control handle.
 */
package com.tencent.edu.arm.armscreenlib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.edu.arm.armscreenlib.model.RenderDeviceModel;
import com.tencent.edu.arm.common.log.ARMLog;
import com.tencent.edu.arm.common.soloader.ARMLibLoader;
import com.tencent.edu.arm.common.soloader.ARMLibLoaderMgr;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ARMDMRControl {
    /**
     * Returned by every int control method when nativeHandle is zero, either because nInit failed
     * or because destroy already ran. getPosition returns it widened to long.
     */
    public static final int ERROR_NOT_INITIALIZED = -1000;
    private static final String LOG_TAG = "ARMDMRControl";

    /**
     * Zero means there is no native instance. Only the constructor sets it and only destroy clears
     * it, so once it is zero every call takes the not-initialized branch for the rest of this
     * object's life.
     */
    private long nativeHandle;  // 底层对应实例的句柄
    /**
     * Separate from nativeHandle: it stays zero until initHttpProxy succeeds, and destroyHttpProxy
     * clears it.
     */
    private long httpProxyHandle;
    /**
     * A copy-on-write set lets EventDispatchTask iterate on the main thread while other threads
     * add or remove callbacks, with no ConcurrentModificationException. Adding the same callback
     * twice keeps a single entry.
     */
    Set<NativeDLNAEventCallback> eventCallbacks = new CopyOnWriteArraySet<>(); // 存放事件回调接口
    /**
     * Bound to the main looper, so control results and native events are delivered to user
     * callbacks on the UI thread rather than on the native caller's thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public ARMDMRControl(ARMLibLoader libLoader) {
        // Libraries must be loaded before nInit, or the native methods are not bound.
        ARMLibLoaderMgr.loadLibrariesOnce(libLoader);

        nativeHandle = nInit();  // 获取对应control的指针

        if (nativeHandle != 0) {
            ARMLog.i(LOG_TAG, "init cppDMRControl success");
            // Passes only a weak reference to native code, so native callbacks do not keep this
            // object alive. onNativeEvent resolves it again on each event.
            nSetUpEnvironment(nativeHandle, new WeakReference<>(this));
        } else {
            ARMLog.e(LOG_TAG, "init cppDMRControl failed");
        }
    }

    public ARMDMRControl() {
        this(null);
    }

    /**
     * 启动底层control
     *
     * @return 返回状态码
     */
    public int start() {
        if (this.nativeHandle != 0) {
            ARMLog.d(LOG_TAG, "nStart jni call");
            return nStart(this.nativeHandle);
        } else {
            ARMLog.e(LOG_TAG, "start, cppDMRControl not init");
        }

        return ERROR_NOT_INITIALIZED;
    }

    /**
     * 停止底层control
     *
     * @return 返回状态码
     */
    public int stop() {
        if (this.nativeHandle != 0) {
            ARMLog.d(LOG_TAG, "nStop jni call");
            return nStop(this.nativeHandle);
        } else {
            ARMLog.e(LOG_TAG, "stop, cppDMRControl not init");
        }

        return ERROR_NOT_INITIALIZED;
    }

    /**
     * 销毁底层实例，调用后若需要重新使用，需要创建新的control对象
     *
     * @return 返回状态码
     */
    public int destroy() {
        if (this.nativeHandle != 0) {
            ARMLog.d(LOG_TAG, "nDestroy jni call");
            // The handle is zeroed after nDestroy, so later calls, including a second destroy,
            // return ERROR_NOT_INITIALIZED instead of passing the stale handle to native code.
            int ret = nDestroy(this.nativeHandle);
            this.nativeHandle = 0;
            return ret;
        } else {
            ARMLog.e(LOG_TAG, "destroy, cppDMRControl have already destroy");
        }

        return ERROR_NOT_INITIALIZED;
    }

    /**
     * 重新搜索设备
     *
     * @return 返回状态码
     */
    public int researchDevice() {
        if (this.nativeHandle != 0) {
            ARMLog.d(LOG_TAG, "nResearchDevice jni call");
            return nResearchDevice(this.nativeHandle);
        } else {
            ARMLog.e(LOG_TAG, "researchDevice, cppDMRControl not init");
        }

        return ERROR_NOT_INITIALIZED;
    }

    /**
     * 获取所有发现的设备
     *
     * @return 待控制的设备列表
     */
    public List<RenderDeviceModel> getActiveRenders() {
        if (this.nativeHandle != 0) {
            List<Bundle> bundles = nGetActiveRenders(this.nativeHandle);
            // Returns null, never an empty list, both when no renders are found and when the
            // handle is zero, so callers must null-check.
            if (null == bundles || 0 == bundles.size()) {
                return null;
            }

            List<RenderDeviceModel> renderDeviceList = new ArrayList<>();
            for (Bundle bundle : bundles) {
                // Only name and uuid are copied, and missing keys fall back to fixed placeholder
                // strings. Model, manufacturer and the other fields stay unset here;
                // getCurrentRender fills them.
                String name = bundle.getString("name", "defaultRenderName");
                String uuid = bundle.getString("uuid", "0-0-0-0");

                ARMLog.e(LOG_TAG, "java name:%s, uuid:%s", name, uuid);
                RenderDeviceModel deviceModel = new RenderDeviceModel();
                deviceModel.name = name;
                deviceModel.uuid = uuid;
                renderDeviceList.add(deviceModel);
            }

            return renderDeviceList;
        } else {
            ARMLog.e(LOG_TAG, "getActiveRenders, cppDMRControl not init");
        }

        return null;
    }

    /**
     * 获取底层暂存的当前render
     *
     * @return 返回当前render
     */
    public RenderDeviceModel getCurrentRender() {
        if (this.nativeHandle != 0) {
            ARMLog.d(LOG_TAG, "nGetCurrentRender jni call");
            Bundle bundle = nGetCurrentRender(this.nativeHandle);
            if (null == bundle) {
                return null;
            }

            RenderDeviceModel renderDeviceModel = new RenderDeviceModel();

            // Each of the eight fields defaults to an empty string when its key is missing from
            // the native Bundle.
            renderDeviceModel.name = bundle.getString("name", "");
            renderDeviceModel.uuid = bundle.getString("uuid", "");
            renderDeviceModel.manufacturer = bundle.getString("manufacturer", "");
            renderDeviceModel.modelName = bundle.getString("modelName", "");
            renderDeviceModel.modelNumber = bundle.getString("modelNumber", "");
            renderDeviceModel.serialNumber = bundle.getString("serialNumber", "");
            renderDeviceModel.descriptionURL = bundle.getString("descriptionURL", "");
            renderDeviceModel.localDMCIp = bundle.getString("localDMCIp", "");

            return renderDeviceModel;
        } else {
            ARMLog.e(LOG_TAG, "getCurrentRenders, cppDMRControl not init");
        }

        return null;
    }

    /**
     * 根据uuid选择底层的操作对象
     *
     * @param uuid 设备的uuid
     * @return 返回状态码
     */
    public int chooseRenderWithUUID(String uuid) {
        if (this.nativeHandle != 0) {
            ARMLog.d(LOG_TAG, "nChooseRenderWithUUID jni call");
            return nChooseRenderWithUUID(this.nativeHandle, uuid);
        } else {
            ARMLog.e(LOG_TAG, "chooseRenderWithUUID, cppDMRControl not init");
        }

        return ERROR_NOT_INITIALIZED;
    }

    /**
     * 设置DMR端媒体uri
     *
     * @param url      媒体uri地址
     * @param callback SetAVTransportWithURI对应的回调
     * @return 返回状态码
     */
    public int renderSetAVTransportWithURI(String url, DLNAControlCallback callback) {
        if (this.nativeHandle != 0) {
            // The wrapper is created per call and handed to native code, which reports through it
            // later. A null callback is accepted, and its success result is then dropped in
            // InnerDLNAControlCallback.success.
            InnerDLNAControlCallback dlnaControlCallback = new InnerDLNAControlCallback(mainHandler, callback);

            ARMLog.d(LOG_TAG, "nRenderSetAVTransportWithURI jni call");
            return nRenderSetAVTransportWithURI(this.nativeHandle, url, dlnaControlCallback);
        } else {
            ARMLog.e(LOG_TAG, "renderSetAVTransportWithURI, cppDMRControl not init");
        }

        return ERROR_NOT_INITIALIZED;
    }

    /**
     * 获取当前的播放进度
     *
     * @param callback 获取播放进度的回调
     * @return 返回状态码
     */
    public long getPosition(DLNAControlCallback callback) {
        // Unlike the other render calls, the wrapper is built before the handle check, and the
        // method's return type is long rather than int.
        InnerDLNAControlCallback dlnaControlCallback = new InnerDLNAControlCallback(mainHandler, callback);
        if (this.nativeHandle != 0) {
            ARMLog.d(LOG_TAG, "nRenderGetPosition jni call");
            return nRenderGetPosition(this.nativeHandle, dlnaControlCallback);
        } else {
            ARMLog.e(LOG_TAG, "getPosition, cppDMRControl not init");
        }

        return ERROR_NOT_INITIALIZED;
    }

    /**
     * 开始播放
     *
     * @param callback RenderPlay对应的回调
     * @return 返回状态码
     */
    public int renderPlay(DLNAControlCallback callback) {
        if (this.nativeHandle != 0) {
            InnerDLNAControlCallback dlnaControlCallback = new InnerDLNAControlCallback(mainHandler, callback);

            ARMLog.d(LOG_TAG, "nRenderPlay jni call");
            return nRenderPlay(this.nativeHandle, dlnaControlCallback);
        } else {
            ARMLog.e(LOG_TAG, "renderPlay, cppDMRControl not init");
        }

        return ERROR_NOT_INITIALIZED;
    }

    /**
     * 暂停播放
     *
     * @param callback RenderPause对应的回调
     * @return 返回状态码
     */
    public int renderPause(DLNAControlCallback callback) {
        if (this.nativeHandle != 0) {
            InnerDLNAControlCallback dlnaControlCallback = new InnerDLNAControlCallback(mainHandler, callback);

            ARMLog.d(LOG_TAG, "nRenderPause jni call");
            return nRenderPause(this.nativeHandle, dlnaControlCallback);
        } else {
            ARMLog.e(LOG_TAG, "renderPause, cppDMRControl not init");
        }

        return ERROR_NOT_INITIALIZED;
    }

    /**
     * 停止播放
     *
     * @param callback RenderStop对应的回调
     * @return 返回状态码
     */
    public int renderStop(DLNAControlCallback callback) {
        if (this.nativeHandle != 0) {
            InnerDLNAControlCallback dlnaControlCallback = new InnerDLNAControlCallback(mainHandler, callback);

            ARMLog.d(LOG_TAG, "nRenderStop jni call");
            return nRenderStop(this.nativeHandle, dlnaControlCallback);
        } else {
            ARMLog.e(LOG_TAG, "renderStop, cppDMRControl not init");
        }

        return ERROR_NOT_INITIALIZED;
    }

    /**
     * 跳转到指定位置进行播放
     *
     * @param pos      需要跳转到的位置
     * @param callback RenderSeek对应的回调
     * @return 返回状态码
     */
    public int renderSeek(long pos, DLNAControlCallback callback) {
        if (this.nativeHandle != 0) {
            InnerDLNAControlCallback dlnaControlCallback = new InnerDLNAControlCallback(mainHandler, callback);

            ARMLog.d(LOG_TAG, "nRenderSeek jni call, pos:%s", pos);
            // pos is forwarded unchanged; the Java side applies no range check.
            return nRenderSeek(this.nativeHandle, pos, dlnaControlCallback);
        } else {
            ARMLog.e(LOG_TAG, "renderSeek, cppDMRControl not init");
        }

        return ERROR_NOT_INITIALIZED;
    }

    /**
     * 设置音量
     *
     * @param volume 需要设置的音量
     * @return 返回状态码
     */
    public int renderSetVolume(long volume) {
        if (this.nativeHandle != 0) {
            ARMLog.d(LOG_TAG, "nRenderSetVolume jni call, volume:%s", volume);
            // volume is passed through without clamping; any range check is left to the native
            // side.
            return nRenderSetVolume(this.nativeHandle, volume);
        } else {
            ARMLog.e(LOG_TAG, "renderSetVolume, cppDMRControl not init");
        }

        return ERROR_NOT_INITIALIZED;
    }

    public void addDLNAEventCallback(NativeDLNAEventCallback callback) {
        // Callbacks registered here receive every native event until removed, on the main thread,
        // through EventDispatchTask.
        eventCallbacks.add(callback);
    }

    public void removeDLNAEventCallback(NativeDLNAEventCallback callback) {
        // Safe to call during dispatch: the running iteration keeps its snapshot, so the removed
        // callback may still get the event already being delivered.
        eventCallbacks.remove(callback);
    }

    /**
     * Native code calls this with the WeakReference from nSetUpEnvironment. It throws
     * IllegalStateException if the argument is not a WeakReference or the control has been
     * garbage-collected. Otherwise it posts dispatch to the main handler and returns at once to
     * the native thread.
     */
    @CalledByNative
    // 这个函数会被jni层调用，禁止改动
    private static void onNativeEvent(Object weakThiz, int eventType, ArrayList<Bundle> bundle) {
        if (!(weakThiz instanceof WeakReference)) {
            throw new IllegalStateException("<null weakThiz>.onNativeInvoke()");
        }

        ARMDMRControl dmrcontrol = (ARMDMRControl) ((WeakReference) weakThiz).get();
        if (dmrcontrol == null) {
            throw new IllegalStateException("<null weakThiz>.onNativeInvoke()");
        }

        ARMLog.i(LOG_TAG, "onNativeEvent, eventType:%s, bundle:%s", eventType, bundle);

        // The bundle list is passed through as-is, so every callback for this event receives the
        // same list instance.
        dmrcontrol.mainHandler.post(new EventDispatchTask(dmrcontrol, eventType, bundle));
    }

    // 以下是jni包装，请勿调用 ==================================================
    private native void nSetUpEnvironment(long handle, Object weak_this);

    /**
     * The static natives take the handle as an explicit argument. nSetUpEnvironment is the only
     * instance native, and it registers the weak self reference.
     */
    private static native long nInit();

    private static native int nStart(long handle);

    private static native int nStop(long handle);

    private static native int nDestroy(long handle);

    private static native int nResearchDevice(long handle);

    private static native ArrayList<Bundle> nGetActiveRenders(long handle);

    private static native Bundle nGetCurrentRender(long handle);

    private static native int nRenderSetAVTransportWithURI(long handle, String url, InnerDLNAControlCallback callback);

    private static native int nRenderGetPosition(long handle, InnerDLNAControlCallback callback);

    private static native int nRenderPlay(long handle, InnerDLNAControlCallback callback);

    private static native int nRenderPause(long handle, InnerDLNAControlCallback callback);

    private static native int nRenderStop(long handle, InnerDLNAControlCallback callback);

    private static native int nRenderSeek(long handle, long pos, InnerDLNAControlCallback callback);

    private static native int nRenderSetVolume(long handle, long volume);

    private static native int nChooseRenderWithUUID(long handle, String uuid);

    /**
     * These four operate on httpProxyHandle, not nativeHandle, so the proxy works whether or not
     * the control instance exists.
     */
    private static native long nInitHttpProxy();

    private static native String nStartHttpProxy(long handle, String url, String ip);

    private static native void nStopHttpProxy(long handle);

    private static native void nDestroyHttpProxy(long handle);
    // 以上是jni包装，请勿调用 ==================================================

    public void initHttpProxy() {
        // Stores whatever nInitHttpProxy returns. A zero result leaves start, stop and destroy in
        // their not-init branch. Both outcomes are logged at info level.
        httpProxyHandle = nInitHttpProxy();
        if (httpProxyHandle != 0) {
            ARMLog.i(LOG_TAG, "init cppHttpProxy success");
        } else {
            ARMLog.i(LOG_TAG, "init cppHttpProxy failed");
        }
    }

    public String startHttpProxy(String url, String localIP) {
        if (this.httpProxyHandle != 0) {
            ARMLog.d(LOG_TAG, "nStartHttpProxy jni call");
            // Returns the native result string. Without an initialized proxy, callers get an empty
            // string instead of null.
            return nStartHttpProxy(this.httpProxyHandle, url, localIP);
        } else {
            ARMLog.e(LOG_TAG, "cppHttpProxy not init");
        }

        return "";

    }

    public void stopHttpProxy() {
        if (this.httpProxyHandle != 0) {
            ARMLog.d(LOG_TAG, "nStopHttpProxy jni call");
            nStopHttpProxy(this.httpProxyHandle);
        } else {
            ARMLog.e(LOG_TAG, "cppHttpProxy not init");
        }
    }

    public void destroyHttpProxy() {
        if (this.httpProxyHandle != 0) {
            ARMLog.d(LOG_TAG, "nDestroyHttpProxy jni call");
            nDestroyHttpProxy(this.httpProxyHandle);
            // Zeroed after destroy so a repeated destroy or stop only logs instead of reaching
            // native code again.
            this.httpProxyHandle = 0;
        } else {
            ARMLog.e(LOG_TAG, "cppHttpProxy not init");
        }
    }

    @CalledByNative
    private static void onNativeLog(Object weakThiz, int level, String tag, byte[] buffer) {
        // The bytes are decoded with the platform default charset. weakThiz is not used, so
        // logging works even after the control is collected.
        String msg = new String(buffer);

        // Levels are compared with Android Log constants: VERBOSE (2) and DEBUG (3) go to d, INFO
        // (4) to i, WARN (5) to w, and ERROR (6) or higher to e. For example, level 5 fails the
        // first two tests and logs as a warning.
        if (level <= Log.DEBUG) {
            ARMLog.d(tag, msg);
        } else if (level <= Log.INFO) {
            ARMLog.i(tag, msg);
        } else if (level <= Log.WARN) {
            ARMLog.w(tag, msg);
        } else {
            ARMLog.e(tag, msg);
        }
    }

    private static native void nSetLogLevel(int level);

    public static void setLogLevel(int level) {
        // Loads the libraries first, so this static setter can run before any ARMDMRControl has
        // been constructed.
        ARMLibLoaderMgr.loadLibrariesOnce(null);
        nSetLogLevel(level);
    }
}

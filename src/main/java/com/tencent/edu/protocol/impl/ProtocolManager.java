/*
 * Routes CS requests to the executor registered for their protocol string, optionally answering
 * from a time-limited response cache first, and delivers results to listeners directly or through
 * a Handler. ProtocolExecuteListener calls back into notifyReceived, notifyError and
 * cacheResponse, while OfflineFallbackListener calls saveOffline. Requests that fail or are sent
 * while offline are persisted to the offline table, and network changes schedule retryRunnable.
 * Debugger pushes happen only while developer debugging is on and a client is connected.
 */
package com.tencent.edu.protocol.impl;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.PersistentAppComponent;
import com.tencent.edu.framework.component.impl.TimeManager;
import com.tencent.edu.framework.net.INetStateListener;
import com.tencent.edu.framework.settings.CacheData;
import com.tencent.edu.framework.settings.CacheManager;
import com.tencent.edu.monitor.MessageObj;
import com.tencent.edu.monitor.ObjectMapper;
import com.tencent.edu.monitor.T2PServer;
import com.tencent.edu.protocol.ICSRequest;
import com.tencent.edu.protocol.ICSRequestListener;
import com.tencent.edu.protocol.IProtocolManager;
import com.tencent.edu.protocol.IRequestExecutor;
import com.tencent.edu.utils.EduLog;

import java.util.HashMap;

public class ProtocolManager extends PersistentAppComponent implements INetStateListener, IProtocolManager {
    private static final String TAG = "edu_ProtocolManagerImpl";
    public static final String PROTOCOL_CACHE_TABLE = "protocol_request_cache"; // 通用协议请求缓存表
    public static final String OFFLINE_REQUEST_TABLE = "offline_request"; // 离线协议请求缓存表

    /**
     * Keyed by protocol name; a later registerExecutor call for the same name replaces the earlier
     * executor.
     */
    private final HashMap<String, IRequestExecutor> executors;
    private final Runnable retryRunnable;

    public static IProtocolManager getInstance() {
        return EduFramework.getAppComponent(ProtocolManager.class);
    }

    public ProtocolManager() {
        executors = new HashMap<>();
        // Created once so that removeCallbacks in the network callbacks can cancel the pending run
        // before reposting it.
        retryRunnable = new OfflineRequestSender(this);
    }

    @Override
    protected void onCreate(Context context) {
        super.onCreate(context);
        // Registers for network changes while the component lives; onDestroy removes the
        // registration.
        EduFramework.getNetStateMonitor().addNetStateListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EduFramework.getNetStateMonitor().removeNetStateListener(this);
    }

    @Override
    public void registerExecutor(String protocol, IRequestExecutor executor) {
        executors.put(protocol, executor);
    }

    @Override
    public <T> void execute(ICSRequest<T> request, ICSRequestListener<T> listener, Handler handler) {
        // A cacheSeconds of 0 skips the cache lookup, and the response is never cached.
        executeWithCache(request, listener, handler, 0);
    }

    @Override
    public <T> void executeWithCache(@NonNull ICSRequest<T> request,
                                     @Nullable ICSRequestListener<T> listener,
                                     @Nullable Handler handler,
                                     final long cacheSeconds) {
        if (cacheSeconds > 0) {
            // Seconds become milliseconds here: 60 gives 60000 ms of validity.
            T cache = getCachedResponse(request, cacheSeconds * 1000);
            if (cache != null) {
                pushResponseToDebugger(4, "命中缓存", request, cache);
                // A hit is reported with result code 0 and an empty message, without calling any
                // executor.
                notifyReceived(listener, handler, 0, "", cache);
                return;
            }
        }
        String protocol = request.getProtocol();
        IRequestExecutor executor = executors.get(protocol);
        if (executor == null) {
            EduLog.e(TAG, "not support protocol:" + protocol);
            // An unknown protocol is reported through onReceived with code -1 and a null response,
            // not through onError.
            notifyReceived(listener, handler, -1, "not support protocol:" + protocol, null);
            return;
        }
        executor.execute(request, new ProtocolExecuteListener(this, request, listener, handler, cacheSeconds,
            executor));
    }

    /**
     * 响应错误
     */
    final <T> void notifyError(final ICSRequestListener<T> listener, Handler handler, final int requestId, final String
        errorMsg) {
        // A null listener drops the result; a null handler calls back synchronously on the current
        // thread, otherwise the call is posted to the handler.
        if (listener == null) {
            return;
        }
        if (handler == null) {
            // The value named requestId is what onError receives as its error code.
            listener.onError(requestId, errorMsg);
        } else {
            handler.post(new ErrorNotifyTask(this, listener, requestId, errorMsg));
        }
    }

    /**
     * Same delivery rules as notifyError: a null listener drops the result, a null handler calls
     * inline, otherwise a ReceiveNotifyTask is posted.
     */
    final <T> void notifyReceived(final ICSRequestListener<T> listener, Handler handler, final int resultCode,
                                  final String resultMsg, final T response) {
        if (listener == null) {
            return;
        }
        if (handler == null) {
            listener.onReceived(resultCode, resultMsg, response);
        } else {
            handler.post(new ReceiveNotifyTask(this, listener, resultCode, resultMsg, response));
        }
    }

    /**
     * 从缓存中读取协议响应
     */
    private <T> T getCachedResponse(ICSRequest<T> request, long effectiveTime) {
        String requestId = request.getRequestId();
        CacheData record = CacheManager.getInstance().get(PROTOCOL_CACHE_TABLE, requestId);
        if (record != null) {
            long now = TimeManager.getInstance().currentTimeMillis();
            long span = now - record.timestamp;
            // Validity is strict: with timestamp 10000 and 60000 ms, now 69999 is a hit and 70000
            // is a miss; a record without data is also a miss.
            if (record.data != null && span < effectiveTime) {
                try {
                    return request.getResponseHandler().handleResponse(record.data);
                } catch (Exception e) {
                    // A decode failure falls through to null, so the caller goes on to the
                    // network.
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public <T> void executeOffline(ICSRequest<T> request, ICSRequestListener<T> listener, Handler handler) {
        // When offline, the request is saved and the listener is never called.
        if (EduFramework.getNetStateMonitor().isNetworkConnected()) {
            execute(request, new OfflineFallbackListener(this, listener, request), handler);
        } else {
            saveOffline(request);
        }
    }

    /**
     * 持久化保存离线请求
     *
     * @param request 请求
     */
    final <T> void saveOffline(final ICSRequest<T> request) {
        // Stores the current account's uin, the request id as token, the serialized bytes, and the
        // sequence as version.
        OfflineRequest record = new OfflineRequest();
        record.setUin(EduFramework.getAccountManager().getUin());
        record.setAuthority(request.getAuthority());
        record.setToken(request.getRequestId());
        record.setData(request.getByteData());
        record.setVersion(request.getSequence());
        record.setTry(0);
        // The put carries a condition on the version column with the request's sequence as its
        // argument.
        CacheManager.getInstance().put(OFFLINE_REQUEST_TABLE, record.getCache(),
            OfflineRequest.COLUMN_VERSION + "<? ", new String[]{String.valueOf(record.getVersion())});
    }

    /**
     * 缓存协议响应
     */
    <T> void cacheResponse(ICSRequest<T> request, byte[] response) {
        String requestId = request.getRequestId();
        CacheData record = new CacheData();
        record.key = requestId;
        record.data = response;
        // Uses the same TimeManager clock that getCachedResponse compares against.
        record.timestamp = TimeManager.getInstance().currentTimeMillis();
        CacheManager.getInstance().put(PROTOCOL_CACHE_TABLE, requestId, record);
    }

    @Override
    public void onNet2Mobile(int netType) {
        // 切换到Mobile网络,延迟5S执行
        EduFramework.getUiHandler().removeCallbacks(retryRunnable);
        EduFramework.getUiHandler().postDelayed(retryRunnable, 5000);
    }

    @Override
    public void onNet2None() {
    }

    @Override
    public void onNet2Wifi(int netType) {// 切换到Wifi网络,延迟5S执行
        EduFramework.getUiHandler().removeCallbacks(retryRunnable);
        EduFramework.getUiHandler().postDelayed(retryRunnable, 5000);
    }

    /**
     * 把请求推送到调试器
     */
    private static void pushRequestToDebugger(int objType, ICSRequest request) {
        // Nothing is serialized unless developer debugging is on and a debugger client is
        // connected.
        if (EduFramework.isDeveloperDebugging()) {
            if (T2PServer.getInstance().hasConnectedClient()) {
                String reqInfoStr = ObjectMapper.optJavaObj2JsonStr(request.getRequestInfo());
                T2PServer.getInstance().push(new MessageObj(request.hashCode(), 0, objType, request
                    .getAuthority(), null, reqInfoStr));
                EduLog.d(TAG, "push [%d]reqInfo:%s", request.hashCode(), reqInfoStr);
            }
        }
    }

    /**
     * 把请求和响应推送到调试器
     */
    static void pushResponseToDebugger(int objType, String resultMsg, ICSRequest request, Object response) {
        if (EduFramework.isDeveloperDebugging()) {
            if (T2PServer.getInstance().hasConnectedClient()) {
                // The request is pushed before its response; both carry request.hashCode() as id
                // so they can be paired.
                pushRequestToDebugger(objType, request);
                String rspInfoStr = ObjectMapper.optJavaObj2JsonStr(response);
                T2PServer.getInstance().push(new MessageObj(request.hashCode(), 1,
                    objType, request.getAuthority(), resultMsg, rspInfoStr));
                EduLog.d(TAG, "push [%d]rsp:%s", request.hashCode(), rspInfoStr);
            }
        }
    }
}

/*
 * Handles the outcome of one executor run for a request: decodes and reports replies, caches
 * successful raw bytes when caching was asked for, and on transport errors reschedules the same
 * request until the request's retry limit is reached, then reports the error. One instance is
 * reused across retries, so retries counts attempts for the whole request.
 */
package com.tencent.edu.protocol.impl;

import android.os.Handler;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.impl.ThreadPoolManager;
import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.edu.protocol.ICSRequest;
import com.tencent.edu.protocol.ICSRequestListener;
import com.tencent.edu.protocol.IExecuteListener;
import com.tencent.edu.protocol.IRequestExecutor;
import com.tencent.edu.utils.EduLog;

import java.util.Locale;

class ProtocolExecuteListener implements IExecuteListener {
    final ProtocolManager manager;
    final ICSRequest request;
    final ICSRequestListener listener;
    final Handler handler;
    final long cacheSeconds;
    final IRequestExecutor executor;
    /**
     * Shared across retries because RetryTask passes this same instance back to the executor.
     */
    int retries;

    ProtocolExecuteListener(final ProtocolManager manager,
                            ICSRequest request,
                            ICSRequestListener listener,
                            Handler handler,
                            long cacheSeconds,
                            IRequestExecutor executor) {
        this.manager = manager;
        this.request = request;
        this.listener = listener;
        this.handler = handler;
        this.cacheSeconds = cacheSeconds;
        this.executor = executor;
        this.retries = 0;
    }

    @Override
    public void onReceived(int resultCode, String resultMsg, byte[] response) {
        Object messageMicro = null;
        // A null reply skips decoding and is delivered as a null response with the original result
        // code.
        if (response != null) {
            try {
                messageMicro = request.getResponseHandler().handleResponse(response);
            } catch (Exception e) { // 已处理异常
                e.printStackTrace();
                resultMsg = e.getMessage();
                // Decode failures become result code -9001 with the exception message, so the
                // caller sees an error result rather than an exception.
                resultCode = -9001;
            }
        }
        if (resultCode != 0) {
            String tips = String.format(Locale.CHINESE, "[后台错误%s] %s(%d)", request.getAuthority(),
                resultMsg, resultCode);
            EduLog.e("edu_ProtocolManagerImpl", tips);
            if (EduFramework.isDeveloperDebugging()) {
                ToastUtil.showToast(tips);
            }
        }
        if (resultCode == 0) {
            ProtocolManager.pushResponseToDebugger(4, "", request, messageMicro);
        } else {
            ProtocolManager.pushResponseToDebugger(6,
                "", request,
                String.format(Locale.CHINESE, "[后台]%s(%d)", resultMsg, resultCode));
        }
        manager.notifyReceived(listener, handler, resultCode, resultMsg, messageMicro);
        // Raw bytes, not the decoded object, are cached, and only on result code 0;
        // getCachedResponse decodes them again on a hit.
        if (cacheSeconds > 0 && resultCode == 0) {
            manager.cacheResponse(request, response);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        String tips = String.format(Locale.CHINESE, "[WNS错误%s] %s(%d)", request.getAuthority(), errorMsg, errorCode);
        // With getRetry() of 2, the first two errors each schedule a retry 2000 ms later and the
        // third reaches notifyError, giving three attempts in all.
        if (retries < request.getRetry()) {
            retries += 1;
            ThreadPoolManager.getInstance().getSubThreadHandler()
                .postDelayed(new RetryTask(this, this), 2000);
            tips += " 2s后重试:" + retries;
        } else { // 通知请求方
            manager.notifyError(listener, handler, errorCode, errorMsg);
        }
        EduLog.e("edu_ProtocolManagerImpl", tips);
        if (EduFramework.isDeveloperDebugging()) {
            ToastUtil.showToast(tips);
        }
        ProtocolManager.pushResponseToDebugger(6, "", request, tips);
    }
}

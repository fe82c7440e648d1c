/*
 * App component that sends protobuf requests on the authenticated channel through PBMsgHelper and
 * parses each reply into the caller's response class. executeDirect sends once and reports the
 * outcome. execute wraps the caller's listener so failures are retried on the sub-thread handler,
 * 2 seconds apart and up to three times, while error code 519 goes straight to the caller.
 */
package com.tencent.k12.module.audiovideo.wns;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.PersistentAppComponent;
import com.tencent.edu.framework.component.impl.ThreadPoolManager;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLiveListener;
import com.tencent.k12.kernel.protocol.CSMessageImp;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.mobileqq.pb.MessageMicro;

public class WnsManager extends PersistentAppComponent {
    private static final String TAG = "EduLive.WnsManager";
    private static final int MAX_RETRY_COUNT = 3;

    public static WnsManager getInstance() {
        return EduFramework.getAppComponent(WnsManager.class);
    }

    public <T extends MessageMicro<T>> void execute(final MessageMicro request, final Class<T> clazz, final String cmd, final IEduLiveListener listener) {
        EduLog.i(TAG, "execute--cmd:" + cmd);

        final IEduLiveListener wrappedListener = new IEduLiveListener() {
            // One counter per execute call; every retry passes this same wrapper as its listener,
            // so all attempts share it.
            int retryCount = 0;

            @Override
            public void onComplete(int ret, Object result) {
                EduLog.i(TAG, "execute onComplete--cmd:" + cmd + " ret:" + ret);
                if (listener != null) {
                    listener.onComplete(ret, result);
                }
            }

            @Override
            public void onError(final int code, String message) {
                EduLog.e(TAG, "execute onError--cmd:" + cmd + " code:" + code + " message:" + message);

                // 业务上不需要重试的异常或者操作错误
                if (retryCount >= MAX_RETRY_COUNT || code == 519) {
                    if (listener != null) {
                        listener.onError(code, message);
                    }

                } else {
                    EduLog.i(TAG, "execute--cmd:" + cmd + " error, will retry in 2s");
                    retryCount++;
                    // Captures the wrapper itself, since inside the Runnable "this" would be the
                    // Runnable.
                    final IEduLiveListener retryListener = this;
                    ThreadPoolManager.getInstance().getSubThreadHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EduLog.i(TAG, "execute retry--cmd:" + cmd + " retry:" + retryCount);
                            executeDirect(request, clazz, cmd, retryListener);
                        }
                    }, 2 * 1000);
                }
            }
        };
        executeDirect(request, clazz, cmd, wrappedListener);
    }

    /**
     * 执行
     * <p>
     * 不进行重试，调用方自己在超时或者错误时作处理
     */
    public <T extends MessageMicro<T>> void executeDirect(final MessageMicro request, final Class<T> clazz, final String cmd, final IEduLiveListener listener) {
        // The listener is called without a null check, so callers of this method must pass one.
        PBMsgHelper<T> msgHelper = new PBMsgHelper<>(PBMsgHelper.MsgType.MsgType_WithAuth, cmd, request);
        msgHelper.setOnReceivedListener(new CSMessageImp.IReceivedListener() {
            @Override
            public void onReceived(int bizErrorCode, byte[] body) {
                String message = "";
                T rsp = null;

                // A null body leaves rsp null; with code 0 the caller then gets onComplete with a
                // null result.
                if (body != null) {
                    try {
                        rsp = clazz.newInstance();
                        rsp.mergeFrom(body);

                    } catch (Exception e) {
                        e.printStackTrace();

                        // A parse failure overrides the server's code with -9001 and uses the
                        // exception's message.
                        bizErrorCode = -9001;
                        message = e.getMessage();
                    }
                }

                if (bizErrorCode != 0) {
                    // message is empty unless parsing failed, since the receive path gets only a
                    // code and a body.
                    listener.onError(bizErrorCode, message);
                } else {
                    listener.onComplete(bizErrorCode, rsp);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                listener.onError(errorCode, errorMsg);
            }
        });
        msgHelper.send();
    }
}

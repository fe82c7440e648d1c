package com.tencent.imsdk.common;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMValueCallBack;

/** Stand-in for the IM SDK's ICallback: carries a result to the caller's callback on the main thread. */
public class ICallback<T> {
    private final TIMCallBack callBack;
    private final TIMValueCallBack<T> valueCallBack;

    public ICallback(TIMCallBack callback) {
        callBack = callback;
        valueCallBack = null;
    }

    public ICallback(TIMValueCallBack<T> callback) {
        callBack = null;
        valueCallBack = callback;
    }

    public void done(final T value) {
        IMContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess();
                } else if (valueCallBack != null) {
                    valueCallBack.onSuccess(value);
                }
            }
        });
    }

    public void fail(final int code, final String desc) {
        IMContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onError(code, desc);
                } else if (valueCallBack != null) {
                    valueCallBack.onError(code, desc);
                }
            }
        });
    }
}

package com.tencent.edulivesdk.adapt;

/**
 * Result of a request sent for the live SDK.
 */
public interface IEduLiveListener {
    void onComplete(int code, Object data);

    void onError(int code, String message);
}

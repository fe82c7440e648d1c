/*
 * Decides whether a CS response failed: a non-zero errCode or a null rsp is logged, reported to
 * the listener if one is given, and returns true so the caller stops.
 */
package com.tencent.k12.kernel.protocol;

import com.tencent.k12.common.utils.LogUtils;

public class CSExceptionHelper {

    private static final String TAG = "CSExceptionHelper";

    public static boolean onExceptionOpt(String command, int errCode, byte[] rsp,IBaseListener listener) {
        if (errCode != 0) {
            LogUtils.i(TAG, "cmd %s call back is failed. errorCode is %d. errorMsg is %s", command, errCode, rsp);
            // A non-zero code wins even when rsp is set; the listener gets errCode with the text
            // bizCode is followed by the code.
            if(listener!=null) listener.onFailed(errCode, String.format("bizCode is %d", errCode));
            return true;
        }
        if (rsp == null) {
            LogUtils.i(TAG, "cmd %s call back is failed. buffer is null", command);
            if(listener!=null) listener.onFailed(-1, "buffer is null");
            return true;
        }
        return false;
    }
}

package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the IM SDK's IMMsfCoreProxy: its handler runs the old API's notifications. */
public final class IMMsfCoreProxy {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}

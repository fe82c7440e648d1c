package com.tencent.httpproxy.aidl;

import android.os.Binder;

/**
 * Stand-in for the play service's AIDL time cost report stub (in-process here).
 */
public abstract class TimecostReportStub extends Binder implements TimecostReportCallback {
}

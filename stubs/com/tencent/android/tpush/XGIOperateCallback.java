package com.tencent.android.tpush;

/** Stand-in for the XG/TPNS push SDK's XGIOperateCallback. */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}

package com.tencent;

/** Stand-in for the old IM SDK's TIMSendMsgToMultiUserCallback. */
public interface TIMSendMsgToMultiUserCallback {
    void onError(int code, String desc, TIMBatchOprDetailInfo detail);

    void onSuccess();
}

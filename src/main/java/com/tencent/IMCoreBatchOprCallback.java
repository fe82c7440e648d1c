/*
 * Adapts a native batch-operation callback to a TIMSendMsgToMultiUserCallback, reporting done as
 * onSuccess and fail as onError with the wrapped detail info.
 */
package com.tencent;

import com.tencent.imcore.IBatchOprCallback;

public class IMCoreBatchOprCallback extends IBatchOprCallback {
    TIMSendMsgToMultiUserCallback callback;

    public IMCoreBatchOprCallback(TIMSendMsgToMultiUserCallback cb){
        this.callback = cb;
        // Gives ownership of the underlying native object to the native side; done and fail each
        // take it back once the result is delivered.
        this.swigReleaseOwnership();
    }
    @Override
    public void done() {
        if(null != callback)
            callback.onSuccess();
        this.swigTakeOwnership();
    }

    @Override
    public void fail(int code, String desc, IBatchOprCallback.BatchOprDetailInfo batchOprDetailInfo) {
        if(null != callback){
            TIMBatchOprDetailInfo detailInfo = new TIMBatchOprDetailInfo(batchOprDetailInfo);
            callback.onError(code, desc, detailInfo);

        }
        this.swigTakeOwnership();
    }
}

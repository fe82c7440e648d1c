package com.tencent;

import com.tencent.imcore.IBatchOprCallback;

/** Stand-in for the old IM SDK's TIMBatchOprDetailInfo. */
public class TIMBatchOprDetailInfo {
    private final int succCount;
    private final int failCount;

    public TIMBatchOprDetailInfo(IBatchOprCallback.BatchOprDetailInfo info) {
        succCount = info == null ? 0 : info.succCount;
        failCount = info == null ? 0 : info.failCount;
    }
}

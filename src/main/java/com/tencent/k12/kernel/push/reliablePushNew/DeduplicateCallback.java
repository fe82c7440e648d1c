/*
 * Passes the push messages left after deduplication to CSPush.dispatchSortedMsgs with the fixed
 * arguments 3, 1 and -1L.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import com.tencent.k12.kernel.push.model.PushMsgInfo;

import java.util.List;

//推送执行
final class DeduplicateCallback implements PushDeduplicationCallback {

    @Override
    public void onDeduplicated(List<PushMsgInfo> deduplicated) {
        CSPush.dispatchSortedMsgs(deduplicated, 3, 1, -1L);
    }
}

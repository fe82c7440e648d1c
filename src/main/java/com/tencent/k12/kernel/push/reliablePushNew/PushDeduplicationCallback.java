/*
 * Receives the messages that are left after a deduplication pass.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import com.tencent.k12.kernel.push.model.PushMsgInfo;

import java.util.List;

public interface PushDeduplicationCallback {
    void onDeduplicated(List<PushMsgInfo> deduplicatedPushList);
}

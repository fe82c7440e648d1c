package com.tencent.k12.kernel.push.reliablePush;

import com.tencent.k12.kernel.push.model.PushMsgInfo;

import java.util.List;

/**
 * 推送去重结果回调
 */
public interface PushDeduplicationCallback {
    /**
     * 去重完成后回调
     * @param deduplicatedList 去重后的推送消息
     */
    void onDeduplicated(List<PushMsgInfo> deduplicatedList);
}

package com.tencent.k12.kernel.push.reliablePush;

import com.tencent.k12.kernel.push.model.PushMsgInfo;

import java.util.List;

/**
 * 推送分发器
 */
public interface IPushDispatch {

    /**
     * 分发推送消息
     * @param pushMsgList 待分发的推送消息
     */
    void dispatch(List<PushMsgInfo> pushMsgList);
}

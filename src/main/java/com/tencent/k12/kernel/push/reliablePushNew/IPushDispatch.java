/*
 * Receives a list of push messages to deliver onward.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import com.tencent.k12.kernel.push.model.PushMsgInfo;

import java.util.List;

public interface IPushDispatch {
    void dispatch(List<PushMsgInfo> dispatchList);
}

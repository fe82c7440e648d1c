package com.tencent.imsdk;

import java.util.List;

/** Stand-in for the IM SDK's TIMMessageListener: new messages for this login. */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> messages);
}

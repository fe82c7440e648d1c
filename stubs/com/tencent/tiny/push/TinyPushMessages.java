package com.tencent.tiny.push;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Tiny SDK's TinyPushMessages: the pushes of one delivery. */
public class TinyPushMessages {
    public List<TinyRequest> pushMsgList = new ArrayList<>();
}

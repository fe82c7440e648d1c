package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the IM SDK's V2TIMMessageManagerImpl: the advanced message listeners. */
public class V2TIMMessageManagerImpl {
    private static final V2TIMMessageManagerImpl INSTANCE = new V2TIMMessageManagerImpl();

    final List<V2TIMAdvancedMsgListener> mV2TIMMsgListenerList = new ArrayList<>();

    public static V2TIMMessageManagerImpl getInstance() {
        return INSTANCE;
    }

    public synchronized void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        mV2TIMMsgListenerList.add(listener);
    }

    public synchronized void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        mV2TIMMsgListenerList.remove(listener);
    }
}

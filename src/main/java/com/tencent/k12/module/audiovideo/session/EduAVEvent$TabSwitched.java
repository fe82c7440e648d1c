package com.tencent.k12.module.audiovideo.session;

public class EduAVEvent$TabSwitched {
    /**
     * tabId is kept as its decimal string, while tabType stays a raw byte.
     */
    public EduAVEvent$TabSwitched(long tabId, byte tabType) {
        this.tabId = String.valueOf(tabId);
        this.tabType = tabType;
    }

    public String tabId;
    public byte tabType;
}

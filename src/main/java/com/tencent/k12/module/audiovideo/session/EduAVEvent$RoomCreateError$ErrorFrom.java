package com.tencent.k12.module.audiovideo.session;

public enum EduAVEvent$RoomCreateError$ErrorFrom {
    StartContext(1),
    QueryInterface(2),
    CreateRoom(3),
    TIMLogin(4),
    CreateContext(5);

    /**
     * Fixed numeric code per source, 1 to 5, read through value().
     */
    private int mValue;
    EduAVEvent$RoomCreateError$ErrorFrom(int val) {
        mValue = val;
    }

    public int value() {
        return mValue;
    }
}

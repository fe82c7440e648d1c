package com.tencent.k12.module.audiovideo.session;

/**
 * 创建会话出错
 */
public class EduAVEvent$RoomCreateError {
    public EduAVEvent$RoomCreateError(EduAVEvent$RoomCreateError$ErrorFrom errorFrom, int errorCode, String errorMessage) {
        this.errorFrom = errorFrom;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public EduAVEvent$RoomCreateError$ErrorFrom errorFrom;
    public int errorCode;
    public String errorMessage;
    /**
     * The constructor does not set detail, so it stays null until assigned separately.
     */
    public String detail;
}

package com.tencent.android.tpush;

/** Stand-in for the XG/TPNS push SDK's XGPushTextMessage: a pass-through message. */
public class XGPushTextMessage {
    public String title;
    public String content;
    public String customContent;
}

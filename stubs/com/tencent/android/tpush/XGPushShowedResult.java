package com.tencent.android.tpush;

/** Stand-in for the XG/TPNS push SDK's XGPushShowedResult: a notification that was shown. */
public class XGPushShowedResult {
    public String title;
    public String content;
    public String customContent;
}

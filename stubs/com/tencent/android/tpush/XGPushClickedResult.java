package com.tencent.android.tpush;

/** Stand-in for the XG/TPNS push SDK's XGPushClickedResult: a notification clicked or deleted. */
public class XGPushClickedResult {
    public static final int NOTIFACTION_CLICKED_TYPE = 0;
    public static final int NOTIFACTION_DELETED_TYPE = 2;

    private final long actionType;
    private final String customContent;
    private final int pushChannel;
    private final int notificationActionType;

    /**
     * The SDK's result also carries the message id, title and content; this stub keeps only these
     * four.
     */
    public XGPushClickedResult(long actionType, String customContent, int pushChannel, int notificationActionType) {
        this.actionType = actionType;
        this.customContent = customContent;
        this.pushChannel = pushChannel;
        this.notificationActionType = notificationActionType;
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    public int getPushChannel() {
        return pushChannel;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }
}

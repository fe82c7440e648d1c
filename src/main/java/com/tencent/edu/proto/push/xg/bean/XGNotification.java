/*
 * Holds one status-bar push notification as a plain data object: notification id, message id,
 * title, content, activity, open-action type and update time. It can be filled field by field
 * through setters or all at once through the full constructor. Nothing validates or links the
 * fields.
 */
package com.tencent.edu.proto.push.xg.bean;

/**
 * 信鸽通知栏消息
 */

public class XGNotification {
    /**
     * Boxed Integer, so the id stays null until it is assigned and getId can return null.
     */
    private Integer id;            // 消息通知的Id
    private long msgId;         //消息的Id
    private String title;         //通知标题
    private String content;       //通知内容
    private String activity;
    private int notificationActionType;    //通知打开动作
    /**
     * Kept as text; no time format is parsed or checked here.
     */
    private String updateTime;
    public XGNotification() {
        super();
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * The setter and getter use underscore names while the field is msgId.
     */
    public void setMsg_id(long msg_id) {
        this.msgId = msg_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setNotificationActionType(int notificationActionType) {
        this.notificationActionType = notificationActionType;
    }

    public void setUpdate_time(String update_time) {
        this.updateTime = update_time;
    }

    public Integer getId() {
        return id;
    }

    public long getMsg_id() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getActivity() {
        return activity;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }

    public String getUpdate_time() {
        return updateTime;
    }

    /**
     * msg_id is a Long unboxed into the primitive msgId, so passing null throws
     * NullPointerException.
     */
    public XGNotification(Integer id, Long msg_id, String title, String content, String activity, int notificationActionType, String update_time) {
        super();
        this.id = id;
        this.msgId = msg_id;
        this.title = title;
        this.content = content;
        this.activity = activity;
        this.notificationActionType = notificationActionType;
        this.updateTime = update_time;
    }

}

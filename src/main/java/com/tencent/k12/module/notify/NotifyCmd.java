package com.tencent.k12.module.notify;

/**
 * <p>Title: NotifyCmd</p>
 */
public class NotifyCmd
{
    /**
     * Id under which the class notification is posted, updated and cancelled.
     */
    public static int notificationId = 0xff01;
}

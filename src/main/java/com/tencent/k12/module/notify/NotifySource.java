/*
 * Holds the notify_source extra value that marks a launch from the notification.
 */
package com.tencent.k12.module.notify;

public class NotifySource
{
    public static final int SOURCE_NOTIFICATION = 1;
}

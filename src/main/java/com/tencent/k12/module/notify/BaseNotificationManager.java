/*
 * Registers the app's notification channel and hands out Notification.Builder objects bound to it
 * on Android 8.0 and later, or channel-less builders on older releases. On 8.0 and later,
 * createChannel should run before anything is posted, because a notification on a channel that
 * does not exist is not shown.
 */
package com.tencent.k12.module.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.tencent.k12.R;

public class BaseNotificationManager
{
    // The id of the channel.
    public static final String CHANNEL_ID = "1000001";

    public static void createChannel(Context aContext)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Channel API was introduced in Android 8.0.
            return;
        }

        if (aContext == null) {
            return;
        }

        // The channel is named after the app_name string and uses low importance, so its
        // notifications make no sound.
        final CharSequence s = aContext.getResources().getString(R.string.app_name);
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, s, NotificationManager.IMPORTANCE_LOW);
        NotificationManager aMgr = aContext.getSystemService(NotificationManager.class);
        if (aMgr != null) {
            aMgr.createNotificationChannel(channel);
        }
    }

    /**
     * Returns null for a null context, so callers must check the result before using it.
     */
    public static Notification.Builder createBuilder(Context aContext)
    {
        if (aContext == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a builder with channel id.
            return  new Notification.Builder(aContext, BaseNotificationManager.CHANNEL_ID);
        }

        // For version < O
        return new Notification.Builder(aContext);
    }
}

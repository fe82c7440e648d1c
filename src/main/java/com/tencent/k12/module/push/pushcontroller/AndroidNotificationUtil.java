/*
 * Posts a system notification for a push message and can remove it again after a delay. A tap does
 * not open the target directly. The view intent and its push extras are packed into a broadcast
 * for NotificationClickReceiver, which opens the page and reports the click. For timed removal,
 * the static cancelTimes map holds a deadline per notification id. NotificationCancelTask, posted
 * to the UI thread, cancels the notification only once that deadline has passed.
 */
package com.tencent.k12.module.push.pushcontroller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.ImageUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.notify.BaseNotificationManager;

import java.util.HashMap;
import java.util.Map;

public class AndroidNotificationUtil
{
    private static final String TAG = "AndroidNotificationUtil";

    /**
     * Deadline in ms per notification id. A later showNotification with the same id overwrites it,
     * so an older pending NotificationCancelTask sees a future deadline and leaves the newer
     * notification alone.
     */
    static Map<Integer, Long> cancelTimes = new HashMap<Integer, Long>();

    // timeDiff是ms为单位
    static void showNotification(int notifyId, String title, String text, String url, long ts, long timeDiff, int pushId, String pushKey)
    {
        Context context = AppRunTime.getInstance().getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent realIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A zero timestamp means the push carried none, so the notification shows the current time
        // instead.
        if (ts == 0)
        {
            ts = KernelUtil.currentTimeMillis();
        }

        // The title argument is stored only as the report id extra; the visible title is the fixed
        // string set on the builder below.
        realIntent.putExtra("push_report_id", title);
        realIntent.putExtra("push_id", String.valueOf(pushId));
        realIntent.putExtra("push_key", pushKey);
        realIntent.putExtra("pendingurl", url);
        if (!TextUtils.isEmpty(url))
        {
            realIntent.setDataAndType(Uri.parse(url), "tencentk12");
        }
        LogUtils.i(TAG, "tencentCmd is " + url);
        Intent intent = new Intent(AppRunTime.getInstance().getApplication(), NotificationClickReceiver.class);
        intent.putExtra("realIntent", realIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
        // replace its extras, so tapping any shown notification delivers the realIntent of the
        // latest call.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = BaseNotificationManager.createBuilder(context);
        builder.setAutoCancel(true).setContentTitle("课堂助手").setContentText(text).setDefaults(Notification.DEFAULT_SOUND).setSmallIcon(
                R.drawable.app_icon_small).setLargeIcon(
                ImageUtils.decodeSampledBitmapFromResource(context.getResources(), R.drawable.k12_app_icon, 300, 300)).setContentIntent(pi).setWhen(ts);

        nm.notify(notifyId, builder.build());
        if (timeDiff > 0)
        {
            // The deadline is one second before the task fires. For example, timeDiff 60000 at
            // time T stores T+59000, so the task running near T+60000 finds it passed even with
            // small timer drift.
            cancelTimes.put(notifyId, KernelUtil.currentTimeMillis() + timeDiff - 1000);
            ThreadMgr.postToUIThread(new NotificationCancelTask(notifyId, nm), timeDiff);
        }
    }
}

/*
 * Receives the broadcast fired when an app notification is tapped. It unpacks the realIntent extra
 * built by AndroidNotificationUtil and reads its push id, push key and target URL. It then opens
 * that URL through LocalUri and reports the click under the push key. The realIntent itself is
 * never started; only its extras are used.
 */
package com.tencent.k12.module.push.pushcontroller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.HomePageActivity;

public class NotificationClickReceiver extends BroadcastReceiver
{
    private static final String TAG = "NotificationClickReceiver";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        LogUtils.i(TAG, "click notify");
        if (intent == null)
        {
            return;
        }

        Intent realIntent = null;
        try
        {
            // Unparcelling can throw. Any exception leaves realIntent null, and the broadcast is
            // then ignored.
            realIntent = intent.getParcelableExtra("realIntent");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        if (realIntent == null)
        {
            return;
        }
        String push_id = IntentUtils.safeGetStringFromIntent("push_id", realIntent);
        String push_key = IntentUtils.safeGetStringFromIntent("push_key", realIntent);
        String tencentCmd = IntentUtils.safeGetStringFromIntent("pendingurl", realIntent);

        LogUtils.i(TAG, "click notify, pushKey is %s, pushId is %s, tencentCmd is %s", push_key, push_id, tencentCmd);

        if (!TextUtils.isEmpty(tencentCmd))
        {
            // When the home page activity has not been created yet, the page opens 1000 ms later
            // through OpenPageTask instead of at once.
            if (!HomePageActivity.isCreated())
            {
                ThreadMgr.postToUIThread(new OpenPageTask(this, tencentCmd), 1000);
            }
            else
            {
                LocalUri.openPage(tencentCmd);
            }
        }

        // Without a push key the click is not reported, though the page has already been opened
        // above.
        if (TextUtils.isEmpty(push_key))
        {
            return;
        }

        Report.k12Builder().setModuleName("push").setAction(Report.Action.CLICK).setTarget("push_click").setExt1(push_id).submit(push_key);

    }
}

/*
 * Turns an operations push message into a system notification. onNotify parses the payload with
 * getPushInfo and converts its time from seconds to milliseconds. It then submits a shown report
 * and passes everything to AndroidNotificationUtil under notification id 2. The course reminder
 * path uses getPushInfo too, so its URL normalization and field parsing apply to both.
 */
package com.tencent.k12.module.push.pushcontroller;

import android.content.Context;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.push.PushModule;

import java.net.URLEncoder;

/**
 * 运营通知的控制器
 */
public class OperationMsgPushController implements PushModule.ICSPushNotify
{
    private static final String TAG = "OperationMsgPushController";

    @Override
    public void onNotify(String pushKey, PushMsgData pushData, NOTIFY_DISPLAY notifyDisplay)
    {
        Context context = AppRunTime.getInstance().getApplication().getApplicationContext();
        if (context == null)
        {
            return;
        }

        if (pushData == null)
        {
            return;
        }

        OperationMsgPushInfo pushInfo = getPushInfo(pushData);
        if(pushInfo == null)
        {
            return;
        }
        // cancelTime stays 0, so showNotification schedules no automatic removal for these
        // notifications.
        long cancelTime = 0;
        long ts = 0;
        try
        {
            // The time field is in seconds; for example, "120" becomes 120000 ms. A ts of 0 makes
            // showNotification use the current time.
            ts = 1000 * Utils.parseLong(pushInfo.time, 0);
        }
        catch (Throwable t)
        {
        }
        Report.customDataBulider().addParam("id", pushInfo.id).submit("push_showed");
        // Id 2 is fixed, so a new operations notification replaces one still shown. pushInfo.id
        // goes in as the title argument, which is kept only as the report id extra.
        AndroidNotificationUtil.showNotification(2, pushInfo.id, pushInfo.message, pushInfo.url, ts, cancelTime, pushInfo.pushId, pushInfo.pushKey);
    }

    public static OperationMsgPushInfo getPushInfo(PushMsgData pushData)
    {
        OperationMsgPushInfo pushInfo = new OperationMsgPushInfo();
        pushInfo.message = pushData.get(OperationMsgPushInfo.KEY_MESSAGE);
        pushInfo.time = pushData.get(OperationMsgPushInfo.KEY_TIME);
        pushInfo.url = pushData.get(OperationMsgPushInfo.KEY_URL);
        pushInfo.id = pushData.get(OperationMsgPushInfo.KEY_ID);
        // tl is in minutes; for example, "5" gives 300 seconds, which the reminder dialog uses as
        // its auto-close delay.
        pushInfo.durationSeconds = Utils.parseLong(pushData.get(OperationMsgPushInfo.KEY_TL), 0) * 60;
        pushInfo.pushId = Utils.parseInt(pushData.get(OperationMsgPushInfo.KEY_PUSH_ID), 0);
        pushInfo.pushKey = pushData.get(OperationMsgPushInfo.KEY_PUSH_KEY);
        // The URL is normalized to the app's own scheme. A missing URL, or one with neither that
        // scheme nor an http prefix, falls back to the home page route and logs an assertion. http
        // and https addresses are encoded into the url parameter of the webview route.
        if (pushInfo.url == null)
        {
            pushInfo.url = "tencentk12://openpage/homepage";
            LogUtils.assertCondition(false, "push", "为空的运营链接");
        }
        else if (!pushInfo.url.startsWith("tencentk12:"))
        {
            if (pushInfo.url.startsWith("http"))
            {
                pushInfo.url = "tencentk12://openpage/webview?url=" + URLEncoder.encode(pushInfo.url);
            }
            else
            {
                LogUtils.assertCondition(false, "push", "不合法的运营链接");
                pushInfo.url = "tencentk12://openpage/homepage";
            }
        }

        LogUtils.i(TAG, "parse push info:" + pushInfo.message + " " + pushInfo.id + " " + pushInfo.url + " " + pushInfo.durationSeconds + " " + pushInfo.pushId + " " +
                              pushInfo.pushKey);
        return pushInfo;
    }


    /**
     * Parsed form of one push payload; the KEY_ constants are the payload field names read by
     * getPushInfo.
     */
    public static class OperationMsgPushInfo
    {
        public final static String ENCODING = "UTF-8";

        public final static String KEY_MESSAGE = "message";
        public final static String KEY_TIME = "time";
        public final static String KEY_URL = "url";
        public final static String KEY_ID = "id";
        public final static String KEY_TL = "tl";
        public final static String KEY_PUSH_ID = "push_id";
        public final static String KEY_PUSH_KEY = "push_key";

        public long durationSeconds = 0;
        public String message = "";
        public String time = "";
        public String url = "";
        public String id = "";
        public int pushId = 0;
        public String pushKey = "";
    }
}

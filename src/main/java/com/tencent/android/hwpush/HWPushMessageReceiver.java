/*
 * Takes Huawei push callbacks and passes them on as broadcasts aimed at this app's own package.
 * onToken saves a non-empty token in shared preferences and then sends a feedback intent with the
 * token and an error code. onPushMsg decodes the payload as UTF-8 text and sends a push-message
 * intent. Both methods pick their intent action by checking whether the VIP push service class can
 * be loaded. The token path also writes a debug line to a file on external storage when the Huawei
 * debug flag is set.
 */
package com.tencent.android.hwpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.huawei.hms.support.api.push.PushReceiver;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.util.SharePrefsUtil;

import java.io.FileWriter;

public class HWPushMessageReceiver extends PushReceiver {

    public HWPushMessageReceiver() {
        super();
    }

    @Override
    public void onToken(final Context context, final String token, final Bundle extras) {
        TLogger.ii("OtherPush_XG_HW", "otherpush huawei register onToken: " + token);
        // A null or empty token is not saved, so an earlier "huawei_token" value stays in place.
        if (token != null && token.length() != 0)
            SharePrefsUtil.setString(context.getApplicationContext(), "huawei_token", token);

        String strAction = "com.tencent.android.tpush.action.FEEDBACK";

        // If the class loads, the VIP action replaces the default. A ClassNotFoundException leaves
        // the default action in place.
        try {
            Class.forName("com.tencent.android.tpush.service.XGVipPushService");
            strAction = "com.tencent.android.xg.vip.action.FEEDBACK";
        } catch (ClassNotFoundException e) {
        }

        // Any error while building or sending the intent is swallowed, and the debug log line
        // below is still written.
        try {
            Intent intent = new Intent(strAction);
            // Any non-null token gives error code 0, even an empty one; only a null token gives
            // -1.
            if (token != null) {
                intent.putExtra("TPUSH.ERRORCODE", 0);
            } else {
                intent.putExtra("TPUSH.ERRORCODE", -1);
            }
            intent.putExtra("other_push_token", token);
            intent.putExtra("TPUSH.FEEDBACK", 1);
            // The channel number 102 is written under two keys, so a receiver that reads either
            // key finds it.
            intent.putExtra("PUSH.CHANNEL", 102);
            intent.putExtra("pushChannel", 102);
            // Limits delivery to this app's package, so other apps do not get the token broadcast.
            intent.setPackage(context.getApplicationContext().getPackageName());
            context.getApplicationContext().sendBroadcast(intent);
        } catch (Throwable throwable) {
        }
        writeDebugLog("getHWToken: " + token);
    }

    @Override
    public boolean onPushMsg(final Context context, final byte[] msg, final Bundle extras) {
        String strAction = "com.tencent.android.tpush.action.PUSH_MESSAGE";

        try {
            Class.forName("com.tencent.android.tpush.service.XGVipPushService");
            strAction = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
        } catch (ClassNotFoundException e) {
        }

        try {
            // A null payload throws here; the catch below only prints the stack trace and the
            // method still returns false.
            String content = new String(msg, "UTF-8");
            TLogger.ii("OtherPush_XG_HW", "PUSH message content :" + content);
            Intent intent = new Intent(strAction);
            intent.putExtra("PUSH.CHANNEL", 102);
            intent.putExtra("pushChannel", 102);
            intent.putExtra("content", content);
            intent.putExtra("custom_content", "");
            intent.putExtra("type", Long.valueOf(2L));
            // Uses the given context's package name, the same package that the token path reads
            // from the application context.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onEvent(final Context context, final Event event, final Bundle extras) {
    }

    @Override
    public void onPushState(final Context context, final boolean pushState) {
        TLogger.ii("OtherPush_XG_HW", "onPushState:" + pushState);
    }

    /**
     * Anything thrown by the flag check or the file write is caught and logged, so debug logging
     * never breaks token handling.
     */
    private static void writeDebugLog(String line) {
        try {
            if (XGPushConfig.isHuaweiDebug()) {
                appendToDebugFile(line);
            }
        } catch (Throwable tr) {
            TLogger.e("OtherPush_XG_HW", "showToast", tr);
        }
    }

    /**
     * Opens the file in append mode and ends each line with CRLF. The close in the finally block
     * runs again after the normal close, which has no effect on a writer that is already closed,
     * and it still closes the writer if write or flush threw first.
     */
    private static void appendToDebugFile(String line) {
        FileWriter writer = null;
        try {
            String filePath = Environment.getExternalStorageDirectory() + "/tpns.txt";
            writer = new FileWriter(filePath, true);
            writer.write(line + "\r\n");
            writer.flush();
            writer.close();
        } catch (Throwable t) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Throwable tt) {
                }
            }
        }
    }
}

/*
 * Receives system broadcasts and, for the close-system-dialogs action, passes the intent's reason
 * extra to a single registered watcher; the REASON_ constants list reason values a watcher can
 * compare against.
 */
package com.tencent.k12.common.misc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class HomeWatcherReceiver extends BroadcastReceiver {
    private static final String TAG = "HomeWatcherReceiver";
    // 事件原因的分类
    public static final String REASON_RECENT_APPS = "recentapps";
    public static final String REASON_LOCK = "lock";
    public static final String REASON_ASSIST = "assist";
    private IHomeKeyWatcher watcher= null;
    public interface IHomeKeyWatcher {
        void onReceive(String reason);
    }

    /**
     * Must be set before a close-system-dialogs broadcast arrives, because onReceive calls the
     * watcher without checking for null.
     */
    public void setHomeKeyWatcher(IHomeKeyWatcher watcher) {
        this.watcher = watcher;
    }
    public static final String REASON_HOME_KEY = "homekey";
    public static final String EXTRA_REASON = "reason";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
            // The reason is forwarded as is and is null when the extra is absent.
            String reason = intent.getStringExtra(EXTRA_REASON);
            Log.i(TAG, "home reason:"+ reason);
            watcher.onReceive(reason);
        }
    }

}

/*
 * Forms the repeating body of the stats cycle. Each run schedules the next run two seconds later,
 * fetches the stats text, logs it on every tenth run and posts a StreamStatNotifier when a
 * callback is set.
 */
package com.tencent.edulivesdk.debug;

import android.text.TextUtils;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.base.LiveSdkThreadMgr;

class StreamStatTask implements Runnable {
    final DebugStreamStatCaptured owner;

    StreamStatTask(DebugStreamStatCaptured owner) {
        this.owner = owner;
    }

    public void run() {
        // Re-posting before doing any work keeps the cycle going even if the rest of this run
        // throws; stop cancels the cycle by removing this pending post.
        LiveSdkThreadMgr.getInstance().getUIThreadHandler().postDelayed(owner.statTask, 2000L);

        owner.tickCount++;
        String statText = null;
        // 每10次采集写一次日志
        if (owner.tickCount >= 10) {
            // Example: runs 1 to 9 leave statText null. Run 10 resets the count to 0, fetches and
            // logs the text, and the same text is reused below.
            owner.tickCount = 0;

            statText = owner.getStatJson();
            EduLog.d("AVStreamTips",statText);
        }

        // Fetches on the non-logging runs, and fetches again when the logged text was empty.
        if (TextUtils.isEmpty(statText)) {
            statText = owner.getStatJson();
        }

        if (owner.eventCallback != null) {
            LiveSdkThreadMgr.getInstance().getUIThreadHandler().post(new StreamStatNotifier(this, statText));
        }
    }
}

/*
 * Opens a fixed URL when a span of text is tapped, launching it with an ACTION_VIEW intent from
 * whichever activity the app runtime reports as current. Before launching, it logs a click report
 * whose module name and event depend on whether that activity is the live classroom or the
 * playback player; other activities send no report.
 */
package com.tencent.k12.module.studygroup.common.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;

public class TextClickSpan extends ClickableSpan {

    private static final String TAG = "TextClickSpan";

    private String url;

    public TextClickSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(@NonNull View widget) {
        LogUtils.d(TAG, "click link");
        Activity currentActivity = AppRunTime.getInstance().getCurrentActivity();
        // With no current activity there is nothing to start the intent from, so the click does
        // nothing and no report is sent.
        if (currentActivity == null) {
            return;
        }
        if (currentActivity instanceof ClassroomActivity) {
            Report.k12Builder().setModuleName("classroom")
                    .setAction(Report.Action.CLICK).setTarget("link").submit("classroom_click_link");
        } else if (currentActivity instanceof TXVideoPlayerLiveActivity) {
            Report.k12Builder().setModuleName("play-back")
                    .setAction(Report.Action.CLICK).setTarget("link").submit("video_click_link");
        }

        // Any exception from parsing or starting the intent, such as no app handling the URL, is
        // printed and swallowed rather than thrown out of the click.
        try {
            Intent serviceAgreement = new Intent(Intent.ACTION_VIEW);
            serviceAgreement.setData(Uri.parse(url));
            currentActivity.startActivity(serviceAgreement);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Click listener that opens the study report page for the current lesson list response. It prefers
 * the report address sent by the server, with a startTime query parameter appended. Otherwise it
 * formats an address on the client from the encrypted user id, the course id and the current time.
 * Nothing happens while no response is stored.
 */
package com.tencent.k12.module.courselesson;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;

/**
 * 打开学习报告页面：优先使用服务器下发的地址，否则由客户端拼接
 */
class StudyReportUrlClickListener implements View.OnClickListener {

    final CourseLessonActivity activity;

    StudyReportUrlClickListener(CourseLessonActivity courseLessonActivity) {
        this.activity = courseLessonActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.courseLessonListRsp != null) {
            String url = "";
            // The server address is used only when the field is set and non-empty.
            if (this.activity.courseLessonListRsp.string_study_report_url.has() && !TextUtils.isEmpty(this.activity.courseLessonListRsp.string_study_report_url.get())) {
                Uri reportUri = Uri.parse(this.activity.courseLessonListRsp.string_study_report_url.get());
                if (reportUri != null) {
                    Uri.Builder builder = reportUri.buildUpon();
                    if (builder != null) {
                        // Appends the current time in milliseconds as startTime, so an address
                        // ending in ?a=1 becomes ?a=1&startTime= followed by that time.
                        builder.appendQueryParameter("startTime", String.valueOf(KernelUtil.currentTimeMillis()));
                        Uri builtUri = builder.build();
                        if (builtUri != null) {
                            url = builtUri.toString();
                        }
                        LogUtils.i("CourseLessonActivity", "server make url = %s", url);
                    }
                }
            }
            // Reached when the server address is missing or empty, or could not be built.
            if (TextUtils.isEmpty(url)) {
                LogUtils.i("CourseLessonActivity", "client make url");
                url = String.format("https://reports.example/study_report.html?_bid=2379&overlay=1&uid=%s&course_id=%s&startTime=%s", String.valueOf(this.activity.courseLessonListRsp.string_encrypted_uid.get()), String.valueOf(this.activity.courseLessonListRsp.uint32_course_id.get()), String.valueOf(KernelUtil.currentTimeMillis()));
            }
            LogUtils.i("CourseLessonActivity", "open url = %s", url);
            LocalUri.openPage(url);
        }
    }
}

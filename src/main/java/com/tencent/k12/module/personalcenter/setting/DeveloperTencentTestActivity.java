/*
 * Provides a manual test launcher that opens app pages from ids or a URL typed by the user.
 * onCreate fills the lesson id and abstract id fields from values saved in the user DB.
 * onButtonClicked saves the lesson id text, parses it, and picks a page according to which view
 * was clicked. Cases that need a lesson id return after opening a page. When the parsed id is 0
 * they break out to a shared toast.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.k12.module.webapi.WebOpenUrlActivity;

/**
 * 用来测试的Activity，输入参数后打开常用页面，并将输入框对应的值保存到用户db
 */
public class DeveloperTencentTestActivity extends CommonActionBarActivity {
    private TextView lessonIdView;
    private TextView abstractIdView;
    private EditText webviewUrlEdit;

    public static void startActivity() {
        // Like the other developer screen, this starts from the activity AppRunTime reports as
        // current.
        Intent intent = new Intent(AppRunTime.getInstance().getCurrentActivity(), com.tencent.k12.module.personalcenter.setting.DeveloperTencentTestActivity.class);
        AppRunTime.getInstance().getCurrentActivity().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonActionBar cab = new CommonActionBar(this);
        cab.setTitle("打开页面助手");
        setActionBar(cab);
        setContentView(R.layout.activity_developer_tencent_test);
        lessonIdView = (TextView) findViewById(R.id.lessonid);
        abstractIdView = (TextView) findViewById(R.id.absturctid);
        webviewUrlEdit = findViewById(R.id.webview_url_edt);
        // 读取数据库里面的值，并赋值到输入框
        String absText = UserDB.readValue("develop_absText_text");
        String lessonid = UserDB.readValue("develop_lesson_text");
        if (!TextUtils.isEmpty(absText))
            abstractIdView.setText(absText);
        if (!TextUtils.isEmpty(lessonid))
            lessonIdView.setText(lessonid);
    }

    public void onButtonClicked(View v) {
        // 将输入框的值读出，并保存到用户db
        String text = String.valueOf(lessonIdView.getText());
        UserDB.writeValueAsync(null, "develop_lesson_text", text);
        // Empty or non-numeric text parses to 0, which the cases below treat as no id; for example
        // "abc" gives 0 and ends at the toast.
        long lessonId = Utils.parseLong(text, 0);
        switch (v.getId()) {
            case R.id.range: {
                if (lessonId != 0) {
                    // The %d in the page string is filled with lessonId.
                    LocalUri.openPage("react?modulename=review&lessonid=%d", lessonId);
                    return;
                }

                break;
            }
            case R.id.replay: {
                if (lessonId != 0) {
                    LocalUri.openPage("recordvideo?lessonid=%d", lessonId);
                    return;
                }

                break;
            }
            case R.id.live: {
                if (lessonId != 0) {
                    LocalUri.openPage("livecourse?lessonid=%d", lessonId);
                    return;
                }
                break;
            }
            case R.id.order: {
                // This page needs no id, so it opens even when the lesson field is empty.
                LocalUri.openPage("react?modulename=order");
                return;
            }
            case R.id.details: {
                if (lessonId != 0) {
                    // The fetch result goes to a callback object, so any page opening happens
                    // later, outside this method.
                    CourseLessonMgr.getFetchedLessionByID(lessonId, new SingleLessonFetchCallback(this));
                    return;
                }
                break;
            }
            case R.id.detailsInCourseID: {
                if (lessonId != 0) {
                    // The lesson id is appended as the course_id parameter, so this button treats
                    // the lesson field as a course id.
                    LocalUri.openPage("https://edu.example/course.html?overlay=1&_bid=2379&course_id=" + lessonId);
                    return;
                }
                break;
            }
            case R.id.reference: {
                if (lessonId != 0) {
                    LocalUri.openPage("referencepreview?lessonid=%d", lessonId);
                    return;
                }
                break;
            }
            // The abstract id is saved and parsed only here. There is no zero check, so empty
            // input opens the page with id 0.
            case R.id.absturct_live: {
                String text_abstractId = String.valueOf(abstractIdView.getText());
                UserDB.writeValueAsync(null, "develop_absText_text", text_abstractId);
                long abstractId = Utils.parseLong(text_abstractId, 0);
                LocalUri.openPage("livecourse?abstractid=%d", abstractId);
                return;
            }
            case R.id.feedback: {
                LocalUri.openPage("feedback");
                return;
            }
            case R.id.webview_btn: {
                // Surrounding whitespace is trimmed first, so input made only of spaces counts as
                // empty.
                String url = webviewUrlEdit.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    // An empty URL shows its own prompt and returns before the shared lesson id
                    // toast.
                    MiscUtils.showToast("请先输入url");
                    return;
                }

                WebOpenUrlActivity.startWebOpenUrlActivity(this, url);
                return;
            }
        }
        // Reached when a case that needs a lesson id breaks because the id parsed to 0, or when
        // the clicked view matches no case.
        MiscUtils.showToast("请先输入lessonid！");
    }
}

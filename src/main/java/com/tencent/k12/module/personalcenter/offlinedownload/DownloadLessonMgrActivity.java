/*
 * Screen listing the downloaded lessons of one course, with the same action bar, delete,
 * select-all and bottom-bar wiring as the course screen but using Lesson listener classes. The
 * course and term ids come from the "courseid" and "termid" string extras of the launching intent
 * and are handed to DownloadLessonView.init. onResume asks the lesson view to refresh and sends an
 * exposure report, and onDestroy calls uninit.
 */
package com.tencent.k12.module.personalcenter.offlinedownload;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.personalcenter.offlinedownload.view.DownloadLessonView;

public class DownloadLessonMgrActivity extends CommonActionBarActivity {
    CommonActionBar actionBar;
    DownloadLessonView lessonView;
    View emptyView;
    TextView deleteButton;
    View bottomBar;
    TextView selectAllButton;
    /**
     * Both stay 0 until setupPage parses the intent extras.
     */
    private int courseId, termId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_lesson_mgr);
        setupPage();
    }

    @Override
    protected void onResume() {
        super.onResume();

        lessonView.notifyDataChange();

        Report.reportk12("download_second_page", "download", Report.Action.EXPOSURE, -1,
                "second_all", null, null, 0L);
    }

    private void setupPage() {
        setupActionBar();

        Intent intent = getIntent();
        String strCourseId = intent.getStringExtra("courseid");
        String strTermId = intent.getStringExtra("termid");
        // An absent extra yields null here, which goes to Utils.parseInt with 0 as its second
        // argument.
        courseId = Utils.parseInt(strCourseId, 0);
        termId = Utils.parseInt(strTermId, 0);

        // Runs after the ids are parsed because setupViews passes them to lessonView.init; called
        // earlier, init would receive the default 0 and 0.
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made by lessonView.init in setupViews.
        lessonView.uninit();
    }

    private void setupActionBar() {
        actionBar = new CommonActionBar(this);
        actionBar.setTitle("我的下载");
        setActionBar(actionBar);
        actionBar.setRightTitle("编辑");
        actionBar.getRightTitleView().setOnClickListener(new LessonEditClickListener(DownloadLessonMgrActivity.this));
        actionBar.setRightTitleColor(getBaseContext().getResources().getColor(R.color.edu_common_text_blue_color));
        actionBar.setLeftImageView(R.drawable.actionbar_arrow);
        actionBar.setLeftClickedListener(new LessonBackClickListener(DownloadLessonMgrActivity.this));
    }

    private void setupViews() {
        lessonView = (DownloadLessonView) findViewById(R.id.download_lesson_list_container);
        emptyView = findViewById(R.id.empty_view);
        deleteButton = (TextView) findViewById(R.id.tv_delete);
        deleteButton.setOnClickListener(new LessonDeleteClickListener(DownloadLessonMgrActivity.this));

        // The view is initialised before its callback is attached, so the callback only sees
        // changes made after this point.
        lessonView.init(courseId, termId);
        lessonView.setItemStateChangeCallBack(new LessonItemStateCallback(DownloadLessonMgrActivity.this));

        bottomBar = findViewById(R.id.edit_container);
        selectAllButton = (TextView) findViewById(R.id.tv_select_all);
        selectAllButton.setOnClickListener(new LessonSelectAllClickListener(DownloadLessonMgrActivity.this));
    }
}

/*
 * Screen listing downloaded courses, built from activity_download_mgr with a CommonActionBar that
 * has an edit title on the right and a back arrow on the left. setupContent finds the
 * DownloadCourseView, delete button, bottom bar and select-all button, and wires each to a
 * listener object constructed with this activity. The fields are package-private, so those
 * same-package listener classes can reach them. onCreate builds the views once, onResume rebuilds
 * the list and sends an exposure report, and onDestroy unregisters the list view.
 */
package com.tencent.k12.module.personalcenter.offlinedownload;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.personalcenter.offlinedownload.view.DownloadCourseView;

public class DownloadCourseMgrActivity extends CommonActionBarActivity {
    CommonActionBar actionBar;
    
    DownloadCourseView courseView;
    View emptyView;
    
    TextView deleteButton;
    
    View bottomBar;
    TextView selectAllButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_mgr);
        setupViews();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // notifyDataChange posts a rebuild to the UI thread, so coming back to this screen reloads
        // the groups from DownloadWrapper.
        courseView.notifyDataChange();
        
        Report.reportk12("download_first_page", "download", Report.Action.EXPOSURE, -1, "all",
                null, null, 0L);
    }
    
    private void setupViews() {
        setupActionBar();
        setupContent();
    }
    
    private void setupActionBar() {
        actionBar = new CommonActionBar(this);
        actionBar.setTitle("我的下载");
        setActionBar(actionBar);
        actionBar.setRightTitle("编辑");
        actionBar.getRightTitleView().setOnClickListener(new CourseEditClickListener(DownloadCourseMgrActivity.this));
        actionBar.setRightTitleColor(getBaseContext().getResources().getColor(R.color.edu_common_text_blue_color));
        actionBar.setLeftImageView(R.drawable.actionbar_arrow);
        actionBar.setLeftClickedListener(new CourseBackClickListener(DownloadCourseMgrActivity.this));
    }

    private void setupContent() {
        // The cast needs the element with this id in the layout to be a DownloadCourseView, or a
        // ClassCastException is thrown here.
        courseView = (DownloadCourseView) findViewById(R.id.download_course_list_container);
        emptyView = findViewById(R.id.empty_view);
        deleteButton = (TextView) findViewById(R.id.tv_delete);
        deleteButton.setOnClickListener(new CourseDeleteClickListener(DownloadCourseMgrActivity.this));
        
        // The list view registers its observers in init, so init must run before onResume calls
        // notifyDataChange, and it is paired with uninit in onDestroy.
        courseView.init(0, 0L);
        courseView.setItemStateChangeCallBack(new CourseItemStateCallback(DownloadCourseMgrActivity.this));

        bottomBar = findViewById(R.id.edit_container);
        selectAllButton = (TextView) findViewById(R.id.tv_select_all);
        selectAllButton.setOnClickListener(new CourseSelectAllClickListener(DownloadCourseMgrActivity.this));
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the EventMgr observer and DownloadWrapper listener added by init, so neither
        // keeps a reference to the destroyed view.
        courseView.uninit();
    }
}

/*
 * Shows the page for reporting harmful content. It inflates the layout, wires the phone and email
 * text views to one shared click listener, installs an action bar with a title and back icon, and
 * records a page-view event on each creation.
 */
package com.tencent.k12.module.personalcenter.setting.reportbadinformation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.kernel.report.EventReport;

/**
 * 举报不良信息页面
 **/

public class ReportBadInformationActivity extends CommonActionBarActivity {
    private TextView phoneTextView;
    private TextView emailTextView;
    /**
     * One listener instance serves both text views and tells them apart by view id. It is built
     * during field initialisation, before onCreate runs, and keeps a reference to this activity.
     */
    private View.OnClickListener clickListener = new ReportBadInformationClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, since findViewById only finds views inside it.
        setContentView(R.layout.activity_report_bad_information);
        bindViews();
        setupActionBar();
        EventReport.PageViewBuilder().init("unhealthy_information_inform", true).report();
    }

    /*
    * 绑定Views
    * **/
    private void bindViews() {
        phoneTextView = (TextView) findViewById(R.id.textViewReportBadInformationPhone);
        emailTextView = (TextView) findViewById(R.id.textViewReportBadInformationEmail);
        phoneTextView.setOnClickListener(clickListener);
        emailTextView.setOnClickListener(clickListener);
    }

    /*
    * 设置Actionbar
    * */
    private void setupActionBar() {
        CommonActionBar actionBar = new CommonActionBar(this);
        actionBar.setTitle(getResources().getString(R.string.setting_report_bad_information_title));
        actionBar.setLeftImageView(R.drawable.commonactionbar_back);
        setActionBar(actionBar);
    }

}

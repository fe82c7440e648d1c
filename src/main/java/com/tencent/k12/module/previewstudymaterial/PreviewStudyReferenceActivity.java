/*
 * Shows a lesson's study reference in a web view, with a "more" popup that offers going back and
 * downloading the material. onCreate builds the action bar, sets the layout, reads lessonid and
 * taskid from the intent, and hands the lesson lookup to LessonFetchCallback. initWebView loads
 * whatever url holds, so url must be set before it runs. The popup shows the state of the download
 * task found by courseId plus taskId through DownloadWrapper. onDestroy removes
 * downloadStateListener under courseId and courseType, so those fields must still hold the values
 * it was registered with.
 */
package com.tencent.k12.module.previewstudymaterial;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.edu.download.task.MaterialDownloadTask;
import com.tencent.edu.webview.plugin.WebViewPluginEngine;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.SystemBarTintManager;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.commonview.widget.RoundProgressBtn;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.k12.module.download.DownloadHelper;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.k12.module.webapi.CourseWebView;
import com.tencent.pblessoninfo.PbLessonInfo.CourseReference;
import com.tencent.pblessoninfo.PbLessonInfo.LessonInfo;
import com.tencent.smtt.sdk.WebSettings;

/**
 * 预览学习资料Web
 */

public class PreviewStudyReferenceActivity extends CommonActionBarActivity {

    private static final String logTag = "PreviewStudyMaterialsWebActivity";
    private CommonActionBar actionBar = null;
    CourseWebView webView;
    String url;
    /**
     * Paired with courseId to look up the reference download task, both in the popup and in
     * openLocalMaterials.
     */
    long taskId;
    int courseId;
    int courseType;
    private long lessonId;
    /**
     * Passed with courseReference to DownloadHelper by startDownLoad; nothing in onCreate assigns
     * either field.
     */
    LessonInfo lessonInfo;
    CourseReference courseReference;
    PopupWindow popupWindow;
    private RoundProgressBtn progressBtn;
    TextView stateText;

    private SystemBarTintManager tintManager;

    /**
     * Holds this activity; onDestroy removes it from DownloadWrapper.
     */
    DownloadWrapper.ICourseDownloadStateChangeListener downloadStateListener = new DownloadStateListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the custom action bar is in place before the layout is
        // inflated.
        initActionBar();
        setContentView(R.layout.commonwebview_activity);
        loadLessonFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownloadWrapper.getInstance().removeStateChangeListener(courseId, courseType, downloadStateListener);
    }

    private void loadLessonFromIntent() {
        Intent intent = getIntent();
        try {
            // A missing or unparsable extra falls back to 0; the empty catch also leaves both
            // fields at 0 if parsing throws.
            lessonId = (Utils.parseLong(intent.getStringExtra("lessonid"), 0));
            taskId = (Utils.parseLong(intent.getStringExtra("taskid"), 0));
        } catch (Throwable t) {

        }
        // A lessonId of 0 means the intent lacked a usable id; the toast is shown and the activity
        // stays open without loading anything.
        if (lessonId == 0) {
            MiscUtils.showToast("无法预览,参数不完整");
            return;
        }
        CourseLessonMgr.getFetchedLessionByID(lessonId, new LessonFetchCallback(this));
    }

    private void initActionBar() {
        actionBar = new CommonActionBar(this);
        setActionBar(actionBar);
        actionBar.setTitle("讲义");
        actionBar.setLeftImageView(R.drawable.global_back_icon);
        actionBar.setRightTitle("更多");
        actionBar.setRightClickedListener(new RightClickListener(this));
    }

    /**
     * Acts as a toggle: a call while the popup is showing dismisses it and clears the field, and
     * the next call builds a fresh popup.
     */
    final void showMorePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            return;
        }
        // Without an action bar there is no anchor, so any stale popup is dropped and nothing is
        // shown.
        if (actionBar == null) {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            return;
        }
        View view = View.inflate(this, R.layout.study_material_popwindow, null);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setFocusableInTouchMode(true);
        // A non-null background together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        LinearLayout backToDetailLayout = (LinearLayout) view.findViewById(R.id.back_to_video_layout);
        LinearLayout downloadLayout = (LinearLayout) view.findViewById(R.id.download_layout);
        stateText = (TextView) downloadLayout.findViewById(R.id.state_text);
        progressBtn = (RoundProgressBtn) downloadLayout.findViewById(R.id.progress_btn);
        // Must run after stateText and popupWindow are assigned, because refreshDownloadState does
        // nothing while either is null.
        refreshDownloadState();
        backToDetailLayout.setOnClickListener(clickListener);
        downloadLayout.setOnClickListener(clickListener);
        int h = actionBar.getContentView().getMeasuredHeight();
        popupWindow.showAsDropDown(actionBar.getRightTitleView(), 0, 0);
    }

    /**
     * Maps the task state to the label: 3 shows "open locally" with a 24 dp open-file icon and a
     * 12 dp left margin, 0 or 1 shows "downloading", and any other state or a missing task shows
     * "download".
     */
    final void refreshDownloadState() {
        if (stateText != null && popupWindow != null) {
            MaterialDownloadTask task = DownloadWrapper.getInstance().getReferenceTaskByCourseIdAndTaskId(courseId, taskId);
            if (task != null) {
                int state = DownloadWrapper.getInstance().getTaskState(task);
                progressBtn.setState(state);
                progressBtn.setPercentage(100, DownloadWrapper.getInstance().getTaskProgress(task));
                if (state == 3) {
                    stateText.setText("本地打开");
                    progressBtn.setBackgroundResource(R.drawable.open_local_file);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dp2px(24), Utils.dp2px(24));
                    layoutParams.leftMargin = Utils.dp2px(12.0f);
                    progressBtn.setLayoutParams(layoutParams);
                } else if (state == 0
                        || state == 1) {
                    stateText.setText("下载中");
                } else {
                    stateText.setText("下载");
                }
            } else {
                stateText.setText("下载");
            }
        }
    }

    /**
     * Plugins are registered and the WebViewClient is set before loadUrl, so the first page load
     * already goes through PreviewWebViewClient.
     */
    final void initWebView() {
        webView = (CourseWebView) findViewById(R.id.course_webview);
        final WebViewPluginEngine pluginEngine = new WebViewPluginEngine(webView, this, getApplicationContext());
        pluginEngine.RegistPlugins(Utils.getWebCommonWebPluginList());
        webView.setPluginEngine(pluginEngine);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(true); //支持缩放，默认为true。
        webSettings.setDisplayZoomControls(false);
        webView.setWebViewClient(new PreviewWebViewClient(this));
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void goBackOrFinish() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private View.OnClickListener clickListener = new ViewClickListener(this);

    /**
     * Looks up the same task as refreshDownloadState and passes it straight to
     * DownloadWrapper.openLocalFile.
     */
    public void openLocalMaterials() {
        MaterialDownloadTask task = DownloadWrapper.getInstance().getReferenceTaskByCourseIdAndTaskId(
                courseId, taskId);
        DownloadWrapper.getInstance().openLocalFile(task);
    }

    public void startDownLoad() {
        DownloadHelper.startOrPauseDownloadReference(lessonInfo, courseReference);
    }

    @Override
    public void onResume() {
        // webView is null until initWebView runs, so a resume before that skips the notice.
        super.onResume();
        if (webView != null) {
            webView.noticeActivityResume();
        }
    }

    /**
     * Returns -1 when no task exists for courseId and taskId, otherwise the wrapper's state code,
     * the same codes that refreshDownloadState maps to labels.
     */
    public int getDownloadState() {
        int downloadState = -1;
        MaterialDownloadTask task = DownloadWrapper.getInstance().getReferenceTaskByCourseIdAndTaskId(courseId, taskId);
        if (task != null) {
            downloadState = DownloadWrapper.getInstance().getTaskState(task);
        }
        return downloadState;
    }
}

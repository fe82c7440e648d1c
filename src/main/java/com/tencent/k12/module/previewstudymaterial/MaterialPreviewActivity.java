/*
 * Shows a lesson's study materials as swipeable pages, one per course reference, with optional
 * tabs above the pager and download controls in the title bar. onCreate binds the views and then
 * loads the lesson whose id arrives as an intent string extra; with no usable lesson id it shows a
 * toast and stops. The lesson is fetched asynchronously through a LessonFetchCallback. setupTabs
 * later turns referenceList into tabs and MaterialPreviewFragment pages, and updateButtons adds up
 * the download task state of every reference to choose between the download button, the progress
 * ring and the share button. The download state listener is removed in onDestroy using the same
 * lessonType and taskType keys.
 */
package com.tencent.k12.module.previewstudymaterial;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.k12.module.download.DownloadHelper;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.ArrayList;
import java.util.List;

public class MaterialPreviewActivity extends CommonActionBarActivity implements View.OnClickListener {

    private final static String TAG = "MaterialPreviewActivity";


    /**
     * This layout wraps the tab switcher and is hidden when there is only one material.
     */
    private RelativeLayout switchLayout; // 标题下面的tab divide层
    MaterialPreviewTabSwitcher tabSwitcher;
    ViewPager viewPager;

    /**
     * Exactly one of the download button, share button and progress ring is visible at a time;
     * updateButtons decides which.
     */
    private ImageView downloadButton;
    private ImageView shareButton;
    private DownloadProgressView progressView;

    /**
     * These counters and byte totals are a snapshot that countTaskStates rebuilds from scratch on
     * every updateButtons call.
     */
    private int downloadingNum;
    private int downloadedNum;
    private int downloadedSize;
    private int pausedNum;
    private int totalSize;


    private long lessonId; // 课时ID
    long taskId; // 当前要预览的资料的资料下载任务ID
    int fileId; // 当前要预览的资料的资料文件ID
    // 资料的原始拉取方式的lessoninfo
    PbLessonInfo.LessonInfo lessonInfo;
    // 资料下载使用的CourseTask属性
    int lessonType;
    String courseId;
    int taskType;


    // 资料引用列表
    List<PbLessonInfo.CourseReference> referenceList = new ArrayList<>();
    // 当前显示的资料的index
    int currentIndex;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getSupportActionBar() != null) {
            // The activity hides the shared action bar because the layout provides its own back,
            // download and share icons.
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_materials_preview);

        initViews();
        // Views must be bound before the lesson loads, because setupTabs and updateButtons write
        // to them.
        loadLesson();
    }

    @Override
    protected void onStart() {
        super.onStart();
        checkStoragePermission(this);
    }

    private void initViews() {
        findViewById(R.id.title_back_img).setOnClickListener(this);
        downloadButton = (ImageView) findViewById(R.id.title_download_img);
        downloadButton.setOnClickListener(this);
        shareButton = (ImageView) findViewById(R.id.title_share_img);
        shareButton.setOnClickListener(this);
        progressView = (DownloadProgressView) findViewById(R.id.titls_material_download_prgress);
        progressView.setOnClickListener(this);

        switchLayout = (RelativeLayout) findViewById(R.id.study_material_switch_layout);
        tabSwitcher = (MaterialPreviewTabSwitcher) findViewById(R.id.study_material_switch_tab);
        tabSwitcher.setOnTabSwitchedListener(new ActivityTabSwitchListener(this));
        viewPager = (ViewPager) findViewById(R.id.study_material_viewpager);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed with the same lessonType and taskType pair it is keyed by; if
        // those change after registration, removal would look under a different key.
        DownloadWrapper.getInstance().removeStateChangeListener(
                lessonType, taskType, stateChangeListener);
    }

    private void loadLesson() {
        Intent intent = getIntent();
        // A parse failure is printed and leaves the remaining ids at their field default of 0,
        // which the lessonId check below then catches.
        try {
            lessonId = Utils.parseLong(IntentUtils.safeGetStringFromIntent("lessonid", intent), 0L);
            taskId = Utils.parseLong(IntentUtils.safeGetStringFromIntent("taskid", intent), 0L);
            fileId = Utils.parseInt(IntentUtils.safeGetStringFromIntent("fileid", intent), 0);
            EduLog.i(TAG, "mLessonId:" + lessonId + ",mTaskId:" + taskId + ",mFileId:" + fileId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // A missing or unparseable lesson id means nothing can be fetched, so the user gets a
        // toast and the screen stays empty.
        if (lessonId == 0) {
            MiscUtils.showToast("无法预览,参数不完整");
            return;
        }
        CourseLessonMgr.getFetchedLessionByID(lessonId, new LessonFetchCallback(this));
    }

    final void setupTabs() {
        // With no references there is nothing to page through, so the user is asked to retry and
        // no adapter is set.
        if (referenceList.size() == 0) {
            EduLog.i(TAG, "mReferenceList.size=0");
            MiscUtils.showToast("无法预览，请重试");
            return;
        }
        // 更新下载按钮显示
        updateButtons();
        // init pager and tab switcher
        List<Fragment> fragments = new ArrayList<>();
        for (PbLessonInfo.CourseReference reference : referenceList) {
            String previewUrl = reference.string_file_preview_url.get();
            String downloadUrl = reference.string_file_url.get();
            int fileId = reference.uint32_file_id.get();
            // A reference whose te_type is 1 gets the lead-teacher title and starts selected;
            // every other value gets the assistant-teacher title and starts unselected.
            if (reference.te_type.get() == 1) {
                tabSwitcher.addTab("主讲老师", true);
            } else {
                tabSwitcher.addTab("辅导老师", false);
            }
            // Each page gets the preview URL for web display plus the download URL and file id it
            // needs to find a finished local copy.
            Fragment fragment = MaterialPreviewFragment.newInstance(previewUrl, downloadUrl, fileId);
            fragments.add(fragment);
        }
        // With a single material the tab strip would hold one tab, so the whole switch layout is
        // removed from the layout.
        if (fragments.size() == 1) {
            switchLayout.setVisibility(View.GONE);
        } else {
            switchLayout.setVisibility(View.VISIBLE);
        }
        MaterialPagerAdapter adapter = new MaterialPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_download_img:
                toggleDownloadAll();
                break;
            case R.id.title_share_img:
                shareCurrentFile();
                break;
            // Tapping the progress ring does the same as the download icon, so a running or paused
            // batch is toggled from the ring.
            case R.id.titls_material_download_prgress:
                toggleDownloadAll();
                break;
        }
    }


    private void shareCurrentFile() {
        // Guards against currentIndex pointing past the list, for example before any references
        // have loaded.
        if (currentIndex >= referenceList.size()) {
            EduLog.i(TAG, "index error");
            return;
        }
        PbLessonInfo.CourseReference reference = referenceList.get(currentIndex);
        // The task is looked up by download URL plus file id, the same key countTaskStates and the
        // fragment use.
        DownloadTaskInfo downloadTask = DownloadWrapper.getInstance().getMaterialTaskByUrlAndFileId(
                reference.string_file_url.get(), reference.uint32_file_id.get());
        EduLog.i(TAG, "share.item:" + currentIndex + ",file:" + downloadTask.getMaterialFileName());
        DownloadWrapper.getInstance().openLocalFile(downloadTask);
    }


    private void toggleDownloadAll() {
        for (PbLessonInfo.CourseReference reference : referenceList) {
            // Each reference is toggled on its own, so whether a given task starts or pauses
            // depends on its own current state.
            DownloadHelper.startOrPauseMaterialTaskOne(lessonInfo, reference);
        }
    }

    final void updateButtons() {
        // Branches are checked in priority order: all downloaded, then any downloading, then all
        // paused, otherwise idle; with three references where one is done and two are paused, none
        // of the first three match and the download button is shown.
        countTaskStates();
        // 设置下载按钮选中还是未选中
        if (downloadedNum == referenceList.size()) {
            // When every reference is downloaded, only sharing makes sense; an empty list also
            // lands here, because 0 equals 0.
            shareButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
        } else if (downloadingNum > 0) {
            // A single task that is running or waiting is enough to show the ring in downloading
            // mode, whatever state the others are in.
            shareButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            progressView.setDownloadState(DownloadProgressView.STATE_DOWNLOADING);
            int progress = 0;
            if (totalSize != 0) {
                // Multiplying by 100L makes the product a long, so large byte counts do not
                // overflow int before the division; 30 of 120 downloaded bytes gives 25 percent.
                progress = (int) (downloadedSize * 100L / totalSize);
            }
            progressView.setProgress(progress);
        } else if (pausedNum == referenceList.size()) {
            // The paused ring is shown only when every reference has a paused task; a mix of
            // paused and missing tasks falls through to the download button.
            shareButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            progressView.setDownloadState(DownloadProgressView.STATE_PAUSED);
            int progress = 0;
            if (totalSize != 0) {
                progress = (int) (downloadedSize * 100L / totalSize);
            }
            progressView.setProgress(progress);
        } else {
            shareButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        }
    }

    private void countTaskStates() {
        // Counters are reset first so repeated calls never add onto a previous snapshot.
        downloadedNum = 0;
        downloadingNum = 0;
        downloadedSize = 0;
        pausedNum = 0;
        totalSize = 0;

        for (PbLessonInfo.CourseReference reference : referenceList) {
            DownloadTaskInfo downloadTask = DownloadWrapper.getInstance().getMaterialTaskByUrlAndFileId(
                            reference.string_file_url.get(), reference.uint32_file_id.get());
            // References without a download task count toward no state or size, so they keep both
            // the all-downloaded and the all-paused branches from matching.
            if (downloadTask != null) {
                totalSize += downloadTask.getTotalSize();
                downloadedSize += downloadTask.getOffsetSize();
                // Task states other than 0 to 3 still add to the byte totals but count toward no
                // state.
                int downloadState = DownloadWrapper.getInstance().getTaskState(downloadTask);
                // 0、1: 下载中或等待下载; 3: 下载完成; 2: 已暂停
                if (downloadState == 0
                        || downloadState == 1) {
                    downloadingNum ++;
                } else if (downloadState == 3) {
                    downloadedNum ++;
                }  else if (downloadState == 2) {
                    pausedNum ++;
                }
            }
        }
        EduLog.i(TAG, "mDownloadedNum:" + downloadedNum + ",mDownloadingNum:" + downloadingNum
                + ",mDownloadedSize:" + downloadedSize + ",mDownloadPauseNum:" + pausedNum + ",mTotalSize:" + totalSize);
    }


    /**
     * Pages come straight from the fragment list built in setupTabs, so page positions line up
     * with referenceList order.
     */
    private class MaterialPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        MaterialPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragments = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Created with the activity instance, so the same object that onDestroy removes is available
     * for the whole lifetime of the activity.
     */
    DownloadWrapper.ICourseDownloadStateChangeListener stateChangeListener = new DownloadStateListener(this);
}

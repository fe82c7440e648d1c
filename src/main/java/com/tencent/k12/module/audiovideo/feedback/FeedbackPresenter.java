/*
 * Presenter that owns the feedback dialog and handles its commits. Shortly after construction it
 * reads a rate limit and a choice list from remote config on a worker thread. showFeedbackDialog
 * builds the dialog lazily, applies any loaded choices and registers itself as the callback. A
 * commit closes the dialog, then either reports the feedback and uploads logs or, when throttled,
 * only shows a success toast. onDestroy uploads logs once more if anything was reported.
 */
package com.tencent.k12.module.audiovideo.feedback;

import android.text.TextUtils;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.csc.CSCMgr;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.log.LogMgr;
import com.tencent.k12.module.log.fulllink.FullLinkLogReportMgr;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * 反馈对话框 Presenter层
 */
public class FeedbackPresenter implements FeedbackDialog.IFeedbackDialogCallback {

    private static final String TAG = "FeedbackPresenter";

    private IFeedbackView view;
    private FeedbackDialog dialog;

    /**
     * Milliseconds between accepted commits of the same title; it is 60 seconds until the config
     * value arrives.
     */
    private long limitingFrequency = 60_000;
    // 反馈选项
    private List<String> feedbackChoices = new ArrayList<>();
    private long lastCommitTime = 0;
    private String lastTitle = "";
    /**
     * Set after a report and log upload so that onDestroy uploads the logs again.
     */
    public boolean uploadPending = false;

    public FeedbackPresenter(IFeedbackView view){
        this.view = view;

        init();
    }

    private void init() {
        // Runs 100 ms later on a worker thread, so config reads stay off the caller's thread.
        ThreadMgr.postToSubThread(() -> loadCscConfig(), 100L);
    }

    /**
     * 获取CSC配置
     */
    private void loadCscConfig() {
        try {
            limitingFrequency = CSCMgr.getInstance().queryLong("feedback", "limiting_frequency");

            LogUtils.d(TAG, "initCsc mLimitingFrequency = " + limitingFrequency);

            String feedbackChoicesJson = CSCMgr.getInstance().queryString("feedback", "feedback_choices");

            LogUtils.d(TAG, "initCsc feedbackChoicesJson = " + feedbackChoicesJson);

            // When no choices are configured the default list stays. Any exception, such as
            // malformed JSON, is only logged, and limitingFrequency keeps whatever was read before
            // the failure.
            if(TextUtils.isEmpty(feedbackChoicesJson)) return;

            JSONArray jsonArray = new JSONArray(feedbackChoicesJson);

            for (int i = 0; i < jsonArray.length(); i++){
                feedbackChoices.add(jsonArray.optString(i));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    public void showFeedbackDialog() {

        if(view == null) return;
        if(dialog == null){
            dialog = new FeedbackDialog(view.getContext());
        }
        // An open dialog is closed first, so the show call below starts it again with the current
        // choices.
        if(dialog.isShowing()) dialog.dismiss();

        LogUtils.d(TAG, "mFeedbackChoices.size = " + feedbackChoices.size());

        // Applied only when config supplied choices; otherwise the dialog keeps its built-in list.
        if(!feedbackChoices.isEmpty()) dialog.setChoiceData(feedbackChoices);
        dialog.setFeedbackDialogCallback(this);
        dialog.show();
    }

    /**
     * Releases the view and the dialog. The follow-up log upload runs afterwards, and any
     * exception from it is only logged.
     */
    public void onDestroy() {

        view = null;
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }

        try {

            // 提交过反馈的情况下，退出页面时再上传一次日志
            if(uploadPending){
                uploadLog();
            }
            uploadPending = false;

        }catch (Exception e){
            LogUtils.d(TAG, "onDestroy uploadLog exception, %s", e.getMessage());
        }
    }

    private void dismissDialog(){
        if(dialog != null) {
            dialog.resetView();
            dialog.dismiss();
        }
    }

    @Override
    public void onCommit(String title, String content) {

        long currentTime = System.currentTimeMillis();
        dismissDialog();

        // 防止多次点击产生过多的上报
        if(currentTime - lastCommitTime > limitingFrequency || !TextUtils.equals(lastTitle, title)){

            // The baseline is updated before reporting, so a report that throws still counts
            // toward the throttle.
            lastCommitTime = currentTime;
            lastTitle = title;

            try {


                reportFeedback(title, content);

                uploadLog();

                // Reached only if both calls return without throwing.
                uploadPending = true;

            } catch (Exception e) {
                LogUtils.e(TAG, e.toString());
            }

        }else { // 内容相同频率过高的上报不处理
            // Filtered commits still show a success toast, so repeated taps look accepted.
            MiscUtils.showToast("提交成功");
            LogUtils.d(TAG, "filter feedback commit content = " + content);
        }
    }

    private void uploadLog() {

        LogMgr.getInstance().uploadLogNow(new UploadLogCallback(this));
    }

    /**
     * Builds one monitoring event with the title, content, exam id, teacher uin and a local
     * timestamp in yyyy-MM-dd HH:mm:ss. Course, lesson, term and group room ids are added when
     * room info exists. Once the view is gone it returns without reporting.
     */
    private void reportFeedback(String title, String content) {
        if(view == null) return;

        EduSession.RequestInfo requestInfo = view.getClassRoomInfo();

        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("event_name", "live_room_feed_back");
        dataMap.put("title", title);
        dataMap.put("content", content);
        if(requestInfo != null){
            dataMap.put("courseId", requestInfo.courseId);
            dataMap.put("lessonId", requestInfo.lessonId);
            dataMap.put("termId", requestInfo.termId);
            dataMap.put("groupRoomId", requestInfo.groupRoomId);
        }
        dataMap.put("examId", view.getExamId());
        dataMap.put("teacherUin", view.getTeacherUin());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        String date = formatter.format(new Date());
        dataMap.put("feedbackTime", date);

        FullLinkLogReportMgr.getInstance().reportMonitor(dataMap);
    }
}

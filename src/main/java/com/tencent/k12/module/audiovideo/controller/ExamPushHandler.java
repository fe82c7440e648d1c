/*
 * Handles each live exam push. It records the ExamInfo as the controller's current exam, stops at
 * anything not in practice mode 0, and then routes by subCmd, where 1 opens, 2 closes and 3 shows
 * answers. When the exam qualifies for Cocos (the pull checks plus a matching term id), these act
 * on the Cocos scene, on the shared ExamDataMgr.ready and ExamController.submitted flags, and on
 * the microphone grant observer. Otherwise they act on the web view through showExam, closeWebWiew
 * and a showExamAnswer JS event.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.text.TextUtils;
import android.view.View;

import com.tencent.k12.cocos.CocosEntrance;
import com.tencent.k12.cocos.processbridge.MainProcessBridge;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.permission.PermissionManager;
import com.tencent.k12.common.permission.PermissionsDispatcher;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.session.ExamInfoUtils;
import com.tencent.k12.module.studygroup.group.view.preEnter.PermissionApplyHelper;
import com.tencent.k12.module.txvideoplayer.classlive.exam.ExamPushObserver;

import org.json.JSONObject;

/**
 * 收到 Push 的消息，进行各种类型的处理
 */
class ExamPushHandler implements ExamPushObserver.ExamPushListener {

    final ExamController controller;

    ExamPushHandler(final ExamController controller) {
        this.controller = controller;
    }

    @Override
    public void onExamPush(final ExamInfoUtils.ExamInfo newExamInfo) {
        if (newExamInfo != null) {
            // curExamInfo is replaced before the practice-mode check, so even a push that returns
            // early becomes the current exam that other listeners read.
            this.controller.curExamInfo = newExamInfo;
            if (this.controller.curExamInfo.practiceMode != 0) {
                LogUtils.d("ExamController", "mPracticeMode != 0，非大班答题模式，走互动pk");
                return;
            }
            LogUtils.d("ExamController", "收到课中练习push %s", this.controller.curExamInfo.subCmd);
            // Without requestInfo the term id is 0, so only pushes carrying term id 0 can match.
            final long mTermID = this.controller.requestInfo == null ? 0L : this.controller.requestInfo.termId;
            final int style = this.controller.parseQuestionStyle(newExamInfo.extData);
            LogUtils.d("ExamController", "收到课中练习push examInfo.mExtData:" + newExamInfo.extData);
            final int examSupportVersion = this.controller.parseAndroidMinVc(newExamInfo.extData);
            LogUtils.d("ExamController", "收到课中练习push examSupportVersion:" + examSupportVersion + "mAppVersion" + this.controller.roomId + "mIsGrayCocos" + this.controller.grayCocos);
            LogUtils.d("ExamController", "收到课中练习push style:" + style + "  subCmd" + newExamInfo.subCmd);
            // Example: style 4, pageMode 8, roomId 12 against a minimum of 10, practice mode 0, an
            // activity present, a non-empty id, and term 55 against requestInfo term 55 gives
            // true. Style 2, or term 56, gives false and falls to the web-view branches below.
            final boolean canPlayInCocos = style != 1 && style != 2
                    && (this.controller.pageMode == 8 || this.controller.pageMode == 11
                    || (this.controller.pageMode == 0 && this.controller.grayCocos == 1))
                    && this.controller.roomId >= examSupportVersion
                    && newExamInfo.practiceMode == 0
                    && this.controller.activity != null && !TextUtils.isEmpty(newExamInfo.examId)
                    // term id 相等
                    && newExamInfo.termId == mTermID;
            if (canPlayInCocos) {
                ExamDataMgr.pendingCount = ExamPushObserver.currentExamStatus;
                // The default case is listed first but matches only subCmd values other than 1, 2
                // and 3, which do nothing.
                switch (newExamInfo.subCmd) {
                    default:
                        break;
                    case 1:
                        // Only style 7 on pageMode 0 needs the microphone. Every other style opens
                        // at once, with ready set and submitted cleared.
                        if (style != 7 || this.controller.pageMode != 0) {
                            ExamDataMgr.ready = true;
                            ExamController.submitted = false;
                            this.controller.openCocosExam(newExamInfo);
                            break;
                        }
                        // 口语题需要先检查麦克风权限
                        final PermissionApplyHelper permissionApplyHelper = new PermissionApplyHelper(this.controller.activity);
                        // If permission is already held, the spoken exam opens exactly as in the
                        // non-spoken case.
                        if (permissionApplyHelper.checkMicPermissionGenerally()) {
                            ExamDataMgr.ready = true;
                            ExamController.submitted = false;
                            this.controller.openCocosExam(newExamInfo);
                            break;
                        }
                        // The PermissionManager is created once. Each push replaces the grant
                        // listener with one that captures its own ExamInfo.
                        if (this.controller.permissionManager == null) {
                            this.controller.permissionManager = new PermissionManager();
                        }
                        this.controller.permissionManager.unregisterGrantObserver();
                        this.controller.permissionManager.registerGrantObserver(
                                new MicPermissionGrantListener(this, newExamInfo)
                        );
                        LogUtils.i("ExamController", "dev  requestPermissions 申请麦克风权限");
                        // Request code 100 matches the check in MicPermissionGrantListener. On
                        // grant, that listener sets ready, clears submitted and opens the exam it
                        // captured.
                        PermissionsDispatcher.getInstance().requestPermissions(this.controller.activity, PermissionsDispatcher.MICROPHONE_PERMISSIONS, 100, false);
                        break;
                    case 2:
                        // Closing resets both shared flags, tears down the web view and the Cocos
                        // scene, hides the open button, empties lastCocosExamId and unregisters
                        // the grant observer.
                        ExamDataMgr.ready = false;
                        ExamController.submitted = false;
                        this.controller.closeWebWiew();
                        CocosEntrance.closeCocos();
                        if (this.controller.openExamButton != null) {
                            this.controller.openExamButton.setVisibility(View.GONE);
                        }
                        this.controller.lastCocosExamId = "";
                        if (this.controller.permissionManager != null) {
                            this.controller.permissionManager.unregisterGrantObserver();
                        }
                        break;
                    case 3:
                        ExamDataMgr.ready = true;
                        // Setting cocosOpened to true makes the open button bring the Cocos scene
                        // forward instead of the web view.
                        ExamController.cocosOpened = true;
                        LogUtils.i("ExamController", "3 mSubmitState" + ExamController.submitted);
                        try {
                            // Answers go into Cocos only while not yet submitted, and a
                            // backgrounded scene is opened first. Example: total 5 and right 3
                            // become
                            // javascript:window.onShowAnswer({"total_count":5,"right_count":3}).
                            if (!ExamController.submitted) {
                                if (CocosEntrance.isCocosInBackground()) {
                                    LogUtils.d("ExamController", "cocos在后台，打开cocos");
                                    CocosEntrance.openCocos(this.controller.activity);
                                }
                                final JSONObject answerData = new JSONObject();
                                answerData.put("total_count", newExamInfo.totalCount);
                                answerData.put("right_count", newExamInfo.rightCount);
                                MainProcessBridge.CallSubProcess.callCocosMethod(String.format("javascript:window.onShowAnswer(%s)", answerData.toString()));
                            }
                            // The end event fires whenever the web view is not showing, whether or
                            // not answers were sent above.
                            if (!this.controller.webViewShowing && newExamInfo.practiceMode == 0) {
                                EventMgr.getInstance().notify("event_sg_exam_end", newExamInfo.examId);
                            }
                        } catch (Exception e) {
                            // A JSON or bridge failure is logged and skips the rest of the try,
                            // including the end event. The grant observer is still unregistered
                            // below.
                            LogUtils.e("ExamController", "Json Produce Error:" + e.getMessage());
                        }
                        if (this.controller.permissionManager != null) {
                            this.controller.permissionManager.unregisterGrantObserver();
                            break;
                        }
                        break;
                }
            } else if (newExamInfo.subCmd == 2
                    && !TextUtils.isEmpty(newExamInfo.examId)
                    && newExamInfo.termId == mTermID
                    && newExamInfo.examId.equals(this.controller.curExamId)) {
                this.controller.closeWebWiew();
            } else if (newExamInfo.subCmd == 1 && !TextUtils.isEmpty(newExamInfo.examId) && newExamInfo.termId == mTermID) {
                // Clearing cocosOpened routes the open button to the web view for this exam.
                ExamController.cocosOpened = false;
                this.controller.showExam(newExamInfo);
            } else if (newExamInfo.subCmd == 3 && !TextUtils.isEmpty(newExamInfo.examId) && newExamInfo.termId == mTermID) {
                ExamController.cocosOpened = false;
                // The answer event reaches the page only if a web view exists. Its payload carries
                // exam_id, term_id, both counts and ext_data, unlike the counts-only Cocos
                // payload.
                if (this.controller.webView != null) {
                    try {
                        final JSONObject answerData2 = new JSONObject();
                        answerData2.put("exam_id", newExamInfo.examId);
                        answerData2.put("term_id", newExamInfo.termId);
                        answerData2.put("total_count", newExamInfo.totalCount);
                        answerData2.put("right_count", newExamInfo.rightCount);
                        answerData2.put("ext_data", newExamInfo.extData);
                        this.controller.webView.dispatchJsEvent("showExamAnswer", answerData2, null);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                if (!this.controller.webViewShowing && newExamInfo.practiceMode == 0) {
                    EventMgr.getInstance().notify("event_sg_exam_end", newExamInfo.examId);
                }
            }
        }
    }
}

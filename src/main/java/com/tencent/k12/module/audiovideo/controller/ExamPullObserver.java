/*
 * Stores each pulled ExamInfo as the controller's current exam and parses the question style and
 * the minimum supported version from its extData. It then decides whether to open the exam in
 * Cocos or show it in the web view. The Cocos path needs a style other than 1 or 2, a qualifying
 * page mode, a high enough roomId, an activity, a non-empty exam id and practice mode 0. Otherwise
 * the reserved value chooses between closing the web view, showing the exam with answers
 * afterwards, or just showing it.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.permission.PermissionManager;
import com.tencent.k12.common.permission.PermissionsDispatcher;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.session.ExamInfoUtils;
import com.tencent.k12.module.studygroup.group.view.preEnter.PermissionApplyHelper;
import com.tencent.k12.module.txvideoplayer.classlive.exam.CocosReport;
import com.tencent.k12.module.txvideoplayer.classlive.exam.ExamPushObserver;

/**
 * 拉取课中练习的时候代码执行
 */
class ExamPullObserver extends EventObserver {
    final ExamController controller;

    ExamPullObserver(final ExamController controller, final EventObserverHost host) {
        super(host);
        this.controller = controller;
    }

    @Override
    public void onEvent(final String key, final Object value) {
        // Values that are null or not an ExamInfo are ignored.
        if (value != null && value instanceof ExamInfoUtils.ExamInfo) {
            Log.i("ExamController", "exam pull");
            final ExamInfoUtils.ExamInfo examInfo = (ExamInfoUtils.ExamInfo) value;
            this.controller.curExamInfo = examInfo;
            LogUtils.d("ExamController", String.format("examid = %s， status = %d ", examInfo.examId, examInfo.reserved));
            final int style = this.controller.parseQuestionStyle(examInfo.extData);
            LogUtils.d("ExamController", "收到课中练习pull examInfo.mExtData:" + examInfo.extData);
            final int examSupportVersion = this.controller.parseAndroidMinVc(examInfo.extData);
            LogUtils.d("ExamController", "收到课中练习pull examSupportVersion:" + examSupportVersion + "mAppVersion" + this.controller.roomId + "mIsGrayCocos" + this.controller.grayCocos);
            LogUtils.d("ExamController", "收到课中练习pull style:" + style + "  subCmd" + examInfo.subCmd);
            // Example: style 3, pageMode 0 with grayCocos 1, and roomId 10 against a minimum of 8
            // from extData passes. The same exam with grayCocos 0 fails and falls to the web-view
            // branch. Unlike the push path, the term id is not compared here.
            final boolean canPlayInCocos = style != 1 && style != 2 && (this.controller.pageMode == 8 || this.controller.pageMode == 11 || (this.controller.pageMode == 0 && this.controller.grayCocos == 1)) && this.controller.roomId >= examSupportVersion && this.controller.activity != null && !TextUtils.isEmpty(examInfo.examId) && examInfo.practiceMode == 0;
            if (canPlayInCocos) {
                // Copies the push observer's current status into ExamDataMgr before opening, as
                // the push path does.
                ExamDataMgr.pendingCount = ExamPushObserver.currentExamStatus;
                // Style 7 on pageMode 0 is the spoken question that needs the microphone. It is
                // opened only when reserved is 0 and the id is not the literal "0".
                if (style == 7
                        && this.controller.pageMode == 0
                        && examInfo.reserved == 0
                        && !examInfo.examId.equals("0")) {
                    LogUtils.i("ExamController", "dev 口语题 检查麦克风权限");
                    final PermissionApplyHelper permissionApplyHelper = new PermissionApplyHelper(this.controller.activity);
                    if (!permissionApplyHelper.checkMicPermissionGenerally()) {
                        LogUtils.i("ExamController", "dev 口语题 没有麦克风权限");
                        // Each pull replaces the grant listener with one that captures its own exam.
                        if (this.controller.permissionManager == null) {
                            this.controller.permissionManager = new PermissionManager();
                        }
                        this.controller.permissionManager.registerGrantObserver(
                                new PullMicPermissionGrantListener(this, examInfo)
                        );
                        LogUtils.i("ExamController", "dev  requestPermissions 申请麦克风权限");
                        // Request code 100 is the value PullMicPermissionGrantListener matches on,
                        // so a grant of this request opens the captured exam.
                        PermissionsDispatcher.getInstance().requestPermissions(this.controller.activity, PermissionsDispatcher.MICROPHONE_PERMISSIONS, 100, false);
                    } else {
                        CocosReport.reportPullExam(examInfo);
                        this.controller.openCocosExam(examInfo);
                    }
                    // Returning here keeps a style-7 exam from also reaching the general open
                    // check below.
                    return;
                }
                if (examInfo.reserved == 0 && !examInfo.examId.equals("0")) {
                    CocosReport.reportPullExam(examInfo);
                    this.controller.openCocosExam(examInfo);
                }
            } else {
                // The reserved value picks the web-view action: 1 closes it, 2 shows the exam and
                // posts its answers a second later, and 0 only shows it. Any other value does
                // nothing.
                if (examInfo.reserved == 1) {
                    this.controller.closeWebWiew();
                    return;
                }
                if (examInfo.reserved == 2) {
                    // Clearing cocosOpened makes the open button reopen the web view rather than
                    // the Cocos scene.
                    ExamController.cocosOpened = false;
                    this.controller.showExam(examInfo);
                    ThreadMgr.getInstance();
                    // ShowExamAnswerTask runs on the UI thread after 1000 ms. It dispatches the
                    // answers only if webView exists by then.
                    ThreadMgr.postToUIThread(new ShowExamAnswerTask(this, examInfo), 1000L);
                    return;
                }
                if (examInfo.reserved == 0) {
                    this.controller.showExam(examInfo);
                    return;
                }
            }
        }
    }
}

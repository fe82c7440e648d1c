/*
 * Holds the interactive-PK state for one classroom activity: room info, the current exam id and
 * ext data, the PK round info, and the resolved self and opponent students. ExamPushHandler and
 * PkOnlineInfoCallback fill this state from pushes and from the re-entry query. PkPollingCallback
 * then calls queryUserInfo and openCocosProcess, and the public getters return the state, mostly
 * as JSON strings. The constructor registers the push listener and publishes this instance on
 * MainProcessBridge. onDestroy undoes both, clearing the bridge slot whatever instance it holds.
 */
package com.tencent.k12.cocos.pk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.cocos.CocosEntrance;
import com.tencent.k12.cocos.processbridge.MainProcessBridge;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.audiovideo.controller.ExamDataMgr;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.audiovideo.session.ExamInfoUtils;
import com.tencent.k12.module.studygroup.K12GroupManager;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;
import com.tencent.k12.module.txvideoplayer.classlive.exam.CocosReport;
import com.tencent.k12.module.txvideoplayer.classlive.exam.ExamPushObserver;
import com.tencent.pbStudyGroup.pbStudyGroup;

import org.json.JSONObject;

/**
 * 互动pk管理类
 */
public class PKController {
    Activity activity;
    /**
     * Set only through setExtraData and null until then; several methods below skip work or fail
     * softly while it is null.
     */
    EduSession.RequestInfo classRoomInfo;
    /**
     * Created lazily by the polling and online-info callbacks; selfUser is only filled on the
     * re-entry path.
     */
    PkExamInfo pkExamInfo;
    /**
     * 1 for interactive PK and 0 for normal mode. It is written by the push handler and by
     * parseOnlinePkInfo.
     */
    int practiceMode;
    String extData;
    /**
     * Exam id kept as a string; ExamPushHandler compares incoming pushes against it to drop
     * repeats.
     */
    String curExamId;
    private final String TAG = "PKController";
    /**
     * Shown in openCocosProcess and hidden when a close push arrives; it stays null when no
     * activity was given.
     */
    View openExamView;

    PKPolling pkPolling;
    int answerStatus;

    private SGStudent selfStudent;
    private SGStudent opponentStudent;

    private ExamPushObserver.ExamPushListener examPushListener = new ExamPushHandler(this);
    /**
     * The wrapper pairs the handler with ExamPushObserver.defaultExamStatus; registering and
     * unregistering both use this same instance.
     */
    private ExamPushObserver.ExamPushListenerWrapper examPushListenerWrapper =
            new ExamPushObserver.ExamPushListenerWrapper(ExamPushObserver.defaultExamStatus, examPushListener);


    public PKController(Activity activity) {
        // Registration happens before the null check. A controller built with a null activity
        // therefore still receives pushes but never becomes the bridge's pkController.
        ExamPushObserver.register(examPushListenerWrapper);
        if (activity == null) {
            LogUtils.d(TAG, "PKController init fail, context is null, return");
            return;
        }
        this.activity = activity;
        MainProcessBridge.pkController = this;
        openExamView = this.activity.findViewById(R.id.open_exam);
    }

    public void setExtraData(EduSession.RequestInfo mClassRoomInfo) {
        this.classRoomInfo = mClassRoomInfo;
    }

    /**
     * Resolves selfStudent, and opponentStudent when a distinct opponent is known. It prefers the
     * local study-group cache and falls back to account data, or to the opponent's PK info, for
     * uin, name and head image.
     */
    final void queryUserInfo() {
        // An absent opponent, or one whose uid equals the current account id, takes the self-only
        // path; opponentStudent is then left untouched.
        if (pkExamInfo == null
                || pkExamInfo.opponentUser == null
                || pkExamInfo.opponentUser.get() == null
                || TextUtils.equals(String.valueOf(pkExamInfo.opponentUser.uid.get()), AccountMgr.getInstance().getCurrentAccountData().getAccountId())) {
            LogUtils.d(TAG, "queryUserInfo, mPkExamInfo == null || mClassRoomInfo == null, 只查询自己的用户信息");
            String myUin = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
            selfStudent = K12GroupManager.getInstance().queryLocalStudent(myUin);
            if (selfStudent == null) {
                SGStudent sgStudent = new SGStudent();
                // A non-numeric account id becomes uin 0 through the parseLong default.
                sgStudent.setUin(Utils.parseLong(myUin, 0L));
                sgStudent.setName(AccountMgr.getInstance().getCurrentAccountData().getNickName());
                sgStudent.setHeadImg(AccountMgr.getInstance().getCurrentAccountData().getFaceUrl());
                selfStudent = sgStudent;
            }
            return;
        }
        String myUin = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
        selfStudent = K12GroupManager.getInstance().queryLocalStudent(myUin);
        if (selfStudent == null) {
            SGStudent sgStudent = new SGStudent();
            sgStudent.setUin(Utils.parseLong(myUin, 0L));
            sgStudent.setName(AccountMgr.getInstance().getCurrentAccountData().getNickName());
            sgStudent.setHeadImg(AccountMgr.getInstance().getCurrentAccountData().getFaceUrl());
            selfStudent = sgStudent;
        }

        // queryLocalStudent takes string uins, so the numeric uid is converted first.
        String otherUin = String.valueOf(pkExamInfo.opponentUser.uid.get());
        if (!TextUtils.isEmpty(otherUin)) {
            opponentStudent = K12GroupManager.getInstance().queryLocalStudent(otherUin);
            if (opponentStudent == null) {
                SGStudent sgStudent = new SGStudent();
                sgStudent.setUin(Utils.parseLong(otherUin, 0L));
                sgStudent.setName(pkExamInfo.opponentUser.name.get());
                sgStudent.setHeadImg(pkExamInfo.opponentUser.head_img.get());
                LogUtils.d(TAG, "query other pk user info: uin = %s, name = %s, headImg = %s",
                        pkExamInfo.opponentUser.uid.get(), pkExamInfo.opponentUser.name.get(),
                        pkExamInfo.opponentUser.head_img.get());
                opponentStudent = sgStudent;
            }
        }
    }

    /**
     * 在重进房间之后调用，请求拉取在线pk信息
     */
    public void fetchOnlinePkInfo() {
        // Created lazily because the re-entry path can run before any push has built a poller.
        if (pkPolling == null) {
            pkPolling = new PKPolling();
        }
        // Without room info no request is sent and the callback never fires.
        if (classRoomInfo != null) {
            pkPolling.fetchOnlinePkInfo(classRoomInfo.courseId, classRoomInfo.termId,
                    EduSession.getVideoRoomId(), (int) classRoomInfo.lessonId, new PkOnlineInfoCallback(this));
        }
    }

    public void onDestroy() {
        ExamPushObserver.unregister(examPushListenerWrapper);
        MainProcessBridge.pkController = null;
    }


    /**
     * Builds the JSON for the Cocos side. Self and opponent keys appear only for resolved
     * students. groupId always reads classRoomInfo, so a null classRoomInfo throws into the catch
     * and the method returns null instead of a string.
     */
    public String getPkInfoJson() {
        JSONObject pkInfoJson = new JSONObject();
        try {
            if (selfStudent != null) {
                pkInfoJson.put("selfImg", selfStudent.getHeadImg());
                pkInfoJson.put("selfName", selfStudent.getName());
            }
            if (opponentStudent != null) {
                pkInfoJson.put("otherImg", opponentStudent.getHeadImg());
                pkInfoJson.put("otherName", opponentStudent.getName());
            }
            pkInfoJson.put("groupId", classRoomInfo.groupRoomId);
        } catch (Exception e) {
            LogUtils.e(TAG, "getPkInfoJson exception: " + e.getMessage());
            return null;
        }
        LogUtils.d(TAG, "getPkInfoJson: " + pkInfoJson.toString());
        return pkInfoJson.toString();
    }

    /**
     * 获取当前练习的exam_id
     */
    public String getCurExamId() {
        return curExamId;
    }


    public String getExtData() {
        return extData;
    }

    public EduSession.RequestInfo getClassRoomInfo() {
        return classRoomInfo;
    }


    public PkExamInfo getPKExamInfo() {
        return pkExamInfo;
    }

    /**
     * Serialises the opponent's six PK result fields. Any exception, for example a null pkExamInfo
     * or a null opponentUser in a solo round, yields an empty string.
     */
    public String getPKOpponentUserInfo() {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("answer_cost", pkExamInfo.opponentUser.answer_cost.get());
            jsonObj.put("answer_score", pkExamInfo.opponentUser.answer_score.get());
            jsonObj.put("answer_voice_url", pkExamInfo.opponentUser.answer_voice_url.get());
            jsonObj.put("index", pkExamInfo.opponentUser.index.get());
            jsonObj.put("total_score", pkExamInfo.opponentUser.total_score.get());
            jsonObj.put("uid", pkExamInfo.opponentUser.uid.get());
            return jsonObj.toString();
        } catch (Exception e) {
            LogUtils.e(TAG, "JSON Error msg:" + e.getMessage());
        }
        return "";
    }

    /**
     * Same as above for selfUser. PkPollingCallback.onSuccess sets selfUser to null, so after the
     * push path this returns an empty string until parseOnlinePkInfo fills it.
     */
    public String getPKSelfInfo() {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("answer_cost", pkExamInfo.selfUser.answer_cost.get());
            jsonObj.put("answer_score", pkExamInfo.selfUser.answer_score.get());
            jsonObj.put("answer_voice_url", pkExamInfo.selfUser.answer_voice_url.get());
            jsonObj.put("index", pkExamInfo.selfUser.index.get());
            jsonObj.put("total_score", pkExamInfo.selfUser.total_score.get());
            jsonObj.put("uid", pkExamInfo.selfUser.uid.get());
            return jsonObj.toString();
        } catch (Exception e) {
            LogUtils.e(TAG, "JSON Error msg:" + e.getMessage());
        }
        return "";
    }

    /**
     * 1:互动pk模式, 0：普通模式
     */
    public int getPracticeMode() {
        return practiceMode;
    }

    /**
     * 0 means no opponent student has been resolved.
     */
    public long getOtherStuUin() {
        if (opponentStudent != null) {
            return opponentStudent.getUin();
        }
        return 0;
    }


    /**
     * Copies the re-entry response into controller state, reusing pkExamInfo if it exists. Unlike
     * the push path, it also fills selfUser and answerStatus.
     */
    final void parseOnlinePkInfo(pbStudyGroup.GetOnlinePkInfoRsp onlinePkInfoRsp) {
        curExamId = String.valueOf(onlinePkInfoRsp.exam_id.get());
        answerStatus = onlinePkInfoRsp.answer_status.get();
        extData = onlinePkInfoRsp.ext_data.get();
        if (pkExamInfo == null) {
            pkExamInfo = new PkExamInfo();
        }
        pkExamInfo.opponentUser = onlinePkInfoRsp.opponent_user.get();
        pkExamInfo.pkId = onlinePkInfoRsp.pk_id.get();
        pkExamInfo.pkStatus = onlinePkInfoRsp.pk_status.get();
        pkExamInfo.selfUser = onlinePkInfoRsp.self_info.get();
        practiceMode = onlinePkInfoRsp.practice_mode.get();

        LogUtils.d(TAG, "重进房后parseOnlinePkInfo：exam_id = " + curExamId + " mAnswerStatus = "
                + answerStatus + " pk_id = " + pkExamInfo.pkId + "  pk_status =" + pkExamInfo.pkStatus + " mPracticeMode = " + practiceMode + "  mExtData = " + extData);


    }

    /**
     * 由在线pk信息构造课中练习信息
     */
    final ExamInfoUtils.ExamInfo buildExamInfo(pbStudyGroup.GetOnlinePkInfoRsp onlinePkInfoRsp) {
        // Each call builds a new ExamInfo. The PK status travels in reserved, and fields such as
        // subCmd and termId keep their defaults.
        ExamInfoUtils.ExamInfo examInfo = new ExamInfoUtils.ExamInfo();
        examInfo.examId = String.valueOf(onlinePkInfoRsp.exam_id.get());
        examInfo.reserved = onlinePkInfoRsp.pk_status.get();
        examInfo.extData = onlinePkInfoRsp.ext_data.get();
        examInfo.totalCount = onlinePkInfoRsp.total_count.get();
        examInfo.rightCount = onlinePkInfoRsp.right_count.get();
        examInfo.practiceMode = onlinePkInfoRsp.practice_mode.get();
        return examInfo;
    }

    /**
     * 上报并打开cocos进程, 打开成功后加载练习场景
     */
    public void openCocosProcess() {
        // The request info is stored in ExamDataMgr before openCocos is called. The practice scene
        // is loaded only when openCocos returns true, while the open-exam view is shown either
        // way.
        CocosReport.reportOpenCocos(curExamId);
        ExamDataMgr.requestInfo = buildExamRequestInfo();
        if (CocosEntrance.openCocos(activity)) {
            MainProcessBridge.CallSubProcess.callCocosMethod("javascript:window.loadPracticeScene()");
        }
        if (openExamView != null) {
            openExamView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Packs room ids into ExamRequestInfo: courseId as examId, groupRoomId as examType, lessonId
     * as examStartTime and termId as paperId, with isSubmitted true. It returns null without room
     * info, and openCocosProcess stores that null as is.
     */
    private EduSession.ExamRequestInfo buildExamRequestInfo() {
        if (classRoomInfo != null) {
            EduSession.ExamRequestInfo pkInfo = new EduSession.ExamRequestInfo();
            pkInfo.examId = classRoomInfo.courseId;
            pkInfo.examType = classRoomInfo.groupRoomId;
            pkInfo.examStartTime = classRoomInfo.lessonId;
            pkInfo.paperId = classRoomInfo.termId;
            pkInfo.isSubmitted = true;
            return pkInfo;
        }
        return null;
    }
}

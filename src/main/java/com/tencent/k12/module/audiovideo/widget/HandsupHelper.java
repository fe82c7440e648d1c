/*
 * Drives the classroom raise-hand widget: it finds its views in the classroom activity, sends
 * protobuf requests through PBMsgHelper, and listens for two push commands that move the student
 * between three stages, entry, waiting and talking. Each stage has a primary layout and a paired
 * alternate, and the stage methods pick the alternate whenever the activity's panelView is
 * visible, while the changeHansupLocation methods swap already-shown layouts between the two sets.
 * While talking, a Timer advances talkElapsedMillis and the cancel paths reset it, mute the mic
 * through eduSession and stop the timer. Callers register pushes with getHandsupPush and
 * teacherChooseOrEndTalk and must call unInit to unregister them and stop the timer.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.protocol.CSMessageImp;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.pbclassopt.PbClassOpt;
import com.tencent.pbclassroommodepull.pbclassroommodepull;
import com.tencent.pbhandsupenterclass.PbHandsupEnterClass;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class HandsupHelper {
    private final static String TAG = "k12";

    /**
     * Sent in every request cast to int, so only its low 32 bits reach the server.
     */
    private final long termId;

    private EduSession eduSession;

    public ImageView handsupIconView;

    public ImageView handsupIconTwoView;

    public RelativeLayout handsupLayout;

    public ImageView handsupIconThree;

    public RelativeLayout waitLayout;

    private final RelativeLayout talkLeftLayout;

    final TextView waitText;

    final RelativeLayout talkRightLayout;

    final TextView talkRightText;

    public RelativeLayout talkLayout;

    public TextView talkTimeText;

    private EventObserverHost eventObserverHost = new EventObserverHost();

    RelativeLayout talkWaitLayout;

    final TextView talkWaitText;

    /**
     * Built in the constructor with messageCallback; a Handler made without a Looper argument
     * binds to the Looper of the constructing thread.
     */
    Handler handler;

    int handsupCountA;

    int handsupCountB;

    // 举手入口出现的时间
    long lastHandsupTime;

    // 发言计时（毫秒）
    int talkElapsedMillis;

    // 发言计时的定时器
    private Timer updateTimer;

    private UpdateTimerTask updateTimerTask;

    ClassroomActivity classroomActivity;

    private ScaleAnimation scaleAnimation;

    private TranslateAnimation translateAnimation;

    private AnimationSet handsupAnimationSet;

    /**
     * One listener instance is shared by all six stage layouts and receives this helper.
     */
    View.OnClickListener clickListener = new HandsupViewClickListener(this);

    @NonNull
    public RelativeLayout.LayoutParams getLayoutParamsToRight(RelativeLayout view) {
        // Copies the view's current margins, then sets the left margin to 56 dp (40 + 16) and
        // keeps the current top, clearing right and bottom.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        LogUtils.d(TAG, this.getClass() + "---getLayoutParamsToRight---" + view.getLeft() + "---"
                + view.getTop() + "---" + params.rightMargin + "---" + params.bottomMargin
                + "---" + Thread.currentThread().getId());
        params.setMargins(Utils.dp2px(40) + Utils.dp2px(16), view.getTop(), 0, 0);
        return new RelativeLayout.LayoutParams(params);
    }

    public void changeHansupLocationToRight() {
        // Each block swaps a primary layout for its alternate: handsupLayout to talkLeftLayout,
        // waitLayout to talkRightLayout, talkLayout to talkWaitLayout. INVISIBLE hides a layout
        // but keeps its space.
        if (handsupLayout.getVisibility() == View.VISIBLE) {
            LogUtils.d(TAG, this.getClass() + "---changeHansupLocationToRight---111########---" + Thread.currentThread().getId());
            handsupLayout.setVisibility(View.INVISIBLE);
            talkLeftLayout.setVisibility(View.VISIBLE);
        }
        if (waitLayout.getVisibility() == View.VISIBLE) {
            LogUtils.d(TAG, this.getClass() + "---changeHansupLocationToRight---222########---" + Thread.currentThread().getId());
            waitLayout.setVisibility(View.INVISIBLE);
            talkRightLayout.setVisibility(View.VISIBLE);
        }
        if (talkLayout.getVisibility() == View.VISIBLE) {
            LogUtils.d(TAG, this.getClass() + "---changeHansupLocationToRight---333########---" + Thread.currentThread().getId());
            talkLayout.setVisibility(View.INVISIBLE);
            talkWaitLayout.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    public RelativeLayout.LayoutParams getLayoutParamsToLeft(RelativeLayout view) {
        LogUtils.d(TAG, this.getClass() + "---getLayoutParamsToLeft---" + Thread.currentThread().getId());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        LogUtils.d(TAG, this.getClass() + "---case R.id.handsup_line_rl---" + view.getLeft() + "---"
                + view.getTop() + "---" + params.rightMargin + "---" + params.bottomMargin
                + "---" + Thread.currentThread().getId());
        // Same copy as the right-side version, but with a 16 dp left margin.
        params.setMargins(Utils.dp2px(16), view.getTop(), 0, 0);
        return new RelativeLayout.LayoutParams(params);
    }

    public void changeHansupLocationToLeft() {
        // Reverse of changeHansupLocationToRight: any visible alternate is swapped back to its
        // primary layout.
        if (talkLeftLayout.getVisibility() == View.VISIBLE) {
            LogUtils.d(TAG, this.getClass() + "---changeHansupLocationToLeft---111########---" + Thread.currentThread().getId());
            handsupLayout.setVisibility(View.VISIBLE);
            talkLeftLayout.setVisibility(View.INVISIBLE);
        }
        if (talkRightLayout.getVisibility() == View.VISIBLE) {
            LogUtils.d(TAG, this.getClass() + "---changeHansupLocationToLeft---222########---" + Thread.currentThread().getId());
            waitLayout.setVisibility(View.VISIBLE);
            talkRightLayout.setVisibility(View.INVISIBLE);
        }
        if (talkWaitLayout.getVisibility() == View.VISIBLE) {
            LogUtils.d(TAG, this.getClass() + "---changeHansupLocationToLeft---333########---" + Thread.currentThread().getId());
            talkLayout.setVisibility(View.VISIBLE);
            talkWaitLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles the reply to getHandsup's "ClassMode" request.
     */
    private CSMessageImp.IReceivedListener studentReceivedListener = new HandsupStudentReceivedListener(this);

    /**
     * Registered for push "15" by getHandsupPush and removed in unInit; shares eventObserverHost
     * with teacherChooseObserver.
     */
    public CSPush.CSPushObserver handsupPushObserver = new HandsupPushObserver(this, eventObserverHost);

    /**
     * Handles the reply to every fetchClassHandsUp status change.
     */
    private CSMessageImp.IReceivedListener teacherReceivedListener = new HandsupTeacherReceivedListener(this);

    private void playHandsupMoveAnimation() {
        // Over 1000 ms the icon shrinks to 66% width and 57% height while moving 201 dp left and
        // down by the gap between the third icon's position inside handsupLayout and the second
        // icon's top.
        scaleAnimation = new ScaleAnimation(1f, 0.66f, 1f, 0.57f);
        scaleAnimation.setDuration(1000);

        translateAnimation = new TranslateAnimation(0, -Utils.dp2px(201), 0f,
                (handsupIconThree.getTop() + handsupLayout.getTop() - handsupIconTwoView.getTop()));
        translateAnimation.setDuration(1000);

        // true makes both animations share one interpolator; the end listener takes the sequence
        // on once the move finishes.
        handsupAnimationSet = new AnimationSet(true);
        handsupAnimationSet.addAnimation(scaleAnimation);
        handsupAnimationSet.addAnimation(translateAnimation);
        handsupAnimationSet.setAnimationListener(new HandsupAnimationEndListener(this));

        handsupIconTwoView.startAnimation(handsupAnimationSet);
    }

    public HandsupHelper(ClassroomActivity classroomActivity, long termId, EduSession eduSession) {
        this.classroomActivity = classroomActivity;
        this.termId = termId;
        this.eduSession = eduSession;

        // All views come from the classroom activity, so the helper must be built after that
        // activity has set its content view.
        handsupIconView = (ImageView) classroomActivity.findViewById(R.id.handsup_hand_ft);

        handsupIconTwoView = (ImageView) classroomActivity.findViewById(R.id.handsup_hand_back);

        handsupLayout = (RelativeLayout) classroomActivity.findViewById(R.id.handsup_tee_rl);
        handsupLayout.setOnClickListener(clickListener);

        handsupIconThree = (ImageView) classroomActivity.findViewById(R.id.handsup_handup_hand);

        talkLeftLayout = (RelativeLayout) classroomActivity.findViewById(R.id.handsup_talking_rl);
        talkLeftLayout.setOnClickListener(clickListener);

        waitLayout = (RelativeLayout) classroomActivity.findViewById(R.id.handsup_wait_to_talk_rl);
        waitLayout.setOnClickListener(clickListener);
        waitText = (TextView) classroomActivity.findViewById(R.id.handsup_wait_to_talk_tv);

        talkRightLayout = (RelativeLayout) classroomActivity.findViewById(R.id.handsup_talking_2_rl);
        talkRightLayout.setOnClickListener(clickListener);

        talkRightText = (TextView) classroomActivity.findViewById(R.id.handsup_talking_2_tv);

        talkLayout = (RelativeLayout) classroomActivity.findViewById(R.id.handsup_talking_rl_a);
        talkLayout.setOnClickListener(clickListener);

        talkTimeText = (TextView) classroomActivity.findViewById(R.id.handsup_talking_title_tv);

        talkWaitLayout = (RelativeLayout) classroomActivity.findViewById(R.id.handsup_wait_talk_2_rl);
        talkWaitLayout.setOnClickListener(clickListener);

        talkWaitText = (TextView) classroomActivity.findViewById(R.id.handsup_wait_talk_2_tv);

        // messageCallback is declared further down, but field initializers run before this
        // constructor body, so it is already set.
        handler = new Handler(messageCallback);
    }

    public void getHandsup() {
        // The term id goes into subcommand 2, which is wrapped in a ReqBody, serialized to bytes
        // inside ClassModeReq and sent with auth under "ClassMode".
        pbclassroommodepull.SubCmd0x2ReqGetCurrentSpeakMode subCmd0X2ReqGetCurrentSpeakMode = new pbclassroommodepull.SubCmd0x2ReqGetCurrentSpeakMode();
        LogUtils.d(TAG, this.getClass() + "---getHandsup---" + termId + "---"
                + Thread.currentThread().getId());
        subCmd0X2ReqGetCurrentSpeakMode.uint32_term_id.set((int) termId);

        pbclassroommodepull.ReqBody reqBody = new pbclassroommodepull.ReqBody();
        reqBody.msg_subcmd0x2_req_get_current_speak_mode.set(subCmd0X2ReqGetCurrentSpeakMode);
        reqBody.uint32_sub_cmd.set(2);

        pbclassroommodepull.ClassModeReq allGestureReq = new pbclassroommodepull.ClassModeReq();
        allGestureReq.req_body.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));

        PBMsgHelper<pbclassroommodepull.ClassModeReq> pbMsgHelper = new PBMsgHelper<>(PBMsgHelper.MsgType.MsgType_WithAuth, "ClassMode", allGestureReq);
        pbMsgHelper.setOnReceivedListener(studentReceivedListener);
        pbMsgHelper.send();
    }

    public void setEduSession(EduSession eduSession) {
        this.eduSession = eduSession;
    }

    public void handsupToLineTween() {
        // Plays only when none of the six stage layouts is visible, so the entry animation never
        // starts over a stage already on screen.
        if (handsupLayout.getVisibility() != View.VISIBLE && waitLayout.getVisibility() != View.VISIBLE
                && talkLayout.getVisibility() != View.VISIBLE
                && talkLeftLayout.getVisibility() != View.VISIBLE
                && talkRightLayout.getVisibility() != View.VISIBLE
                && talkWaitLayout.getVisibility() != View.VISIBLE) {
            showHandsupFadeIn();
            playHandsupMoveAnimation();
        }
    }

    private void showHandsupFadeIn() {
        handsupIconView.setVisibility(View.VISIBLE);
        // The icon is made visible first, then the loaded animation is attached and started, and
        // its listener continues the sequence.
        Animation animation = AnimationUtils.loadAnimation(classroomActivity, R.anim.class_room_gesture_notice_press);
        animation.setAnimationListener(new HandsupFadeInListener(this));
        handsupIconView.setAnimation(animation);
        animation.start();
    }

    // 上报举手相关事件
    final void reportHandsupEvent(String eventName, String action, String target, String ext1) {
        LogUtils.d(TAG, this.getClass() + "---report---eventname---action---target---ext1---" + eventName
                + "---" + action + "---" + target + "---" + ext1
                + "---" + Thread.currentThread().getId());
        Map<String, String> map = new HashMap<>();
        map.put("module", "raisehand");
        map.put("action", action);
        map.put("target", target);
        if (!TextUtils.isEmpty(ext1)) {
            map.put("ext1", ext1);
        }
        Report.reportCustomData(eventName, true, -1, map, true);
    }

    final void handsupAppearToLine() {
        LogUtils.d(TAG, this.getClass() + "---handsupAppearToLine---" + Thread.currentThread().getId());
        // Entry stage: stamps lastHandsupTime, then shows the alternate entry layout if panelView
        // is visible, or the primary one otherwise, and clears that set's wait text.
        lastHandsupTime = System.currentTimeMillis();
        if (classroomActivity.panelView != null
                && classroomActivity.panelView.getVisibility() == View.VISIBLE) {
            talkLeftLayout.setVisibility(View.VISIBLE);
            talkRightLayout.setVisibility(View.GONE);
            talkWaitLayout.setVisibility(View.GONE);
            talkRightText.setText("");
        } else {
            handsupLayout.setVisibility(View.VISIBLE);
            waitLayout.setVisibility(View.GONE);
            talkLayout.setVisibility(View.GONE);
            waitText.setText("");
        }
    }

    final void handsupLineToWait() {
        LogUtils.d(TAG, this.getClass() + "---handsupLineToWait---" + Thread.currentThread().getId());
        // Waiting stage, using the same panelView test to choose between the alternate and primary
        // sets.
        if (classroomActivity.panelView != null
                && classroomActivity.panelView.getVisibility() == View.VISIBLE) {
            talkLeftLayout.setVisibility(View.GONE);
            talkRightLayout.setVisibility(View.VISIBLE);
            talkWaitLayout.setVisibility(View.GONE);
        } else {
            handsupLayout.setVisibility(View.GONE);
            waitLayout.setVisibility(View.VISIBLE);
            talkLayout.setVisibility(View.GONE);
        }
    }

    private void handsupWaitToTalk() {
        LogUtils.d(TAG, this.getClass() + "---handsupWaitToTalk---" + Thread.currentThread().getId());
        // Talking stage, again showing only the chosen set's talk layout.
        if (classroomActivity.panelView != null
                && classroomActivity.panelView.getVisibility() == View.VISIBLE) {
            LogUtils.d(TAG, this.getClass() + "---handsupWaitToTalk---111---" + Thread.currentThread().getId());
            talkLeftLayout.setVisibility(View.GONE);
            talkRightLayout.setVisibility(View.GONE);
            talkWaitLayout.setVisibility(View.VISIBLE);
        } else {
            LogUtils.d(TAG, this.getClass() + "---handsupWaitToTalk---222---" + Thread.currentThread().getId());
            handsupLayout.setVisibility(View.GONE);
            waitLayout.setVisibility(View.GONE);
            talkLayout.setVisibility(View.VISIBLE);
        }
    }

    public void studentHandsup() {
        LogUtils.d(TAG, this.getClass() + "---studentHandsup---" + Thread.currentThread().getId());
        // Status 1 asks the server to raise the hand; the cancel paths send 0.
        fetchClassHandsUp(1);
    }

    public void studentCancelHandsup() {
        LogUtils.d(TAG, this.getClass() + "---studentCancelHandsup---" + Thread.currentThread().getId());
        fetchClassHandsUp(0);
    }

    public void handsupWaitToTalkAndTime() {
        LogUtils.d(TAG, this.getClass() + "---handsupWaitToTalkAndTime---"
                + (eduSession != null ? eduSession.avController : null) + "---"
                + Thread.currentThread().getId());
        // The mic is toggled only when a session and its AV controller exist, so after unInit
        // clears eduSession this step is skipped.
        if (eduSession != null && eduSession.avController != null) {
            eduSession.avController.enableMic(true);
        }
        handsupWaitToTalk();
        // Started after the layout switch; startUpdateTimer ignores repeat calls, so repeated
        // pushes do not stack timers.
        startUpdateTimer();
    }

    public void teacherCancelTalk() {
        // Teacher side: resets the counter and both labels to "00:00", returns the widget to the
        // entry stage locally, mutes and stops the timer.
        talkElapsedMillis = 0;
        talkTimeText.setText(formatElapsedTime(talkElapsedMillis));
        talkWaitText.setText(formatElapsedTime(talkElapsedMillis));
        LogUtils.d(TAG, this.getClass() + "---teacherCancelTalk---" + Thread.currentThread().getId());
        handsupAppearToLine();
        if (eduSession != null && eduSession.avController != null) {
            eduSession.avController.enableMic(false);
        }
        stopUpdateTimerTask();
    }

    public void studentCancelTalk() {
        talkElapsedMillis = 0;
        talkTimeText.setText(formatElapsedTime(talkElapsedMillis));
        talkWaitText.setText(formatElapsedTime(talkElapsedMillis));
        LogUtils.d(TAG, this.getClass() + "---studentCancelTalk---" + Thread.currentThread().getId());
        if (eduSession != null && eduSession.avController != null) {
            eduSession.avController.enableMic(false);
        }
        // Student side: instead of switching layouts here, sends status 0 to the server.
        fetchClassHandsUp(0);
        stopUpdateTimerTask();
    }

    public void getHandsupPush() {
        // Same command id that unInit unregisters.
        CSPush.register("15", handsupPushObserver);
    }

    /**
     * UI恢复原样
     */
    final void cancelAllHandsup() {
        // Mutes the mic if possible, hides all six stage layouts, resets both time labels and
        // stops the timer, whatever stage was showing.
        LogUtils.d(TAG, this.getClass() + "---cancelAllHandsup---" + eduSession + "---"
                + Thread.currentThread().getId());
        if (eduSession != null && eduSession.avController != null) {
            eduSession.avController.enableMic(false);
        }
        if (handsupLayout.getVisibility() != View.VISIBLE && waitLayout.getVisibility() != View.VISIBLE
                && talkLayout.getVisibility() == View.VISIBLE) {
        }
        LogUtils.d(TAG, this.getClass() + "---cancelAllHandsup---111---" + Thread.currentThread().getId());
        handsupLayout.setVisibility(View.GONE);
        LogUtils.d(TAG, this.getClass() + "---cancelAllHandsup---222---" + Thread.currentThread().getId());
        waitLayout.setVisibility(View.GONE);
        talkLayout.setVisibility(View.GONE);
        talkLeftLayout.setVisibility(View.GONE);
        talkRightLayout.setVisibility(View.GONE);
        talkWaitLayout.setVisibility(View.GONE);
        talkElapsedMillis = 0;
        talkTimeText.setText(formatElapsedTime(talkElapsedMillis));
        talkWaitText.setText(formatElapsedTime(talkElapsedMillis));
        stopUpdateTimerTask();
    }

    public void fetchClassHandsUp(int status) {
        LogUtils.d(TAG, this.getClass() + "---fetchClassHandsUp---mTermId---i---" + termId + "---" + status
                + "---" + Thread.currentThread().getId());
        PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x1ReqChangeStatus changeStatus = new PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x1ReqChangeStatus();
        changeStatus.uint32_status.set(status);
        // Sequence taken from the current millis cast to int, so it keeps only the low 32 bits and
        // wraps.
        changeStatus.uint32_seq.set((int) System.currentTimeMillis());
        changeStatus.uint32_termid.set((int) termId);
        changeStatus.str_nick.set(AccountMgr.getInstance().getCurrentAccountData().getNickName());

        // The status message is nested twice with sub_cmd 1 at both levels, then the outer ReqBody
        // is serialized into OnlineOptReq's byte field.
        PbClassOpt.SubCmd0x1ReqHandsup subCmd0X1ReqHandsup = new PbClassOpt.SubCmd0x1ReqHandsup();
        subCmd0X1ReqHandsup.uint32_sub_cmd.set(1);
        subCmd0X1ReqHandsup.msg_subcmd0x1_req_changestatus.set(changeStatus);

        PbClassOpt.ReqBody reqBody = new PbClassOpt.ReqBody();
        reqBody.uint32_sub_cmd.set(1);
        reqBody.msg_subcmd0x1_req_handsup.set(subCmd0X1ReqHandsup);

        PbClassOpt.OnlineOptReq onlineOptReq = new PbClassOpt.OnlineOptReq();
        onlineOptReq.req_body.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));

        PBMsgHelper<PbClassOpt.OnlineOptReq> pbMsgHelper = new PBMsgHelper<>(PBMsgHelper.MsgType.MsgType_WithAuth, "ClassOpt", onlineOptReq);
        pbMsgHelper.setOnReceivedListener(teacherReceivedListener);
        pbMsgHelper.send();
    }

    private CSMessageImp.IReceivedListener handsUpInfoListener = new HandsupInfoReceivedListener(this);

    /**
     * Registered for push "11" by teacherChooseOrEndTalk and removed in unInit.
     */
    public CSPush.CSPushObserver teacherChooseObserver = new TeacherChooseObserver(this, eventObserverHost);

    public void teacherChooseOrEndTalk() {
        CSPush.register("11", teacherChooseObserver);
    }

    private void startUpdateTimer() {
        // Only one Timer exists at a time; its first tick comes after 500 ms, then every 1000 ms
        // on the Timer's own thread.
        if (updateTimer == null) {
            updateTimer = new Timer();
            updateTimerTask = new UpdateTimerTask(this);
            updateTimer.scheduleAtFixedRate(updateTimerTask, 500, 1000);// 1000ms,1s执行一次
        }
    }

    public void stopUpdateTimerTask() {
        // Cancels the task, purges and cancels the timer, then nulls both so startUpdateTimer can
        // build fresh ones; a second call finds both null and does nothing.
        if (updateTimerTask != null) {
            updateTimerTask.cancel();
            updateTimerTask = null;
        }
        if (updateTimer != null) {
            updateTimer.purge();
            updateTimer.cancel();
            updateTimer = null;
        }
    }

    /**
     * 拉取自己当前的举手状态
     */
    public void getLastTimeHansupState() {
        LogUtils.d(TAG, this.getClass() + "---getLastTimeHansupState---mTermId---uin---" + termId + "---" +
                KernelUtil.getAccountId() + "---" +
                AccountMgr.getInstance().getCurrentAccountData().getAccountId() + "---"
                + Thread.currentThread().getId());

        // The request is marked to ask for the current user only, sent under "HandsUpList", and
        // its reply goes to handsUpInfoListener.
        PbHandsupEnterClass.SubCmd0x1ReqCurrentInfo subCmd0X1ReqCurrentInfo = new PbHandsupEnterClass.SubCmd0x1ReqCurrentInfo();
        subCmd0X1ReqCurrentInfo.uint32_term_id.set((int) termId);
        subCmd0X1ReqCurrentInfo.uint32_only_need_self.set(1);

        PbHandsupEnterClass.ReqBody reqBody = new PbHandsupEnterClass.ReqBody();
        reqBody.uint32_sub_cmd.set(1);
        reqBody.msg_subcmd0x1_req_currentinfo.set(subCmd0X1ReqCurrentInfo);

        PbHandsupEnterClass.OnlineOptReq onlineOptReq = new PbHandsupEnterClass.OnlineOptReq();
        onlineOptReq.req_body.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));

        PBMsgHelper<PbHandsupEnterClass.OnlineOptReq> pbMsgHelper = new PBMsgHelper<>(PBMsgHelper.MsgType.MsgType_WithAuth, "HandsUpList", onlineOptReq);
        pbMsgHelper.setOnReceivedListener(handsUpInfoListener);
        pbMsgHelper.send();
    }

    // 毫秒格式化为 分:秒
    final String formatElapsedTime(int s) {
        StringBuilder hourSB;
        StringBuilder minSB;
        StringBuilder secSB;
        String formatTime;
        // Example: 75500 ms gives 75 s, so min 1 and sec 15, each padded to two digits, giving
        // "01:15". A negative input returns "00:00".
        if (s >= 0) {
            int totalSeconds = s / 1000;
            int hour = totalSeconds / 3600;
            int min = totalSeconds / 60 % 60;
            int sec = totalSeconds % 60;
            hourSB = new StringBuilder();
            minSB = new StringBuilder();
            secSB = new StringBuilder();
            if (hour < 10) {
                hourSB.append(0);
            }
            if (min < 10) {
                minSB.append(0);
            }
            if (sec < 10) {
                secSB.append(0);
            }
            hourSB.append(hour);
            minSB.append(min);
            secSB.append(sec);
            formatTime = String.format("%2$s:%3$s", hourSB, minSB.toString(), secSB.toString());
        } else {
            formatTime = "00:00";
        }
        return formatTime;
    }

    /**
     * Read by the Handler built in the constructor.
     */
    private Handler.Callback messageCallback = new HandsupMessageCallback(this);

    public void unInit() {
        // Stops the timer, unregisters both push observers under the ids they were registered
        // with, and clears eduSession so later mic calls are skipped.
        stopUpdateTimerTask();
        CSPush.unregister("11", teacherChooseObserver);
        CSPush.unregister("15", handsupPushObserver);
        LogUtils.d(TAG, this.getClass() + "---onDestroy---" + Thread.currentThread().getId());
        eduSession = null;
    }
}

/*
 * Shows a class sign-in button and submits the student's sign-in. initController registers a push
 * observer on channel "12", plus a PC command listener in debug builds. handlePushData decodes a
 * sign sheet, works out the seconds left and animates the button with a countdown. onSignupClicked
 * and hideSignupButton each act once per shown button, guarded by signupHandled; a click sends a
 * ClassOpt request carrying signupTid. Pushes that arrive in the background are held and replayed
 * by doInForeground.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.R;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.protocol.AndroidDebugAndDevelopHelper;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.kernel.push.PushUtils;
import com.tencent.k12.module.audiovideo.controller.widget.BalloonTipView;
import com.tencent.k12.module.audiovideo.controller.widget.SignupButton;
import com.tencent.k12.module.audiovideo.report.monitorinformation.BaseMonitorInformation;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.push.tinypush.TinyReport;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbclassopt.PbClassOpt;
import com.tencent.pbsignup.pbsignin;

/**
 * 课堂签到控制
 */
public class TeacherSignupController extends EventObserverHost {
    private static final String TAG = "signup_ct";

    /**
     * Created only when BuildDef.debug is set; it stays null otherwise.
     */
    private AndroidDebugAndDevelopHelper.IPCCommandListener ipcCommandListener;
    private RelativeLayout parentView = null;
    SignupButton signupButton = null;
    /**
     * 推送观察者
     */
    private CSPush.CSPushObserver pushObserver = null;

    /**
     * Set once the current button has been submitted or hidden, and reset to false each time
     * handlePushData shows a button, so a second tap or a later hide does nothing.
     */
    private boolean signupHandled = false;

    /**
     * 签到ID TermID
     */
    private int signupTid = 0;

    /**
     * 气泡提示TIPS
     */
    private BalloonTipView balloonTip = null;

    /**
     * While this is true, handlePushData keeps only the latest push in pendingPushData; an earlier
     * unhandled push is overwritten.
     */
    private boolean inBackground = false;
    private PushMsgData pendingPushData ;

    int signupState = 0;
    int ticks; // 签到获得的鱼饼数

    public TeacherSignupController() {
    }

    /**
     * Must run before any push is shown, since handlePushData returns early while parentView is
     * null.
     */
    public void initController(RelativeLayout parentView) {
        LogUtils.i(TAG, "initController" + parentView);
        this.parentView = parentView;
        pushObserver = new SignupPushObserver(this, this);
        // 注册推送监听
        CSPush.register("12", pushObserver);

        if (BuildDef.debug) {// PC端命令监测
            ipcCommandListener = new SignupPcCommandListener(this);
            AndroidDebugAndDevelopHelper.RegeditPCCommandListener(ipcCommandListener);
        }
    }

    /**
     * Afterwards parentView is null, so any later handlePushData call, such as a pending replay,
     * logs and returns; the button and tip views stay attached to the old parent.
     */
    public void unInitController() {
        CSPush.unregister("12", pushObserver);

        parentView = null;
        pushObserver = null;
        LogUtils.i(TAG, "unInitController" + parentView);
    }


    void handlePushData(PushMsgData data) {
        String traceId = PushUtils.getTraceId(data);
        TinyReport.reportLiveRoomMonitor(traceId, "sign_start_get");

        // The trace id is reported and stored before any early return, including the background
        // deferral, so a deferred push is reported again when it is replayed.
        BaseMonitorInformation.getInstance().typeOneValues.put("signUp", traceId);

        if (inBackground) {
            pendingPushData = data;
            return ;
        }

        if (data != null) {
            LogUtils.i(TAG, "push data come : " + data);
        } else {
            LogUtils.i(TAG, "push data come, no data!");
        }

        if (parentView == null) {
            LogUtils.e(TAG, "parentView is null!");
            return;
        }

        // Reset here, so a push without data or with another sub command submits tid 0 rather than
        // an old one.
        signupTid = 0;

        // 30 seconds is used when data is null or the sub command is not 1.
        int time = 30;// 默认30秒
        if (data != null) {
            // The msg field holds Base64 text of a SubCmd0x3SignSheet protobuf; if it fails to
            // parse, the push is dropped.
            byte[] signData = Base64.decode(data.get("msg"), Base64.DEFAULT);
            pbsignin.SubCmd0x3SignSheet signSheet = new pbsignin.SubCmd0x3SignSheet();

            try {
                signSheet.mergeFrom(signData);
            } catch (InvalidProtocolBufferMicroException e) {
                LogUtils.e(TAG, "merge push error!");
                return;
            }

            final int sub_cmd = signSheet.uint32_sub_cmd.get();
            if (sub_cmd == 1) {// startsign
                signupTid = signSheet.msg_subcmd0x1_startsign.uint32_tid.get();
                // Example: lastseconds 30, seq 1000 and current time 1012 s give 30 - 12 = 18 s
                // left. At 1030 s or later the result is ≤ 0 and nothing is shown.
                long remainSeconds = signSheet.msg_subcmd0x1_startsign.uint32_lastseconds.get(); // 签到持续时间(秒)
                remainSeconds -= (KernelUtil.currentTimeMillis() / 1000 - signSheet.msg_subcmd0x1_startsign.uint32_seq
                        .get());// 减去已经过去的时间
                if (remainSeconds <= 0) {
                    return; // 不需要继续显示了
                }
                time = (int) remainSeconds;
            }
        }


        // 创建签到按钮
        if (signupButton == null) {
            // The button is created once and reused for later sign-ins. Its 90x120 dp box is
            // centered in parentView, and the tap and timeout listeners are attached once.
            signupButton = new SignupButton(parentView.getContext());
            // 设置布局,居中
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Utils.dp2px(90), Utils.dp2px(120));
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            signupButton.setLayoutParams(lp);
            signupButton.setId(R.id.btn_signup);
            parentView.addView(signupButton);

            // 添加事件响应
            signupButton.setOnClickListener(new SignupSubmitClickListener(this));

            signupButton.setOnTimeoutListener(new SignupTimeoutListener(this));
        }

        // Cleared before the show animation, so the new button accepts one tap or hide. The tip
        // flag is read only when animateShowAndStartCounting returns true; its argument is in
        // milliseconds, so 18 s becomes 18000.
        signupHandled = false;// 标识为未处理

        // 播放动画
        if (signupButton.animateShowAndStartCounting(time * 1000)) {
            // 是否显示提示
            readFirstTimeFlag(new SignupFlagReadCallback(this));
        }

        LiveVodViewReport.PlayerIndex.exposeShowSign(1);

        TinyReport.reportLiveRoomMonitor(traceId, "sign_start_show");
    }

    /**
     * Hides the button and tip unless the button is missing or already hiding; unlike
     * hideSignupButton, it leaves signupHandled unchanged.
     */
    public void fourceHideTips() {
        if (signupButton != null && !signupButton.isHidding()) {

            if (signupButton != null) {
                signupButton.animateHide();
            }

            hideTips();
        }
    }


    /**
     * 显示提示气泡
     */
    final void showTips() {
        if (parentView == null) return;

        // The balloon and its FrameLayout wrapper are built once. The wrapper is 90x186 dp and
        // centered; the 90x32 dp balloon is centered in it with a 64 dp top margin.
        if (balloonTip == null) {
            balloonTip = new BalloonTipView(parentView.getContext());

            // 设置布局,居中
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Utils.dp2px(90), Utils.dp2px(186));
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);

            // 需要嵌套一层
            hintContainer = new FrameLayout(parentView.getContext());
            hintContainer.setLayoutParams(lp);
            parentView.addView(hintContainer);

            FrameLayout.LayoutParams frameLP = new FrameLayout.LayoutParams(Utils.dp2px(90), Utils.dp2px(32));
            frameLP.gravity = Gravity.CENTER;
            frameLP.setMargins(0, Utils.dp2px(64), 0, 0);
            balloonTip.setLayoutParams(frameLP);
            hintContainer.addView(balloonTip);
        }
        hintContainer.setVisibility(View.VISIBLE);


        // Slides in from 30 dp above while fading from 0 to 1 over 400 ms; fill-after keeps the
        // end state.
        TranslateAnimation translateAnim =
                new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0,
                        TranslateAnimation.ABSOLUTE, -Utils.dp2px(30), TranslateAnimation.ABSOLUTE, 0);
        translateAnim.setDuration(400);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(400);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnim);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        animationSet.setFillEnabled(true);

        balloonTip.setAnimation(animationSet);
        animationSet.startNow();
    }


    /**
     * Created together with balloonTip in showTips, so it is non-null whenever balloonTip is.
     */
    FrameLayout hintContainer;

    /**
     * 隐藏提示气泡
     */
    private void hideTips() {
        // GONE means the tip is already hidden. Otherwise it slides 30 dp down while fading out
        // over 400 ms.
        if (balloonTip != null && balloonTip.getVisibility() != View.GONE) {
            LogUtils.i(TAG, "Hide tips");

            TranslateAnimation translateAnim =
                    new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0,
                            TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, Utils.dp2px(30));
            translateAnim.setDuration(400);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(400);

            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(translateAnim);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setFillAfter(true);
            animationSet.setFillEnabled(true);
            // The end handling is attached to the alpha part of the set.
            alphaAnimation.setAnimationListener(new SignupAnimationListener(this));

            // Any running show animation is cleared before the hide animation is set.
            balloonTip.clearAnimation();
            balloonTip.setAnimation(animationSet);
            animationSet.startNow();
        } else {
            LogUtils.i(TAG, "Hide tips, alread hided");
        }
    }

    /**
     * 判断是否是第一次显示提示
     */
    private void readFirstTimeFlag(IReadDBCallback callback) {
        // Reads the firstTimeShowSignup value asynchronously; SignupFlagDbCallback wraps the
        // caller's callback.
        UserDB.readValueAsync(new SignupFlagDbCallback(this, callback), "firstTimeShowSignup");
    }


    /**
     * 隐藏按钮
     */
    final void hideSignupButton() {
        // Precondition: handlePushData has created signupButton, since it is used here without a
        // null check.
        if (signupHandled) {// 已经处理过了
            return;
        }
        hideTips();
        signupHandled = true;
        signupButton.animateHide();
    }

    /**
     * 点击提交按钮
     */
    final void onSignupClicked() {
        // Marked handled before sending, so repeated taps send only one request; the button is not
        // hidden here.
        if (signupHandled) {// 已经处理过了
            return;
        }

        hideTips();
        signupHandled = true;

        sendSignupRequest();
    }


    /**
     * 提交到服务器
     */
    private void sendSignupRequest() {
        // Builds a ReqBody with sub command 3 wrapping a sign request with sub command 2, carrying
        // signupTid and the session's video room id; setHasFlag marks the nested messages as set.
        PbClassOpt.ReqBody req = new PbClassOpt.ReqBody();
        PbClassOpt.SubCmd0x3ReqSign subCmd = new PbClassOpt.SubCmd0x3ReqSign();
        subCmd.setHasFlag(true);

        subCmd.msg_subcmd0x2_req_sign.setHasFlag(true);

        subCmd.msg_subcmd0x2_req_sign.uint32_tid.set(signupTid);
        subCmd.msg_subcmd0x2_req_sign.uint32_video_room_id.set(EduSession.getVideoRoomId());

        subCmd.uint32_sub_cmd.set(2);

        req.msg_subcmd0x3_req_sign.set(subCmd);
        req.uint32_sub_cmd.set(3);

        // The trace value stored under ClassOpt key 4 is reported before the request goes out.
        TinyReport.reportLiveRoomMonitor(BaseMonitorInformation.getInstance().getValue("ClassOpt", 4), "app_send_request");

        WnsProxyPBMsgHelper<PbClassOpt.ReqBody, PbClassOpt.RspBody> msg =
                new WnsProxyPBMsgHelper<PbClassOpt.ReqBody, PbClassOpt.RspBody>();
        // Sent with auth on the ClassOpt command; the reply goes to SignupCallback.
        msg.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "ClassOpt", 0, req, PbClassOpt.RspBody.class,
                new SignupCallback(this));
    }


    /**
     * Only sets the flag; any push received afterwards waits in pendingPushData.
     */
    public void doInBackground() {
        inBackground = true;
    }

    public void doInForeground(){
        // The flag is cleared first so the replay below is not deferred again; the stored push is
        // then cleared after it is handled.
        inBackground = false;
        if (pendingPushData != null) {
            // handle push data
            handlePushData(pendingPushData);
            pendingPushData = null;
        }
    }


}

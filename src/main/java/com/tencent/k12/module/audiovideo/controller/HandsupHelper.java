/*
 * Drives the student raise-hand widget in a classroom. It sends protobuf requests over
 * authenticated CS messages (pull the speak mode, change the hand-up status, fetch this student's
 * last state) and takes their replies through listener fields. It also receives server pushes on
 * channels "15" and "11". It switches among the raise, wait and talk layouts, each of which has a
 * left and a right copy picked by whether activity.sideView is visible. The listener, observer,
 * click, handler and timer objects are all built with this helper, and the package-private fields
 * (onStage, waitingCount, talkElapsed, toastShown) are the state open to them. Pushes arrive only
 * after getHandsupPush and teacherChooseOrEndTalk register them, and unInit undoes both.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.protocol.CSMessageImp;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.audiovideo.session.EduVideoRoomMgr;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.pbclassopt.PbClassOpt;
import com.tencent.pbclassroommodepull.pbclassroommodepull;
import com.tencent.pbhandsupenterclass.PbHandsupEnterClass;

import java.util.Timer;

public class HandsupHelper {
	private static final String TAG = "k12";

	/**
	 * Widget state codes. STATE_IDLE doubles as the status 0 sent to withdraw a hand, and
	 * studentHandsup sends 1, the same value as STATE_APPEAR.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_APPEAR = 1;
	private static final int STATE_LINE = 2;
	private static final int STATE_WAIT = 3;
	private static final int STATE_TALK = 4;
	private static final int STATE_FULL = 5;

	/**
	 * Per-instance host handed to both push observers.
	 */
	private EventObserverHost observerHost = new EventObserverHost();
	public RelativeLayout handsupLayout;
	public RelativeLayout waitLayout;
	public LinearLayout talkLayout;
	public TextView timeText;
	public TextView statusText;
	final RelativeLayout handsupLayoutRight;
	final RelativeLayout waitLayoutRight;
	LinearLayout talkLayoutRight;
	public TextView statusTextRight;

	public ImageView mainIcon;
	public ImageView sideIcon;
	public ImageView rightIcon;
	final TextView waitText;
	final TextView waitTextRight;
	private final ImageView talkIcon;
	private final ImageView talkIconRight;
	final TextView timeTextRight;
	ClassroomActivity activity;
	private final long termId;
	EduSession session;

	/**
	 * Built in the constructor with HandsupMessageCallback, so it is bound to the constructing
	 * thread's Looper and its messages are handled there.
	 */
	Handler handler;

	/**
	 * Queue length read by refreshWaitingText: 0 means waiting for the teacher to call, and
	 * handsupLimit or more means full.
	 */
	int waitingCount;
	long appearTime;

	/**
	 * Non-null only between startUpdateTimerTask and stopUpdateTimerTask; null is the not-running
	 * flag that prevents a second timer.
	 */
	private Timer updateTimer;

	/**
	 * Threshold for the full message in refreshWaitingText; with 20, a waitingCount of 20 or more
	 * shows full.
	 */
	int handsupLimit = 20;
	/**
	 * When true, cancelAllHandsup shows the R.string.uw toast once and then clears the flag.
	 */
	boolean toastShown = false;
	/**
	 * Set as soon as the role switch is requested, so a repeated handsupWaitToTalkAndTime does not
	 * switch again and getLastTimeHansupState skips its pull. teacherCancelTalk, studentCancelTalk
	 * and cancelAllHandsup clear it.
	 */
	boolean onStage = false;
	/**
	 * Talk time in milliseconds, since formatTime divides by 1000; teacherCancelTalk and
	 * cancelAllHandsup reset it to 0.
	 */
	int talkElapsed;
	private TranslateAnimation translateAnim1;
	private ScaleAnimation scaleAnim1;
	private AnimationSet animSet1;

	private ScaleAnimation tweenScale;
	private TranslateAnimation tweenTranslate;
	private AnimationSet tweenSet;
	/**
	 * Reply listeners are kept in fields, so every request of one kind reuses a single instance
	 * bound to this helper.
	 */
	private CSMessageImp.IReceivedListener getHandsupListener = new HandsupResponseListener(this);
	private CSMessageImp.IReceivedListener lastStateListener = new LastStateResponseListener(this);

	/**
	 * Registered on channel "15" by getHandsupPush and on "11" by teacherChooseOrEndTalk; unInit
	 * unregisters both.
	 */
	public CSPush.CSPushObserver handsupPushObserver = new HandsupPushObserver(this, observerHost);
	public CSPush.CSPushObserver teacherPushObserver = new TeacherPushObserver(this, observerHost);

	private CSMessageImp.IReceivedListener fetchListener = new FetchResponseListener(this);

	long startTime = System.currentTimeMillis();

	// 举手功能点击事件
	View.OnClickListener clickListener = new HandsupClickListener(this);
	private UpdateTimerTask updateTask;

	// message for handler
	private Handler.Callback handlerCallback = new HandsupMessageCallback(this);

	/**
	 * Records which layout hideHandupIcon hid, by its check order 0 to 5 (left raise, right raise,
	 * left wait, right wait, left talk, right talk); -1 means none.
	 */
	private int hiddenIconIndex = -1;

	/**
	 * Looks up every widget in the activity's current layout, so that layout must already be set.
	 * Clicks on both raise layouts, both wait layouts and both talk icons all go to the one
	 * clickListener.
	 */
	public HandsupHelper(ClassroomActivity act, long mTerm, EduSession session) {
		activity = act;
		termId = mTerm;
		this.session = session;
		mainIcon = ((ImageView) activity.findViewById(R.id.ds));
		handsupLayout = ((RelativeLayout) activity.findViewById(R.id.jy));
		handsupLayout.setOnClickListener(clickListener);
		sideIcon = ((ImageView) activity.findViewById(R.id.k0));
		handsupLayoutRight = ((RelativeLayout) activity.findViewById(R.id.k2));
		handsupLayoutRight.setOnClickListener(clickListener);
		rightIcon = (ImageView) activity.findViewById(R.id.k3);
		waitLayout = ((RelativeLayout) activity.findViewById(R.id.k5));
		waitLayout.setOnClickListener(clickListener);
		waitText = ((TextView) activity.findViewById(R.id.k7));
		waitLayoutRight = ((RelativeLayout) activity.findViewById(R.id.k8));
		waitLayoutRight.setOnClickListener(clickListener);
		waitTextRight = ((TextView) activity.findViewById(R.id.k_));
		talkLayout = ((LinearLayout) activity.findViewById(R.id.ka));
		talkIcon = ((ImageView) activity.findViewById(R.id.kb));
		talkIcon.setOnClickListener(clickListener);
		timeText = ((TextView) activity.findViewById(R.id.kd));
		talkLayoutRight = ((LinearLayout) activity.findViewById(R.id.ke));
		talkIconRight = ((ImageView) activity.findViewById(R.id.kf));
		talkIconRight.setOnClickListener(clickListener);
		timeTextRight = ((TextView) activity.findViewById(R.id.kh));
		statusText = ((TextView) activity.findViewById(R.id.k1));
		statusTextRight = ((TextView) activity.findViewById(R.id.k4));
		handler = new Handler(handlerCallback);

	}



	public void setEduSession(EduSession session) {
		this.session = session;
	}


	// 向服务拉取当前发言模式
	public void getHandsup() {
		// Request nesting: SubCmd0x2 with the term id sits inside a ReqBody with sub_cmd 2, which
		// is serialised into ClassModeReq.req_body and sent as "ClassMode". The reply goes to
		// getHandsupListener. The (int) cast keeps only the low 32 bits of termId.
		pbclassroommodepull.SubCmd0x2ReqGetCurrentSpeakMode subCmd0x2ReqGetCurrentSpeakMode = new pbclassroommodepull.SubCmd0x2ReqGetCurrentSpeakMode();
		LogUtils.d(TAG,getClass() + "---getHandsup---"+termId+"---"+Thread.currentThread().getId());
		subCmd0x2ReqGetCurrentSpeakMode.uint32_term_id.set((int) termId);

		pbclassroommodepull.ReqBody reqBody = new pbclassroommodepull.ReqBody();
		reqBody.msg_subcmd0x2_req_get_current_speak_mode.set(subCmd0x2ReqGetCurrentSpeakMode);
		reqBody.uint32_sub_cmd.set(2);

		pbclassroommodepull.ClassModeReq req = new pbclassroommodepull.ClassModeReq();
		req.req_body.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));

		PBMsgHelper msgHelper = new PBMsgHelper<pbclassroommodepull.ClassModeReq>(PBMsgHelper.MsgType.MsgType_WithAuth, "ClassMode", req);
		msgHelper.setOnReceivedListener(getHandsupListener);
		msgHelper.send();
	}

	// 学生举手动画
	public void handsupToLineTween() {
		LogUtils.d(TAG,getClass() + "---handsupToLineTween---"+Thread.currentThread().getId());
		// Plays only when none of the six layouts is VISIBLE, so raising while already raised,
		// waiting or talking shows no animation. INVISIBLE layouts left by the side switch count
		// as hidden here.
		if (handsupLayout.getVisibility() != View.VISIBLE && waitLayout.getVisibility() != View.VISIBLE
				&& talkLayout.getVisibility() != View.VISIBLE && handsupLayoutRight.getVisibility() != View.VISIBLE && waitLayoutRight.getVisibility() != View.VISIBLE
				&& talkLayoutRight.getVisibility() != View.VISIBLE) {
			playHandsupTween();
		}
	}

	/**
	 * 播放学生举手动画
	 */
	private void playHandsupTween() {
		LogUtils.d(TAG,getClass() + "---handsupTweenByCodeHandup---"+Thread.currentThread().getId());
		// Shrinks from 1.7 times to normal size over one second, while the translate below runs
		// alongside it.
		tweenScale = new ScaleAnimation(1.7f, 1.0f, 1.7f, 1.0f);
		tweenScale.setDuration(1000);

		int[] mainIconPos = new int[2];
		mainIcon.getLocationInWindow(mainIconPos); // 获取在当前窗口内的绝对坐标
		int[] sideIconPos = new int[2];
		// 侧边面板可见时使用右侧布局
		if (activity.sideView!=null && activity.sideView.getVisibility() ==View.VISIBLE) {

			handsupLayoutRight.getLocationInWindow(sideIconPos);
		} else {

			sideIcon.getLocationInWindow(sideIconPos); // 获取在当前窗口内的绝对坐标
		}
		// Offsets are target minus source in window coordinates. For example, a main icon at (100,
		// 500) and a target at (900, 200) give a move of (800, -300). The target is the right
		// raise layout when the side panel shows, and sideIcon otherwise.
		tweenTranslate = new TranslateAnimation(0, sideIconPos[0] - mainIconPos[0], 0, sideIconPos[1] - mainIconPos[1]);
		tweenTranslate.setDuration(1000);

		// Passing true makes the set share one interpolator; TweenEndListener is notified when the
		// combined motion ends.
		tweenSet = new AnimationSet(true);
		tweenSet.addAnimation(tweenScale);
		tweenSet.addAnimation(tweenTranslate);
		tweenSet.setAnimationListener(new TweenEndListener(this));
		mainIcon.startAnimation(tweenSet);
	}

	// 显示出现状态
	final void showAppearToLine() {
		LogUtils.d(TAG,getClass() + "---handsupAppearToLine---"+Thread.currentThread().getId());
		// Timestamp of entering the raised state. The branches below also blank the wait and
		// status texts and restore the aqi icon that showAppearToLineFull replaces.
		appearTime = System.currentTimeMillis();
		// 侧边面板可见时使用右侧布局
		if (activity.sideView!=null && activity.sideView.getVisibility() == View.VISIBLE) {

			handsupLayoutRight.setVisibility(View.VISIBLE);
			waitLayoutRight.setVisibility(View.GONE);
			talkLayoutRight.setVisibility(View.GONE);
			waitTextRight.setText("");
			statusTextRight.setText("");
			rightIcon.setImageResource(R.drawable.aqi);
			handsupLayout.setBackground(null);
		} else {

			handsupLayout.setVisibility(View.VISIBLE);
			waitLayout.setVisibility(View.GONE);
			talkLayout.setVisibility(View.GONE);
			waitText.setText("");
			statusText.setText("");
			sideIcon.setImageResource(R.drawable.aqi);
			handsupLayout.setBackground(null);
		}
	}

	// 显示出现状态满员
	private void showAppearToLineFull() {
		// Same layout switch as showAppearToLine, but with the full status text, the aqj
		// background and the aqk icon.
		LogUtils.d(TAG,getClass() + "---handsupAppearToLineFull---"+Thread.currentThread().getId());
		// 侧边面板可见时使用右侧布局
		if (activity.sideView!=null && activity.sideView.getVisibility() == View.VISIBLE) {

			handsupLayoutRight.setVisibility(View.VISIBLE);
			waitLayoutRight.setVisibility(View.GONE);
			talkLayoutRight.setVisibility(View.GONE);
			statusTextRight.setText("举手人数已满");
			handsupLayoutRight.setBackgroundResource(R.drawable.aqj);
			rightIcon.setImageResource(R.drawable.aqk);
		} else {

			handsupLayout.setVisibility(View.VISIBLE);
			waitLayout.setVisibility(View.GONE);
			talkLayout.setVisibility(View.GONE);
			statusText.setText("举手人数已满");
			handsupLayout.setBackgroundResource(R.drawable.aqj);
			sideIcon.setImageResource(R.drawable.aqk);
		}
	}

	// 显示排队状态
	final void showLineToWait() {
		// Shows the wait layout on the active side; the queue text in it comes from
		// refreshWaitingText, not from here.
		LogUtils.d(TAG,getClass() + "---handsupLineToWait---"+Thread.currentThread().getId());
		// 侧边面板可见时使用右侧布局
		if (activity.sideView!=null && activity.sideView.getVisibility() == View.VISIBLE) {

			handsupLayoutRight.setVisibility(View.GONE);
			waitLayoutRight.setVisibility(View.VISIBLE);
			talkLayoutRight.setVisibility(View.GONE);

			statusTextRight.setText("");
		} else {

			handsupLayout.setVisibility(View.GONE);
			waitLayout.setVisibility(View.VISIBLE);
			talkLayout.setVisibility(View.GONE);
			statusText.setText("");
		}
	}

	// 显示计时发言
	final void showWaitToTalk() {
		// Shows only the talk layout on the active side; the clock text is not touched here.
		LogUtils.d(TAG,getClass() + "---handsupWaitToTalk---"+Thread.currentThread().getId());
		// 侧边面板可见时使用右侧布局
		if (activity.sideView != null && activity.sideView.getVisibility() == View.VISIBLE) {

			LogUtils.d(TAG,getClass() + "---handsupWaitToTalk---111---"+Thread.currentThread().getId());
			handsupLayoutRight.setVisibility(View.GONE);
			waitLayoutRight.setVisibility(View.GONE);
			talkLayoutRight.setVisibility(View.VISIBLE);
		} else {
			LogUtils.d(TAG,getClass() + "---handsupWaitToTalk---222---"+Thread.currentThread().getId());

			handsupLayout.setVisibility(View.GONE);
			waitLayout.setVisibility(View.GONE);
			talkLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 向服务发送举手请求
	 */
	public void studentHandsup() {
		LogUtils.d(TAG,getClass() + "---studentHandsup---"+Thread.currentThread().getId());
		// Status 1 asks the server to raise the hand; the reply goes to fetchListener.
		fetchClassHandsUp(1);
	}

	/**
	 * 向服务发送取消举手请求
	 */
	public void studentCancelHandsup() {
		LogUtils.d(TAG,getClass() + "---studentCancelHandsup---"+Thread.currentThread().getId());
		// Status 0 withdraws the hand.
		fetchClassHandsUp(STATE_IDLE);
	}

	public void handsupWaitToTalkAndTime() {
		// The mic is enabled on every call, but the switch to the speaking role runs only once
		// until a cancel clears onStage. StageEnterListener receives the outcome of that switch.
		if (EduVideoRoomMgr.getInstance() != null) {
			EduVideoRoomMgr.getInstance().enableMic(true);
		}
		if (onStage) {
			LogUtils.d(TAG, "student has been on stage");
		} else {
			onStage = true;
			switchRoleOn(new StageEnterListener(this));
		}

	}

	/**
	 * A local reset only: unlike studentCancelTalk, it sends nothing to the server. It returns the
	 * widget to the raised state, turns the mic off and stops the clock.
	 */
	public void teacherCancelTalk() {

		talkElapsed = 0;
		timeText.setText(formatTime(talkElapsed));
		timeTextRight.setText(formatTime(talkElapsed));
		LogUtils.d(TAG,getClass() + "---teacherCancelTalk---"+Thread.currentThread().getId());

		showAppearToLine();


		if (EduVideoRoomMgr.getInstance() != null)
		{
			EduVideoRoomMgr.getInstance().enableMic(false);
		}

		onStage =false;
		stopUpdateTimerTask();
	}

	public void studentCancelTalk() {
		LogUtils.d(TAG,getClass() + "---studentCancelTalk---"+Thread.currentThread().getId());

		if (EduVideoRoomMgr.getInstance() != null)
		{
			EduVideoRoomMgr.getInstance().enableMic(false);
		}

		onStage =false;

		// Reports status 0 so that the server drops this student's hand; the widget layouts are
		// left as they are here.
		fetchClassHandsUp(STATE_IDLE);

		stopUpdateTimerTask();
	}
	/**
	 * Subscribes handsupPushObserver to push channel "15"; unInit removes it.
	 */
	public void getHandsupPush(){
		//向服务注册push监听
		CSPush.register("15",handsupPushObserver);
	}
	// 取消所有举手
	final void cancelAllHandsup() {
		// Full reset to idle: the mic goes off, any running tween is cleared, onStage is cleared,
		// all six layouts become GONE, the clock returns to zero and the timer stops. Nothing is
		// sent to the server.
		LogUtils.d(TAG,getClass() + "---cancelAllHandsup---"+session+"---"+Thread.currentThread().getId());
		if (EduVideoRoomMgr.getInstance() != null)
		{
			EduVideoRoomMgr.getInstance().enableMic(false);
		}


		// The toast shows once; clearing the flag keeps the next cancel silent until the flag is
		// set again.
		if (toastShown) {
			MiscUtils.showToast(activity.getString(R.string.uw));
			toastShown = false;
		}
		mainIcon.clearAnimation();

		onStage = false;
		LogUtils.d(TAG,getClass() + "---cancelAllHandsup---111---"+Thread.currentThread().getId());
		handsupLayout.setVisibility(View.GONE);
		LogUtils.d(TAG,getClass() + "---cancelAllHandsup---222---"+Thread.currentThread().getId());
		waitLayout.setVisibility(View.GONE);
		talkLayout.setVisibility(View.GONE);
		handsupLayoutRight.setVisibility(View.GONE);
		waitLayoutRight.setVisibility(View.GONE);
		talkLayoutRight.setVisibility(View.GONE);
		talkElapsed = 0;
		timeText.setText(formatTime(talkElapsed));
		timeTextRight.setText(formatTime(talkElapsed));
		stopUpdateTimerTask();
	}

	// 向服务发送举手状态
	public void fetchClassHandsUp(int state) {
		LogUtils.d(TAG,getClass() + "---fetchClassHandsUp---mTermId---i---"+termId+"---"+state+"---"+Thread.currentThread().getId());
		// Request nesting: ChangeStatus (status, seq, term id, optional nick) sits inside
		// SubCmd0x1ReqHandsup with sub_cmd 1, inside a ReqBody with sub_cmd 1. That body is
		// serialised into OnlineOptReq.req_body and sent as "ClassOpt".
		PbClassOpt.OnlineOptReq onlineOptReq = new PbClassOpt.OnlineOptReq();

		PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x1ReqChangeStatus subCmd0x1ReqChangeStatus = new PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x1ReqChangeStatus();
		subCmd0x1ReqChangeStatus.uint32_status.set(state);
		// seq is in Unix seconds, so two calls within the same second carry the same seq.
		subCmd0x1ReqChangeStatus.uint32_seq.set((int) (System.currentTimeMillis() / 1000)); // NOTE: 客户端填写,值=unix的时间戳
		subCmd0x1ReqChangeStatus.uint32_termid.set((int) termId);
		String currentNickName = AccountMgr.getInstance().getCurrentAccountData().getNickName();
		// A null or empty nick leaves str_nick unset instead of sending an empty string.
		if (!TextUtils.isEmpty(currentNickName)) {
			subCmd0x1ReqChangeStatus.str_nick.set(currentNickName);
		}

		PbClassOpt.SubCmd0x1ReqHandsup subCmd0x1ReqHandsup = new PbClassOpt.SubCmd0x1ReqHandsup();
		subCmd0x1ReqHandsup.uint32_sub_cmd.set(1);
		subCmd0x1ReqHandsup.msg_subcmd0x1_req_changestatus.set(subCmd0x1ReqChangeStatus);

		PbClassOpt.ReqBody reqBody = new PbClassOpt.ReqBody();
		reqBody.uint32_sub_cmd.set(1);
		reqBody.msg_subcmd0x1_req_handsup.set(subCmd0x1ReqHandsup);

		onlineOptReq.req_body.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));

		PBMsgHelper msgHelper = new PBMsgHelper<PbClassOpt.OnlineOptReq>(PBMsgHelper.MsgType.MsgType_WithAuth, "ClassOpt", onlineOptReq);
		msgHelper.setOnReceivedListener(fetchListener);
		msgHelper.send();
	}

	final void refreshWaitingText() {
		// Example with limit 20: a waitingCount of 5 shows wait-for-5-people, 20 or more shows
		// full, and 0 shows waiting for the teacher to call. Both sides get the same text.
		if (waitingCount != 0) {
			if (waitingCount >= handsupLimit) {
				waitText.setText("举手人数已满");
				waitTextRight.setText("举手人数已满");
			} else {
				waitText.setText("还需等待" + waitingCount + "人");
				waitTextRight.setText("还需等待" + waitingCount + "人");
			}
		} else {
			waitText.setText("等待老师点名");
			waitTextRight.setText("等待老师点名");
		}
	}

	/**
	 * Subscribes teacherPushObserver to push channel "11"; unInit removes it.
	 */
	public void teacherChooseOrEndTalk() {
		//向服务注册push监听
		CSPush.register("11", teacherPushObserver);
	}

	final void startUpdateTimerTask() {
		// Does nothing while a timer exists, so repeated starts don't stack ticks. Ticks begin
		// after 500 ms and then repeat every 1000 ms at a fixed rate, on the Timer's own thread
		// rather than the UI thread.
		if (null == updateTimer) {
			updateTimer = new Timer();
			updateTask = new UpdateTimerTask(this);
			updateTimer.scheduleAtFixedRate(updateTask, 500, 1000);
		}
	}

	public void stopUpdateTimerTask() {
		// Both references are dropped because a cancelled Timer or TimerTask cannot be scheduled
		// again; startUpdateTimerTask then builds fresh ones. Calling this when nothing is running
		// does nothing.
		if (null != updateTask) {
			updateTask.cancel();
			updateTask = null;
		}
		if (null != updateTimer) {
			updateTimer.purge();
			updateTimer.cancel();
			updateTimer = null;
		}
	}

	public void getLastTimeHansupState() {
		// Skips the pull while on stage. Otherwise it asks "HandsUpList" for this student's own
		// entry only (only_need_self 1) and hands the reply to lastStateListener.
		if (onStage) {
			LogUtils.d(TAG, "has on stage, do not to get state");
		}else {
			LogUtils.d(TAG,getClass() + "---getLastTimeHansupState---mTermId---uin---"+termId+"---"+KernelUtil.getAccountId()+"---"+AccountMgr.getInstance().getCurrentAccountData().getAccountId()+"---"+Thread.currentThread().getId());
			PbHandsupEnterClass.SubCmd0x1ReqCurrentInfo subCmd0x1ReqHandsup = new PbHandsupEnterClass.SubCmd0x1ReqCurrentInfo();
			subCmd0x1ReqHandsup.uint32_term_id.set((int) termId);
			subCmd0x1ReqHandsup.uint32_only_need_self.set(1); // 1：只拉取个人信息，0：拉取所有人信息

			PbHandsupEnterClass.ReqBody reqBody = new PbHandsupEnterClass.ReqBody();
			reqBody.uint32_sub_cmd.set(1);
			reqBody.msg_subcmd0x1_req_currentinfo.set(subCmd0x1ReqHandsup);

			PbHandsupEnterClass.OnlineOptReq onlineOptReq = new PbHandsupEnterClass.OnlineOptReq();
			onlineOptReq.req_body.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));

			PBMsgHelper msgHelper = new PBMsgHelper<PbHandsupEnterClass.OnlineOptReq>(PBMsgHelper.MsgType.MsgType_WithAuth, "HandsUpList", onlineOptReq);
			msgHelper.setOnReceivedListener(lastStateListener);
			msgHelper.send();
		}


	}

	public void unInit() {

		// Ends talk first, which also sends status 0 and stops the timer, before the push
		// observers are removed and the session is dropped.
		studentCancelTalk();
		// 注销push监听
		CSPush.unregister("11",teacherPushObserver);
		CSPush.unregister("15",handsupPushObserver);
		LogUtils.d(TAG,getClass() + "---onDestroy---"+Thread.currentThread().getId());


		 session = null;
	}

	/**
	 * Turns milliseconds into zero-padded H:M:S. For example, 3,725,000 ms is 3725 s, which gives
	 * 1 h, 2 min and 5 s, shown as "01:02:05". Hours of 100 or more print three digits, and a
	 * negative duration gives the two-field "00:00".
	 */
	private String formatTime(int duration) {
		String ret;
		if (duration >= 0) {
			StringBuilder h;
			StringBuilder m;
			StringBuilder s;
			int hour, minute, second;
			second = duration / 1000;
			hour = second / 3600;
			minute = (second / 60) % 60;
			second = second % 60;

			h = new StringBuilder();
			m = new StringBuilder();
			s = new StringBuilder();

			if (hour < 10) {
				h.append(0);
			}
			if (minute < 10) {
				m.append(0);
			}
			if (second < 10) {
				s.append(0);
			}

			ret = String.format("%1$s:%2$s:%3$s", h.append(hour),
					m.append(minute), s.append(second));

		} else {
			ret = "00:00";
		}
		return ret;
	}

	/**
	 * Moves each visible left layout to its right copy. The left one becomes INVISIBLE rather than
	 * GONE, which handsupToLineTween still counts as hidden.
	 */
	public void changeHansupLocationToRight(){
		//从左边移动到右边

		if (handsupLayout.getVisibility() == View.VISIBLE) {
			LogUtils.d(TAG,getClass() + "---changeHansupLocationToRight---111########---"+Thread.currentThread().getId());
			handsupLayout.setVisibility(View.INVISIBLE);
			handsupLayoutRight.setVisibility(View.VISIBLE);
		}

		if (waitLayout.getVisibility() == View.VISIBLE) {
			LogUtils.d(TAG,getClass() + "---changeHansupLocationToRight---222########---"+Thread.currentThread().getId());
			waitLayout.setVisibility(View.INVISIBLE);
			waitLayoutRight.setVisibility(View.VISIBLE);
		}

		if (talkLayout.getVisibility() == View.VISIBLE) {
			LogUtils.d(TAG,getClass() + "---changeHansupLocationToRight---333########---"+Thread.currentThread().getId());
			talkLayout.setVisibility(View.INVISIBLE);
			talkLayoutRight.setVisibility(View.VISIBLE);
		}

	};

	/**
	 * Mirror of changeHansupLocationToRight, leaving the right copy INVISIBLE.
	 */
	public void changeHansupLocationToLeft(){
		//从右边移动到左边

		if (handsupLayoutRight.getVisibility() == View.VISIBLE) {
			LogUtils.d(TAG,getClass() + "---changeHansupLocationToLeft---111########---"+Thread.currentThread().getId());
			handsupLayout.setVisibility(View.VISIBLE);
			handsupLayoutRight.setVisibility(View.INVISIBLE);
		}

		if (waitLayoutRight.getVisibility() == View.VISIBLE) {
			LogUtils.d(TAG,getClass() + "---changeHansupLocationToLeft---222########---"+Thread.currentThread().getId());
			waitLayout.setVisibility(View.VISIBLE);
			waitLayoutRight.setVisibility(View.INVISIBLE);
		}

		if (talkLayoutRight.getVisibility() == View.VISIBLE) {
			LogUtils.d(TAG,getClass() + "---changeHansupLocationToLeft---333########---"+Thread.currentThread().getId());
			talkLayout.setVisibility(View.VISIBLE);
			talkLayoutRight.setVisibility(View.INVISIBLE);
		}
	};

	/**
	 * Checks left raise, right raise, left wait, right wait, left talk and right talk in that
	 * order. If several are visible, all are hidden, but only the last index is kept.
	 */
	public void hideHandupIcon() {
		if (handsupLayout.getVisibility() == View.VISIBLE) {
			hiddenIconIndex = 0;
			handsupLayout.setVisibility(View.GONE);
		}
		if (handsupLayoutRight.getVisibility() == View.VISIBLE) {
			hiddenIconIndex = 1;
			handsupLayoutRight.setVisibility(View.GONE);
		}
		if (waitLayout.getVisibility() == View.VISIBLE) {
			hiddenIconIndex = 2;
			waitLayout.setVisibility(View.GONE);
		}
		if (waitLayoutRight.getVisibility() == View.VISIBLE) {
			hiddenIconIndex = 3;
			waitLayoutRight.setVisibility(View.GONE);
		}
		if (talkLayout.getVisibility() == View.VISIBLE) {
			hiddenIconIndex = 4;
			talkLayout.setVisibility(View.GONE);
		}
		if (talkLayoutRight.getVisibility() == View.VISIBLE) {
			hiddenIconIndex = 5;
			talkLayoutRight.setVisibility(View.GONE);
		}
	}

	/**
	 * Restores only the remembered layout and then resets the index, so a second call without
	 * another hideHandupIcon shows nothing.
	 */
	public void showHandupIcon() {
		if (hiddenIconIndex == 0) {
			handsupLayout.setVisibility(View.VISIBLE);
		}
		if (hiddenIconIndex == 1) {
			handsupLayoutRight.setVisibility(View.VISIBLE);
		}
		if (hiddenIconIndex == 2) {
			waitLayout.setVisibility(View.VISIBLE);
		}
		if (hiddenIconIndex == 3) {
			waitLayoutRight.setVisibility(View.VISIBLE);
		}
		if (hiddenIconIndex == 4) {
			talkLayout.setVisibility(View.VISIBLE);
		}
		if (hiddenIconIndex == 5) {
			talkLayoutRight.setVisibility(View.VISIBLE);
		}
		hiddenIconIndex = -1;
	}
	/**
	 * Asks the room manager to switch to the speaking role; without a room manager instance
	 * nothing happens and the listener is never called.
	 */
	private void switchRoleOn(IChangeRoleListener listener){
		if(EduVideoRoomMgr.getInstance()!=null)
		{
			EduVideoRoomMgr.getInstance().changeRoleWithOpenSDKMode(true, listener);

		}
	}
	/**
	 * Counterpart that leaves the speaking role.
	 */
	private void switchRoleOff(IChangeRoleListener listener){
		if(EduVideoRoomMgr.getInstance()!=null)
		{
			EduVideoRoomMgr.getInstance().changeRoleWithOpenSDKMode(false, listener);

		}
	}
}

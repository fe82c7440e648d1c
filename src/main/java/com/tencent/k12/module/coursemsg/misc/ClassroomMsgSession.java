/*
 * Runs the in-class chat panel and the features tied to it: incoming message display, text sending
 * with local echo, speech bans and a speaking-rate countdown, kick handling, quick replies, emoji
 * panel switching and sending flowers. The static build picks a concrete subclass, and the
 * abstract find and create hooks supply its views and send path. setParentView must come before
 * doCreate, which wires the views, starts one push channel and registers event observers;
 * initClassroomInteraction then hooks the message session so pushed or pulled packs reach
 * handleMsgCome. Sending runs onSendClicked, then sendTextMsg, then sendMsgToSession. The ban
 * flags and the countdown decide whether the input zone or a tip view is shown. doDestroy undoes
 * the setup once.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.NavigationBarTools;
import com.tencent.k12.common.utils.TextClipboardTool;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.FluidLayout;
import com.tencent.k12.commonview.widget.KeyboardRelativeLayout;
import com.tencent.k12.commonview.widget.NoScrollGridView;
import com.tencent.k12.commonview.widget.NullMenuEditText;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.csc.config.FastReplyMgr;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.kernel.push.IsNewReliablePush;
import com.tencent.k12.kernel.push.PushManager;
import com.tencent.k12.kernel.push.ReliablePushReport;
import com.tencent.k12.kernel.push.reliablePushNew.EduPushManager;
import com.tencent.k12.kernel.push.reliablePushNew.ReliablePushCenter;
import com.tencent.k12.module.audiovideo.chat.LiveChatViewController;
import com.tencent.k12.module.audiovideo.controller.ChatViewPickUpGuide;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.coursemsg.member.CourseMemberMgr;
import com.tencent.k12.module.coursemsg.member.CourseMembers;
import com.tencent.k12.module.coursemsg.msg.ChatMessage;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef;
import com.tencent.k12.module.coursemsg.widget.InputLinearLayout;
import com.tencent.k12.module.coursemsg.widget.SendFlowerAnimationView;
import com.tencent.k12.module.emotionpanel.SystemAndEmojiEmoticonPanel;
import com.tencent.k12.module.emotionpanel.SystemEmoticonPanel;
import com.tencent.k12.module.emotionpanel.UtilFaceCode;
import com.tencent.k12.module.emotionpanel.XPanelContainer;
import com.tencent.k12.module.localschool.live.chat.OSClassroomMsgSession;
import com.tencent.k12.module.push.tinypush.TinyChannelMgr;
import com.tencent.k12.module.studygroup.live.chat.SGClassroomMsgSession;

import java.util.List;

/**
 * 用于串联起课堂聊天、禁言、踢人等联系比较密切的功能
 */
public abstract class ClassroomMsgSession
{
    /**
     * Static, so it is shared by every session instance; initFlowerViews overwrites it with the
     * width of the fast-reply container.
     */
    public static int panelWidth;
    private static final String TAG = "ClassroomMsgSession";
    /**
     * UIN strings of teachers; handleMsgCome gives a sender found here role 2 ahead of any cached
     * member role. Null means no override.
     */
    private List<String> teacherList;
    /**
     * UIN strings of assistants; a match gives role 1, checked only when the sender is not in the
     * teacher list.
     */
    private List<String> assistantList;
    private OnMsgComeCallback msgComeCallback;
    private ChatViewPickUpGuide pickUpGuide;
    public View parentView;
    Activity activity;
    ClassroomInfoHolder infoHolder;
    LiveChatViewController chatViewController;

    ForbidSpeech forbidSpeech;
    private KickUser kickUser;
    private SendFlowerHandlerMrg sendFlowerHandler;
    EduSession.RequestInfo requestInfo;
    private TextView sendBtn;
    private ImageButton inputModeBtn;
    private ImageView keyboardSwitchBtn;
    NullMenuEditText inputEditText;
    ImageView faceBtn;
    SystemAndEmojiEmoticonPanel emoticonPanel;
    XPanelContainer panelContainer;
    InputLinearLayout inputBar;
    KeyboardRelativeLayout keyboardLayout;
    private TextView fullscreenInputView;
    LinearLayout inputZoneLayout;
    private View blankView;

    private TextView forbidTipView;
    private ImageView fastReplyBtn;
    private View fastReplyContainer;
    View fastReplyPanel;

    // 学生送花数量
    TextView studentFlowerCountView;
    // 【送花】动画
    SendFlowerAnimationView flowerAnimationView;
    // 【花】按钮
    private LinearLayout sendFlowerBtn;
    // 学生当前花的数量
    int studentFlowerCount;
    private View dividerView;
    long lastFlowerSendTime;


    float floatValue = 0;
    boolean isVisible = true;
    boolean isInputShown = false;
    boolean isKeyboardShown = false;
    boolean isSending = false;
    private boolean isPaused = false;
    boolean isPanelLocked = false;
    private boolean isDestroyed = false;

    // 禁言相关
    boolean isForbidSelf = false;
    boolean isForbidAll = false;
    /**
     * Minimum gap between two sends in seconds; 0 turns the rate limit in onSendClicked off.
     */
    int speechIntervalSeconds = 0;
    /**
     * Seconds left in the speaking-limit countdown; startCountdown sets it and only cancels a
     * pending tick while it is above 0.
     */
    int countdownSeconds = 0;
    /**
     * Wall-clock ms of the last send, written by sendTextMsg and read by the rate check in
     * onSendClicked.
     */
    long lastSendTime = 0;

    /**
     * Local id source for echoed messages; each send takes the current value and increments it, so
     * ids start at 1000 and are only unique within this instance.
     */
    private long msgSeq = 1000L;
    boolean isChatInited = false;
    GestureDetector gestureDetector;
    ImageView popupImageView;
    PopupWindow popupWindow;
    ChatMessage pendingMessage;
    /**
     * The two push-start flags keep startOldReliablePush and startTinyReliablePush from starting
     * their channel twice.
     */
    boolean isOldPushStarted = false;
    boolean isTinyPushStarted = false;
    /**
     * Shared with the observers built below, which take it as a constructor argument.
     */
    private EventObserverHost eventObserverHost = new EventObserverHost();
    private MsgSession.MsgComeEventListener msgComeListener = new ClassroomMsgComeListener(this, null);
    private EventObserver openPullObserver = new PullToggleObserver(this);
    private EventObserver praiseObserver = new PraiseEventObserver(this, eventObserverHost);
    View anchorView;
    boolean isEmojiPanelShown = false;
    /**
     * When set, sendTextMsg drops the text from the last newline onward before sending.
     */
    boolean trimTrailingNewline = false;
    /**
     * Time of the last "empty content" toast; used to show that toast at most once per second.
     */
    private long lastPreMsgSendTime = 0L;
    SystemEmoticonPanel.CallBack emoticonCallBack = new EmoticonPanelCallback(this);
    private CourseMembers.OnMemberInfoChangeListener memberInfoChangeListener = new MemberInfoChangeObserver(this, eventObserverHost);
    private EventObserver foregroundObserver = new ForbidInfoRefreshObserver(this, eventObserverHost);

    private ForbidSpeech.OnForbidSpeechListener forbidSpeechListener = new ForbidSpeechListenerImpl(this);
    private Runnable countdownRunnable = new FlowerCountdownTask(this);
    private GestureDetector.OnGestureListener gestureListener = new ClassroomGestureListener(this);
    private SendFlowerHandlerMrg.OnSendFlowerListener sendFlowerListener = new SendFlowerListener(this);
    SendFlowerAnimationView.IFlowerAnimationDoneCallback flowerAnimDoneCallback = new FlowerAnimationDoneCallback(this);


    /**
     * createChatView is abstract and runs inside this constructor, before any subclass field
     * initializer, so an override must not rely on its own class's fields.
     */
    public ClassroomMsgSession (Activity activity)
    {
        this.activity = activity;
        chatViewController = createChatView();

    }

    public void setOnMsgComeCallback(OnMsgComeCallback callback)
    {
        this.msgComeCallback = callback;
    }

    /**
     * frId must match the current term or the whole pack is ignored. The sender's role is resolved
     * before items are added, because every item of the pack carries the same role.
     */
    final void handleMsgCome(int frId, MsgItemDef.MsgPack info, List<Integer> skey1Filter, boolean isPullMsg)
    {
        if (requestInfo.termId != frId)
        {
            LogUtils.i(TAG, "termId is not the same");
            return;
        }
        // The sub-term filter applies only when it is non-empty, is not exactly [0], and this room
        // has a non-zero subTermId. Example: filter [3, 5] with subTermId 4 drops the pack; with
        // subTermId 0, or filter [0], it is kept.
        if (skey1Filter != null && skey1Filter.size() != 0 && !(skey1Filter.size() == 1 && skey1Filter.get(0) == 0)
                && requestInfo.subTermId != 0)
        {
            if (skey1Filter != null && !skey1Filter.contains(requestInfo.subTermId))
            {
                return;
            }
        }

        // Role 0 stays when the sender is neither listed nor cached as a member.
        int tmpRole = 0;
        // 先从老师、助教的uin列表中确定role，不在列表中时使用群成员缓存中的role
        CourseMembers.MemberInfo memberInfo = CourseMemberMgr.getInstance().getCourseMember(requestInfo.courseId).getMember(String.valueOf(info.fromUin));
        // For a cached member, a teacher or assistant list match overrides the cached role and
        // fires the callback; otherwise the cached role is used without a callback.
        if (memberInfo != null)
        {
            int listRole = 0;
            if(teacherList != null && teacherList.contains(memberInfo.uin))
            {
                // 老师
                listRole = 2;
            }
            else if(assistantList != null && assistantList.contains(memberInfo.uin)) {
                // 助教
                listRole = 1;
            }
            if (listRole == 2 || listRole == 1)
            {
                tmpRole = listRole;
                if (msgComeCallback != null)
                {
                    msgComeCallback.onTeacherOrAssistantMsgCome(tmpRole);
                }
            }
            else
            {
                tmpRole = memberInfo.role;
            }
        }
        else
        {
            // Without cached member info, only the two lists can give a role, compared against the
            // sender UIN as a string.
            if(teacherList != null && teacherList.contains(String.valueOf(info.fromUin)))
            {
                // 老师
                tmpRole = 2;
            }
            else if(assistantList != null && assistantList.contains(String.valueOf(info.fromUin))) {
                // 助教
                tmpRole = 1;
            }
            if (tmpRole == 2 || tmpRole == 1)
            {
                if (msgComeCallback != null)
                {
                    msgComeCallback.onTeacherOrAssistantMsgCome(tmpRole);
                }
            }
        }

        // Pulled messages from the current account are dropped; sendTextMsg already adds the
        // user's own text to the list when it is sent. Pushed copies from self are not filtered
        // here.
        if (isPullMsg && (String.valueOf(info.fromUin).equals(AccountMgr.getInstance().getCurrentAccountData().getAccountId())))
        {
            LogUtils.d(TAG, "isPull:" + isPullMsg + "mFromUin:" + info.fromUin);
            return;
        }
        // Each pack can hold several items; after formatting through UtilFaceCode, every item of
        // type 1 or 3 becomes its own chat row and other types are skipped.
        List<MsgItemDef.MsgItem> formatList = UtilFaceCode.formatList(info.msgItems);
        for (MsgItemDef.MsgItem item : formatList)
        {
            ChatMessage msg = null;
            if (item.type == 1)
            {
                msg = new ChatMessage(0);
            }
            else if (item.type == 3)
            {
                msg = new ChatMessage(1);
            }

            if (msg != null)
            {
                msg.item = item;
                msg.nickName = info.nickName;
                msg.extData = info.extData;
                msg.role = tmpRole;
                msg.fromUin = String.valueOf(info.fromUin);
                msg.msgSeq = info.msgSeq;
                msg.msgTime = info.msgTime;
                chatViewController.addMsg(msg);
            }
        }
        // Pulled batches are added without a refresh here, while pushed messages refresh the list
        // at once.
        if (!isPullMsg)
        {
            chatViewController.refresh();
        }
        // The new-message button update runs one second later on the UI thread, for pulled and
        // pushed packs alike.
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new NewMsgButtonUpdater(this), 1000L);
    }

    /**
     * Cancels any running countdown and calls showCountdownTip(0), which brings the input zone
     * back unless a ban is active.
     */
    final void resetCountdown()
    {
        startCountdown(0);
        showCountdownTip(0);
    }

    /**
     * seconds <= 0 only cancels. Example: startCountdown(3) shows a tip for 3, leaves
     * countdownSeconds at 2 by post-decrement, and schedules countdownRunnable one second later.
     */
    void startCountdown(int seconds)
    {
        if (countdownRunnable != null)
        {
            if (countdownSeconds > 0)
            {
                ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(countdownRunnable);
            }
        }
        if (seconds > 0)
        {
            countdownSeconds = seconds;
            showCountdownTip(countdownSeconds--);
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(countdownRunnable, 1000);
        }
    }

    protected abstract LiveChatViewController createChatView();

    /**
     * Mode 11 maps to OSClassroomMsgSession, 8 to SGClassroomMsgSession, and every other value to
     * DFClassroomMsgSession.
     */
    public static ClassroomMsgSession build(Activity context, @EduCourseMode int courseMode)
    {
        ClassroomMsgSession sessionController;
        switch (courseMode)
        {
            case 11:
            {
                sessionController = new OSClassroomMsgSession(context);
                break;
            }
            case 8:
            {
                sessionController = new SGClassroomMsgSession(context);
                break;
            }
            default:
            {
                sessionController = new DFClassroomMsgSession(context);
                break;
            }

        }
        return sessionController;
    }

    public void setParentView(View view)
    {
        parentView = view;
    }

    /**
     * The order matters: requestInfo must be set before initKickUser; the panel container must
     * exist before initInputBar binds the edit text to it; inputBar must exist before the send,
     * emoji and blank views are looked up; initChatView and initFastReplyViews use parentView;
     * initFlowerViews reads fastReplyContainer, so it comes last.
     */
    public void doCreate(ClassroomInfoHolder holder)
    {
        gestureDetector = new GestureDetector(this.activity, gestureListener);
        this.infoHolder = holder;
        this.requestInfo = holder.getRequestInfo();
        initKeyboardLayout();
        initPanelContainer();
        initInputBar();
        initSendButton();
        initEmojiButtons();
        initInputModeButton();
        initChatView();
        initKickUser();
        initNavigationBlank();
        initFastReplyViews();
        initFlowerViews();

        // Only in the new reliable-push mode: the room id is set, exactly one of the tiny or old
        // channels starts, and the sequence counters in both CSPush classes are zeroed so the new
        // room's sequence tracking starts from 0.
        if (IsNewReliablePush.getInstance().getIsNewReliablePush())
        {
            PushManager.getInstance().setRoomId("" + requestInfo.termId);

            if (IsNewReliablePush.getInstance().getIsTinyReliablePush())
            {
                startTinyReliablePush();
            }
            else
            {
                startOldReliablePush();
            }

            CSPush.lastRoomSeq = 0L;
            CSPush.lastUniqSeq = 0L;
            CSPush.lastPushSeq = 0L;
            com.tencent.k12.kernel.push.reliablePushNew.CSPush.maxPersonalSeq = 0L;
            com.tencent.k12.kernel.push.reliablePushNew.CSPush.maxHandledSeq = 0L;
            com.tencent.k12.kernel.push.reliablePushNew.CSPush.maxRoomSeq = 0L;

            ReliablePushReport.getInstance().start();
        }

        // The two observers registered here are removed again in doDestroy.
        EventMgr.getInstance().addEventObserver("ev_praise", praiseObserver);
        EventMgr.getInstance().addEventObserver("event_open_pull", openPullObserver);
    }

    /**
     * Runs once per session because of isOldPushStarted. The fetch info is set before the
     * dispatcher and before start.
     */
    final void startOldReliablePush()
    {
        if (isOldPushStarted)
            return;

        isOldPushStarted = true;
        ReliablePushCenter.getInstance().start();
        EduPushManager.getInstance().setFetchInfo("k12", "" + requestInfo.termId, requestInfo.subTermId);
        EduPushManager.getInstance().setPushDispatcher(new PushDispatcher(this));
        EduPushManager.getInstance().start();
        LogUtils.i("reliablePushOld", "reliablePushOld");
    }

    void onCourseStateChanged(boolean classOver) {}

    public void showDividerView(boolean isShow) {}

    /**
     * True only while the container's current panel index is 2.
     */
    public boolean isOpenEmoPanel()
    {
        if (this.panelContainer.getCurrentPanel() == 2)
        {
            return true;
        }
        return false;
    }

    /**
     * At panel 0 it hides the soft keyboard and resets the emoji state only if the emoji panel was
     * marked shown; at any other panel it always resets through hideEmojiPanel.
     */
    public void resetInputZone()
    {
        if (panelContainer.getCurrentPanel() == 0)
        {
            LogUtils.d(TAG, "mChatMsgContainer.getCurrentPanel() = " + panelContainer.getCurrentPanel());
            if (isEmojiPanelShown)
            {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(panelContainer.getWindowToken(), 0);
                hideEmojiPanel();
            }
            return;
        }
        hideEmojiPanel();
    }

    /**
     * Puts the collapsed layout back: the face icon returns to the emoji image, the full input bar
     * is hidden, the compact input zone is shown, and ev_keyboard_change is sent with 0.
     */
    private void hideEmojiPanel()
    {
        panelContainer.hideAllPanel();
        isKeyboardShown = false;
        faceBtn.setImageDrawable(
                AppRunTime.getInstance().getApplication().getResources().getDrawable(R.drawable.icon_emoji));
        inputBar.setVisibility(View.GONE);
        inputZoneLayout.setVisibility(View.VISIBLE);
        EventMgr.getInstance().notify("ev_keyboard_change", 0);
        isEmojiPanelShown = false;
    }

    /**
     * Does nothing before doCreate sets requestInfo, or when no session exists for the term yet.
     * Removing the listener first keeps a repeated call from leaving two registrations, as long as
     * delOnMsgComeListener drops a matching entry.
     */
    private void registerMsgListener()
    {
        if (requestInfo == null)
            return;

        MsgSession msgSession = MsgSessionMgr.getInstance().getSession(requestInfo.termId);
        if (msgSession == null)
        {
            return;
        }
        msgSession.delOnMsgComeListener(this.msgComeListener);
        msgSession.addOnMsgComeListener(this.msgComeListener);
    }

    private void initKickUser()
    {
        kickUser = new KickUser(requestInfo.termId);
        kickUser.setOnKickUserListener(new KickUserListener(this));
    }

    /**
     * Only collapses an open emoji panel; listeners and push channels stay active until doDestroy.
     */
    public void doStop()
    {
        if(isEmojiPanelShown)
        {
            hideEmojiPanel();
        }
    }

    /**
     * The isDestroyed flag makes later calls return at once. Teardown order: stop the push report,
     * unhook and delete the message session, stop and clear course members, release kick and ban
     * helpers, drop observers, stop the push channel chosen in doCreate, then release the flower
     * helpers.
     */
    public void doDestroy()
    {
        if (isDestroyed)
            return;

        isDestroyed = true;

        ReliablePushReport.getInstance().stop();
        MsgSession mSess = MsgSessionMgr.getInstance().getSession(requestInfo.termId);
        if (mSess != null)
        {
            mSess.delOnMsgComeListener(msgComeListener);
        }
        MsgSessionMgr.getInstance().deleteSession(requestInfo.termId);

        CourseMembers cm = CourseMemberMgr.getInstance().getCourseMember(requestInfo.courseId);
        if (cm != null)
        {
            cm.stop();
            CourseMemberMgr.getInstance().clearCourseMember(requestInfo.courseId);
        }
        if (kickUser != null)
        {
            kickUser.uninit();
        }
        if (forbidSpeech != null)
        {
            forbidSpeech.uninit();
        }
        CourseMemberMgr.getInstance().getCourseMember(infoHolder.getRequestInfo().courseId).delOnMemberInfoChangeListener(
                memberInfoChangeListener);
        EventMgr.getInstance().delEventObserver("ev_InForeground", foregroundObserver);
        EventMgr.getInstance().delEventObserver("ev_praise", praiseObserver);
        EventMgr.getInstance().delEventObserver("event_open_pull", openPullObserver);

        // Mirrors the branch in doCreate; IsNewReliablePush is read again here, so both reads must
        // agree for the started channel to be the one stopped.
        if (IsNewReliablePush.getInstance().getIsNewReliablePush())
        {
            ReliablePushCenter.getInstance().destory();
            PushManager.getInstance().setRoomId("");

            if (IsNewReliablePush.getInstance().getIsTinyReliablePush())
            {
                TinyChannelMgr.getInstance().unInitReliablePush();
            }
            else
            {
                stopOldReliablePush();
            }

        }

        if (sendFlowerHandler != null)
        {
            sendFlowerHandler.onDestroy();
        }
        if (flowerAnimationView != null)
        {
            flowerAnimationView.onDestroy();
        }
    }

    /**
     * Runs once per session because of isTinyPushStarted; term and sub-term ids are passed as
     * strings together with the current account id.
     */
    final void startTinyReliablePush()
    {
        if (isTinyPushStarted)
            return;

        isTinyPushStarted = true;

        TinyChannelMgr.getInstance().initTinyReliable("k12", "" + requestInfo.termId, "" + requestInfo.subTermId,
                KernelUtil.getAccountId(), "https://pull.classroom.example/tiny_base_pull");
    }

    /**
     * Stops only a channel that startOldReliablePush began, then clears the dispatcher and zeroes
     * the sequence counters of the CSPush class in the push package.
     */
    final void stopOldReliablePush()
    {
        if (!isOldPushStarted)
            return;

        EduPushManager.getInstance().stop();
        EduPushManager.getInstance().setPushDispatcher(null);
        CSPush.lastRoomSeq = 0L;
        CSPush.lastUniqSeq = 0L;
        CSPush.lastPushSeq = 0L;
    }


    /**
     * The root layout with id course_video_view_root must be a KeyboardRelativeLayout, because
     * keyboard show and hide changes reach this class through it.
     */
    private void initKeyboardLayout()
    {
        keyboardLayout = activity.findViewById(R.id.course_video_view_root);
        keyboardLayout.setOnKeyboardChangeListener(new KeyboardChangeHandler(this));
    }

    /**
     * Runs ClassroomLayoutAdjuster on the UI thread after a 300 ms delay.
     */
    final void scheduleScrollRefresh()
    {
        ThreadMgr.postToUIThread(new ClassroomLayoutAdjuster(this), 300);
    }

    private void initPanelContainer()
    {
        panelContainer = activity.findViewById(R.id.chat_msg_container);
        panelContainer.setOnPanelChangeListener(new ClassroomPanelCallback(this));
        panelContainer.setOnTouchListener(new ClassroomTouchListener(this));
    }

    protected abstract void setMsgSeeMode(@MsgSeeMode int mode);

    /**
     * The keyboard-switch button comes from the subclass hook, while the face button comes from
     * inputBar, so initInputBar must run first.
     */
    private void initEmojiButtons()
    {
        keyboardSwitchBtn = findEmojiSwitchBtn();
        keyboardSwitchBtn.setOnClickListener(new EmojiSwitchClickListener(this));

        faceBtn = inputBar.findViewById(R.id.face_btn);
        faceBtn.setOnClickListener(new EmojiToggleClickListener(this));
    }

    private void initInputModeButton()
    {
        inputModeBtn = findInputModeBtn();
        inputModeBtn.setOnClickListener(new SeeTeacherClickListener(this));
    }

    /**
     * Both the compact full-screen input and the edit text get the send IME action with the
     * extract UI turned off. The edit text is single-line and is bound to the panel container,
     * which therefore must be set up first.
     */
    private void initInputBar()
    {
        inputBar = activity.findViewById(R.id.inputBar);
        inputZoneLayout = findInputZone();
        forbidTipView = findForbidTipView();
        forbidTipView.setVisibility(View.GONE);
        fullscreenInputView = findFullscreenInput();

        fullscreenInputView.setOnTouchListener(new InputTouchListener(this));
        fullscreenInputView.setOnClickListener(new EmojiResetClickListener(this));

        inputEditText = inputBar.findViewById(R.id.input);
        inputEditText.setSingleLine(true);
        inputEditText.setOnClickListener(new InputClickListener(this));

        inputEditText.setOnFocusChangeListener(new InputFocusChangeListener(this));

        inputEditText.addTextChangedListener(new InputTextWatcher(this));

        inputEditText.setOnEditorActionListener(new InputEditorActionListener(this));

        fullscreenInputView.setImeActionLabel("发送", EditorInfo.IME_ACTION_SEND);
        inputEditText.setImeActionLabel("发送", EditorInfo.IME_ACTION_SEND);
        fullscreenInputView.setImeOptions(EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        inputEditText.setImeOptions(EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        panelContainer.bindInputer(inputEditText);
    }

    /**
     * An empty box returns false and is cleared. The toast shows at most once a second: two empty
     * attempts 400 ms apart give one toast, and the stamp only moves when a toast is shown.
     */
    final boolean validateInput()
    {
        String content = inputEditText.getText().toString();
        if (content.length() <= 0 || TextUtils.isEmpty(content))
        {
            long cur = System.currentTimeMillis();
            LogUtils.d(TAG, "lastPreMsgSendTime = " + lastPreMsgSendTime + ", cur = " + cur);
            inputEditText.getEditableText().clear();
            inputEditText.setText("");
            if ((cur - lastPreMsgSendTime) < 1000)
                return false;

            MiscUtils.showToast("发送内容不能为空");
            lastPreMsgSendTime = cur;

            return false;
        }

        return true;
    }

    private void initSendButton()
    {
        sendBtn = inputBar.findViewById(R.id.send_btn);
        sendBtn.setOnClickListener(new SendClickListener(this));
    }

    /**
     * An empty list gives setSelection(-1). The new-message button is hidden either way.
     */
    final void scrollToBottom()
    {
        if (chatViewController != null)
        {
            chatViewController.setSelection(chatViewController.getCount() - 1);
        }
        hideNewMsgButton();
    }

    final void hideNewMsgButton()
    {
        chatViewController.hideChatMsgNewBtn();
    }

    /**
     * Needs parentView and infoHolder, which setParentView and doCreate provide before this runs.
     */
    private void initChatView()
    {
        chatViewController.initChatView(activity, parentView, infoHolder);
        chatViewController.setChatMsgNewBtnClickListener(new ActionClickListener(this));
        chatViewController.setOnTouchListener(new GestureTouchListener(this));
        chatViewController.setOnScrollListener(new ClassroomScrollListener(this));
        chatViewController.setOnItemLongClickListener(new CopyWordLongClickListener(this));
    }

    protected abstract void sendMsgToSession(MsgSession msgSession, MsgItemDef.MsgPack content, MsgSession.OnMsgEventListener listener);

    /**
     * Separate from doCreate; the session for requestInfo.termId must already exist in
     * MsgSessionMgr, or no incoming messages are delivered.
     */
    public void initClassroomInteraction()
    {
        CourseMemberMgr.getInstance()
                .getCourseMember(infoHolder.getRequestInfo().courseId)
                .addOnMemberInfoChangeListener(memberInfoChangeListener);
        registerMsgListener();
    }

    /**
     * Looks up the current account in the given course; returns 0 when it is not a known member.
     */
    int getMemberRole(int courseId)
    {
        CourseMembers.MemberInfo memberInfo = CourseMemberMgr.getInstance()
                .getMemberInfo(courseId, AppRunTime.getInstance().getCurrentAccountData().getAccountId());
        if (memberInfo == null)
        {
            return 0;
        }
        return memberInfo.role;
    }

    /**
     * An empty box returns silently. Rate example: with a 5 s interval and a last send 3 s ago,
     * the send is blocked and a toast gives the remaining seconds. Any ban stops the send with its
     * own toast, even when the interval has passed.
     */
    final void onSendClicked()
    {
        if (inputEditText.getText().length() <= 0)
        {
            return;
        }
        // 发言频率限制
        long cur1 = System.currentTimeMillis();
        boolean speechIntervalEnabled = true;
        if ((speechIntervalSeconds > 0) && ((lastSendTime + speechIntervalSeconds * 1000) > cur1))
        {
            speechIntervalEnabled = false;

            MiscUtils.showToast(String.format("发言太快咯，老师建议你%d秒发言一次",
                    (int) Math.ceil((lastSendTime + speechIntervalSeconds * 1000 - cur1) / 1000)));
        }
        if (isForbidAll || isForbidSelf)
        {
            ToastUtils.showCenterToast(R.string.forbid_single_mode);
            return;
        }
        if (speechIntervalEnabled)
        {
            sendTextMsg();
        }
    }

    /**
     * With trimTrailingNewline, "ab\ncd" becomes "ab", while "\nab" stays unchanged because index
     * 0 is not trimmed. More than 20 characters shows a warning and keeps the text in the box.
     */
    private void sendTextMsg()
    {
        final String content = inputEditText.getText().toString();
        String validContent = content;
        if (trimTrailingNewline)
        {
            int index = content.lastIndexOf('\n');
            if (index > 0)
            {
                validContent = content.subSequence(0, index).toString();
            }
        }
        if (!TextUtils.isEmpty(validContent) && !validContent.equals("\n"))
        {
            if (validContent.length() > 20)
            {
                MiscUtils.showToast(R.string.msg_too_long_warn);
                return;
            }
            // The local echo goes into the list with isSent false before any network call, and its
            // msgId lets SendMsgResultListener find the same row later.
            ChatMessage msg = new ChatMessage(0);
            MsgItemDef.TextItem textItem = new MsgItemDef.TextItem();
            textItem.text = validContent;
            msg.item = textItem;
            msg.fromUin = MiscUtils.getSelfUin();
            msg.nickName = "我";
            msg.msgId = msgSeq++;
            msg.isSent = false;
            chatViewController.updateAdapter(msg);
            if (inputEditText.getEditableText() != null)
            {
                inputEditText.getEditableText().clear();
            }
            inputEditText.setText("");
            resetInputZone();

            MsgItemDef.MsgPack pack = new MsgItemDef.MsgPack();
            pack.termId = requestInfo.termId;
            pack.absId = requestInfo.absId;
            pack.msgItems.addAll(UtilFaceCode.formatText(validContent));
            String nickName = AppRunTime.getInstance().getCurrentAccountData().getNickName();
            pack.nickName = nickName;
            pack.subTermId = requestInfo.subTermId;
            pack.groupLiveRoomId =  requestInfo.groupRoomId;
            // Notified with the outgoing pack before the session lookup, so observers see it even
            // if no session exists.
            EventMgr.getInstance().notify("ev_SlefMsgSession_" + pack.termId, pack);
            // Stamped before the session check, so a send with no session still starts the
            // rate-limit interval.
            lastSendTime = System.currentTimeMillis();

            MsgSession msgSession = MsgSessionMgr.getInstance().getSession(pack.termId);
            // With no session the echoed row stays in the list, still marked unsent.
            if (msgSession == null)
            {
                LogUtils.e("MsgSession", "MsgSession: " + pack.termId + " is nullptr");
                return;
            }
            sendMsgToSession(msgSession, pack, new SendMsgResultListener(this, msg.msgId, msg));
        }
        else
        {
            long cur = System.currentTimeMillis();
            LogUtils.d(TAG, "lastPreMsgSendTime = " + lastPreMsgSendTime + ", cur = " + cur);
            inputEditText.getEditableText().clear();
            inputEditText.setText("");
            if ((cur - lastPreMsgSendTime) < 1000)
                return;

            MiscUtils.showToast("发送内容不能为空");
            lastPreMsgSendTime = cur;
        }

    }

    public void setTeacherList(List<String> teacherList)
    {
        this.teacherList = teacherList;
    }

    public void setAssistantList(List<String> assistantList)
    {
        this.assistantList = assistantList;
    }

    public void showChatViewGuide(boolean isShow)
    {
        if (pickUpGuide == null)
        {
            pickUpGuide = new ChatViewPickUpGuide(activity, (ViewGroup) parentView);
        }
        pickUpGuide.showPickUpGuide(isShow);
    }

    /**
     * Lifting the whole-class ban still leaves input blocked, with the single-user tip, if
     * isForbidSelf is set.
     */
    void switchForbidModeForAll(boolean forbidFlag)
    {
        LogUtils.i(TAG, "switchForbidModeForAll, forbid is %b", forbidFlag);
        if (forbidFlag)
        {
            applyForbidMode(forbidFlag, MiscUtils.getString(R.string.forbid_all_mode));
        }
        else
        {
            applyForbidMode(isForbidSelf, MiscUtils.getString(R.string.forbid_single_mode));
        }
    }

    /**
     * The reverse of switchForbidModeForAll: lifting the personal ban keeps the whole-class tip
     * while isForbidAll is set.
     */
    void switchForbidModeForSelf(boolean forbidFlag)
    {
        LogUtils.i(TAG, "switchForbidModeForSelf, forbid is %b", forbidFlag);
        if (forbidFlag)
        {
            applyForbidMode(forbidFlag, MiscUtils.getString(R.string.forbid_single_mode));
        }
        else
        {
            applyForbidMode(isForbidAll, MiscUtils.getString(R.string.forbid_all_mode));
        }
    }

    /**
     * Ignored while either ban is active, so the countdown tip never replaces a ban tip. seconds >
     * 0 blocks input with the formatted limit text; 0 restores the input zone.
     */
    final void showCountdownTip(int seconds)
    {
        if ((!isForbidAll) && (!isForbidSelf))
        {
            applyForbidMode(seconds > 0, String.format(AppRunTime.getInstance().getApplication().getString(R.string.enter_class_speach_limit), String.valueOf(seconds)));
        }
    }

    /**
     * Blocking collapses any open panel first, then swaps the input zone for the tip and hides
     * quick replies. Unblocking shows the input zone and clears the tip but leaves the quick-reply
     * panel hidden.
     */
    private void applyForbidMode(boolean forbidFlag, String tip)
    {
        LogUtils.i(TAG, "switchForbidModeInternal, forbid is %b, tips is %s", forbidFlag, tip);
        if (forbidFlag) {
            this.resetInputZone();
            this.inputZoneLayout.setVisibility(View.GONE);
            this.forbidTipView.setText(tip);
            this.forbidTipView.setVisibility(View.VISIBLE);
            this.fastReplyPanel.setVisibility(View.GONE);
        } else {
            this.inputZoneLayout.setVisibility(View.VISIBLE);
            this.forbidTipView.setVisibility(View.GONE);
            this.forbidTipView.setText("");
        }
    }

    /**
     * Creates the helper once and reuses it on later calls; it fetches both the whole-class and
     * personal ban state.
     */
    public void initForbidSpeech()
    {
        if (this.forbidSpeech == null) {
            this.forbidSpeech = new ForbidSpeech(requestInfo.termId);
        }
        if (this.forbidSpeechListener != null) {
            this.forbidSpeech.setListener(forbidSpeechListener);
        }
        this.forbidSpeech.fetchAllForbidInfo();
    }

    /**
     * INVISIBLE keeps the container's layout space when it is hidden.
     */
    public void showMsgZone(boolean isShow)
    {
        this.resetInputZone();
        this.panelContainer.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Does nothing until initForbidSpeech has created the helper.
     */
    public void fetchForbidSpeechInfo()
    {
        if (this.forbidSpeech != null) {
            this.forbidSpeech.fetchSelfForbidInfo();
        }
    }

    /**
     * Every step checks for null, so this can run before doCreate has looked up the views.
     */
    public void hideKeyBoard()
    {
        if (this.panelContainer != null) {
            this.panelContainer.hideAllPanel();
        }
        if (this.inputBar != null) {
            this.inputBar.setVisibility(View.GONE);
        }
        if (activity == null) {
            return;
        }

        //隐藏键盘
        View currentFocus = activity.getCurrentFocus();
        if (null != currentFocus) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void hideFastReplyPanel()
    {
        if (this.fastReplyPanel == null) {
            return;
        }
        this.fastReplyPanel.setVisibility(View.GONE);
    }

    /**
     * The spacer's width is set to the navigation bar height, and it is only shown on devices that
     * report a navigation bar.
     */
    private void initNavigationBlank()
    {
        this.blankView = this.inputBar.findViewById(R.id.blank);
        ViewGroup.LayoutParams params = this.blankView.getLayoutParams();
        params.width = NavigationBarTools.getNavigationBarHeight(activity);
        this.blankView.setLayoutParams(params);
        if (NavigationBarTools.checkDeviceHasNavigationBar(activity)) {
            this.blankView.setVisibility(View.VISIBLE);
        } else {
            this.blankView.setVisibility(View.GONE);
        }
    }

    /**
     * ReplyViewWidthRunnable is posted to parentView's queue, so it runs on the UI thread after
     * this method returns.
     */
    private void initFastReplyViews()
    {
        this.fastReplyContainer = findFastReplyContainer();
        this.fastReplyPanel = findFastReplyPanel();
        this.fastReplyBtn = findFastReplyBtn();
        fastReplyBtn.setOnClickListener(new QuickReplyClickListener(this));
        View loadChoiceBtn = findFastReplyClose();
        loadChoiceBtn.setOnClickListener(new HideReplyViewClickListener(this));
        parentView.post(new ReplyViewWidthRunnable(this));
    }

    /**
     * Builds a 4-column grid from FastReplyMgr's choice list. The adapter and the click listener
     * get the same list, so positions match.
     */
    final void showShortChoices()
    {
        List<String> shortReplyOptions = FastReplyMgr.getInstance().getShortChoiceList();
        NoScrollGridView gridView = findShortChoiceGrid();
        gridView.setNumColumns(4);
        gridView.setAdapter(new QuickReplyAdapter(this, shortReplyOptions));
        gridView.setOnItemClickListener(new ReplyLetterItemClickListener(this, shortReplyOptions));
    }

    /**
     * Same as showShortChoices but with the number list and a text adapter.
     */
    final void showShortNums()
    {
        List<String> shortReplyOptions = FastReplyMgr.getInstance().getShortNumList();
        NoScrollGridView gridView = findShortNumGrid();
        gridView.setNumColumns(4);
        gridView.setAdapter(new QuickReplyTextAdapter(this, shortReplyOptions));
        gridView.setOnItemClickListener(new ReplyNumItemClickListener(this, shortReplyOptions));
    }

    /**
     * Does nothing for a null or empty list. Each call adds one TextView per string and does not
     * clear earlier views from the layout.
     */
    final void showShortStrings()
    {
        List<String> shortReplyStrings = FastReplyMgr.getInstance().getShortStringList();
        if ((shortReplyStrings == null) || (shortReplyStrings.size() == 0))
        {
            return;
        }
        FluidLayout fluidLayout = findShortStringLayout();
        for (String shortReplyString : shortReplyStrings)
        {
            TextView view = new TextView(fluidLayout.getContext());
            view.setText(shortReplyString);
            view.setTextColor(0xffffffff);
            view.setPadding(Utils.dp2px(10), Utils.dp2px(7), Utils.dp2px(10), Utils.dp2px(7));
            view.setBackgroundResource(R.drawable.bg_fast_reply_string);
            // 12 dp is turned to pixels and then to sp, so the text matches 12 dp on the current
            // screen density.
            view.setTextSize((float) Utils.px2sp(Utils.dp2px(12)));
            view.setOnClickListener(new ReplyTextClickListener(this, shortReplyString, shortReplyStrings));
            // -2 is WRAP_CONTENT for both sides; each chip gets an 8 dp right margin and a 16 dp
            // bottom margin.
            FluidLayout.LayoutParams params = new FluidLayout.LayoutParams(-2, -2);
            params.setMargins(0, 0, Utils.dp2px(8), Utils.dp2px(16));
            fluidLayout.addView(view, params);
        }
    }

    /**
     * A 60x45 dp image inside a wrap-content popup without a background, which a touch outside it
     * closes.
     */
    final void initPopupWindow()
    {
        popupWindow = new PopupWindow(activity);
        popupWindow.setBackgroundDrawable(null);
        popupImageView = new ImageView(activity);
        popupImageView.setLayoutParams(new ViewGroup.LayoutParams(Utils.dp2px(60), Utils.dp2px(45)));
        popupWindow.setContentView(popupImageView);
        popupWindow.setWidth(-2);
        popupWindow.setHeight(-2);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new CopyPopupDismissListener(this));
    }

    /**
     * The cast means only messages whose item is a TextItem can be copied. The string copied is
     * the toString of a MsgText built with the values 3 and 16, and any open popup is dismissed.
     */
    void copyChatMessage(ChatMessage msg)
    {
        if (msg == null)
        {
            return;
        }
        MsgItemDef.TextItem textItem = (MsgItemDef.TextItem) msg.item;
        MsgText msgText = new MsgText(textItem.text, 3, 16);
        TextClipboardTool.copy(msgText.toString(), activity);
        if (popupWindow != null)
        {
            popupWindow.dismiss();
        }
        MiscUtils.showToast("复制成功");
    }

    /**
     * Does nothing until initForbidSpeech has created the helper.
     */
    public void fetchForbidFlowerInfo()
    {
        if (this.forbidSpeech != null)
        {
            this.forbidSpeech.fetchFlowerInfo();
        }
    }

    /**
     * The listener field is always set at construction, so the handler is initialized here. The
     * flower button is then shown when the course is in the gray group, the count is fetched, and
     * the click is wired.
     */
    private void initFlowerViews()
    {
        this.studentFlowerCountView = findFlowerCountView();
        this.sendFlowerBtn = findFlowerBtn();
        this.flowerAnimationView = findFlowerAnimView();
        this.sendFlowerHandler = new SendFlowerHandlerMrg();
        if (sendFlowerListener != null)
        {
            sendFlowerHandler.initSendFlowerHandlerMrg();
            sendFlowerHandler.setListener(sendFlowerListener);
        }



        isCourseGrayFlower();
        fetchStudentFlower();
        addListenerToSendFlowerBtn();

        ClassroomMsgSession.panelWidth = this.fastReplyContainer.getWidth();
    }

    /**
     * Only ever makes the button visible; a false result leaves its current visibility as it is.
     */
    public void isCourseGrayFlower()
    {
        if (infoHolder == null)
        {
            return;
        }
        boolean isGray = infoHolder.getFlowerGrayResult();
        if (isGray && this.sendFlowerBtn != null)
        {
            this.sendFlowerBtn.setVisibility(View.VISIBLE);
        }

    }

    public void fetchStudentFlower()
    {
        sendFlowerHandler.fetchStudentFlowerCount(new FetchFlowerCountCallback(this));
    }

    /**
     * allowFlowerNum is the milliseconds since lastFlowerSendTime, narrowed to int. Long.valueOf
     * throws NumberFormatException for a teacher UIN that is not numeric.
     */
    public void requestSendFlower()
    {
        if (this.sendFlowerHandler != null && infoHolder != null)
        {
            int allowFlowerNum = (int) (KernelUtil.currentTimeMillis() - this.lastFlowerSendTime);
            String currTeacherUin = infoHolder.getCurrentTeacherUin();
            EduSession.RequestInfo reqInfo = infoHolder.getRequestInfo();
            if (!Utils.judgeNullString(currTeacherUin))
            {
                long teacherUin = Long.valueOf(currTeacherUin);
                sendFlowerHandler.requestSendFlower(flowerAnimationView.flowerNum, allowFlowerNum, teacherUin, reqInfo, new SendFlowerResultCallback(this));
            }
            else
            {
                // 请等老师上课后开始送花
                LogUtils.i(TAG, "currTeacherUin is null");
                ToastUtils.showCenterToast("请等老师上课后再送花～");
                // Without a teacher, the flowers held in the animation are added back to the count
                // and the animation is marked as not playing.
                if (flowerAnimationView != null)
                {
                    // 加上返回剩余的花
                    studentFlowerCount += flowerAnimationView.flowerNum;
                    refreshStudentFlowerCount();
                    flowerAnimationView.setIsFlowerPlaying(false);
                }
            }
        }
    }

    /**
     * 获得学生拥有的花
     */
    public void setFlowerCount(int flowerCount)
    {
        studentFlowerCount = flowerCount;
        LogUtils.i(TAG, "1 flowerCount = " + studentFlowerCount);
        refreshStudentFlowerCount();
    }

    /**
     * The view update is posted to the UI thread, so callbacks on other threads can call this.
     */
    public void refreshStudentFlowerCount()
    {
        LogUtils.i(TAG, "mStudentFlowerCount = " + studentFlowerCount);
        ThreadMgr.postToUIThread(new StudentFlowerCountUpdater(this));
    }

    public void addListenerToSendFlowerBtn()
    {
        if (this.sendFlowerBtn == null)
        {
            return;
        }
        this.sendFlowerBtn.setOnClickListener(new SendFlowerClickListener(this));
    }

    /**
     * 设置送花按钮enable or disable 状态
     */
    public void setSendFlowerBtnEnable(boolean isEnableBtn)
    {
        LogUtils.i(TAG, "setSendFlowerBtnEnable isEnableBtn：" + isEnableBtn);
        if (sendFlowerBtn == null)
            return;

        if (isEnableBtn)
            sendFlowerBtn.setAlpha(1.0f);
        else
            sendFlowerBtn.setAlpha(0.4f);
    }

    /**
     * Subclass hooks return their own layout's views; doCreate calls them once and needs each one
     * to be non-null.
     */
    protected abstract View findFastReplyContainer();

    protected abstract View findFastReplyPanel();

    protected abstract ImageView findFastReplyBtn();

    protected abstract View findFastReplyClose();

    protected abstract NoScrollGridView findShortChoiceGrid();

    protected abstract NoScrollGridView findShortNumGrid();

    protected abstract FluidLayout findShortStringLayout();

    protected abstract ImageView findEmojiSwitchBtn();

    protected abstract ImageButton findInputModeBtn();

    protected abstract LinearLayout findInputZone();

    protected abstract TextView findForbidTipView();

    protected abstract TextView findFullscreenInput();

    protected abstract LinearLayout findFlowerBtn();

    protected abstract SendFlowerAnimationView findFlowerAnimView();

    protected abstract TextView findFlowerCountView();

    /**
     * Supplies room state; getRequestInfo is read in doCreate, and getCurrentTeacherUin returning
     * null or empty blocks sending flowers.
     */
    public interface ClassroomInfoHolder {
        EduSession.RequestInfo getRequestInfo();

        String getCurrentTeacherUin();

        void showExchangeFlowerView();

        boolean getFlowerGrayResult();

        boolean isEnterRoom();

        boolean isClassOver();
    }

    public static class ViewHolder
    {
        public TextView replyText;

    }

    /**
     * Called from handleMsgCome with role 2 for a teacher and 1 for an assistant, resolved from
     * the two UIN lists.
     */
    public interface OnMsgComeCallback
    {
        void onTeacherOrAssistantMsgCome(int role);
    }

}

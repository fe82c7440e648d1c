/*
 * Runs the chat list shown beside a recorded class. It wires a ChatMsgDataController to a listener
 * that keeps only entries for the current course and sub-term. Those entries are turned into
 * queued MsgPair objects, and a UI-thread task moves them into the ChatAdapter in batches. The
 * task starts 1400 ms after init, then repeats every 100 ms and commits at most 100 queued items
 * per run. Each run then scrolls the list to the latest delivered timestamp. Praise events from
 * the event bus are added straight to the adapter. A scroll or a long-press sets isTouchActive,
 * which makes new entries wait 5 s. The constructor runs init, which creates the controller, so
 * the setter methods work only after construction. uninit stops the repeating task and the praise
 * observer.
 */
package com.tencent.k12.module.txvideoplayer.classlive;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.edu.eduvodsdk.player.EduVodPlayer;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.TextClipboardTool;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.qapm.QAPMMgr;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.coursemsg.misc.MsgText;
import com.tencent.k12.module.coursemsg.misc.UtilMsg;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.coursemsg.msg.ChatAdapter;
import com.tencent.k12.module.coursemsg.msg.ChatMessage;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef;
import com.tencent.k12.module.coursemsg.msg.PraiseMessage;
import com.tencent.k12.module.coursemsg.widget.ChatListView;
import com.tencent.k12.module.emotionpanel.UtilFaceCode;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;
import com.tencent.k12.module.txvideoplayer.player.TXPlayVideoHelper;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;
import com.tencent.pbcoursepushmsg.PbCoursePushMsg;
import com.tencent.pbpraisepush.PbPraisePush;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天消息关联Helper类
 * 主要处理聊天窗口的相关操作，比如聊天窗口初始化，聊天数据填充、显示等操作
 */
public class ChatMsgHelper {
    private static final String LOG_TAG = "ChatMsgHelper";
    private static final String CHAT_CHANNEL = "187";
    private ChatListView chatListView;
    private ChatAdapter chatAdapter;
    private View rootView;
    private Map<SeqPair, Long> seqTimestamps;
    private GestureDetector gestureDetector;
    private boolean onlySeeTeacher = false;
    private ImageButton seeTeacherButton;
    private PopupWindow copyPopup;
    private ImageView copyIcon;
    private View selectedView;
    /**
     * Filled and drained only on the UI thread. The listener callbacks come through UI-handler
     * posts, and refreshTask runs on the same handler, so the list needs no lock.
     */
    private List<MsgPair> pendingPairs;
    private final int MAX_COMMIT_PER_TICK = 100;
    private TextView helloView;
    /**
     * Timestamp of the latest delivered entry or notice. flushPending scrolls to it on every tick.
     */
    private long lastTimestamp = 0L;
    private Context context;
    /**
     * While true, incoming entries are deferred by 5000 ms. A scroll gesture or a long-press on a
     * text item sets it. Lifting the finger without the copy popup showing clears it, and so does
     * dismissing the popup.
     */
    private boolean isTouchActive = false;
    private int courseId;
    private ChatMsgDataController dataController;

    EventObserver praiseObserver = new EventObserver(new EventObserverHost()) {

        @Override
        public void onEvent(String eventName, Object data) {
            // Other event payloads are ignored. If parsing fails, the stack trace is printed and
            // no praise is shown.
            if (data instanceof PlaybackInfoMgr.PlaybackInfo) {

                PlaybackInfoMgr.PlaybackInfo playbackInfo = (PlaybackInfoMgr.PlaybackInfo) data;
                try {
                    PbPraisePush.PraiseMsg msgObject = new PbPraisePush.PraiseMsg();
                    msgObject.mergeFrom(playbackInfo.l);
                    showPraise(msgObject, playbackInfo.c);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    };//点赞消息观察者

    public void setPlayer(EduVodPlayer player) {
        // These calls pass straight to dataController, which init creates, so they rely on the
        // constructor having run.
        dataController.setPlayer(player);
    }

    public void setPlayVideoHelper(TXPlayVideoHelper playVideoHelper) {
        dataController.setPlayVideoHelper(playVideoHelper);
    }

    public void setPlaybackBody(PlaybackInfoMgr.PlaybackBody playbackBody) {
        dataController.setPlaybackInfoList(playbackBody);
    }

    public void onFirstTimePlayVideo() {
        dataController.onFirstTimePlayVideo();
    }

    /*同步播放进度*/
    public void updatePlayVideoProgress(int progress) {
        dataController.updateProgress(progress);
    }

    public ChatMsgHelper(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        init();
    }

    /**
     * pendingPairs and dataController must exist before refreshTask is posted at the end, because
     * the task drains the queue on its first run.
     */
    public void init() {
        pendingPairs = new ArrayList<>();
        seqTimestamps = new HashMap<>();

        chatListView = rootView.findViewById(R.id.chatmsg_listview);
        chatAdapter = new ChatAdapter(context);
        //最多展示Integer.MAX_VALUE条消息，真实条数远远小于这个数
        chatAdapter.setMaxMsgCount(Integer.MAX_VALUE);
        chatAdapter.setListView(chatListView);
        chatListView.setAdapter(chatAdapter);
        chatListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);//将触摸事件交给手势检测
                int action = motionEvent.getActionMasked();
                // A finger lift ends touch-active mode only while no copy popup is showing. With
                // the popup open, the dismiss listener clears it instead.
                if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                        && (copyPopup == null || !copyPopup.isShowing())) {
                    isTouchActive = false;
                }
                // Returning false leaves the event to the ListView, so it still scrolls and
                // reports long clicks.
                return false;
            }
        });
        chatListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, final View view, final int position, long l) {
                if (view instanceof TextView) {//长按文本消息时 popupwindow显示复制按钮
                    isTouchActive = true;
                    selectedView = view;
                    view.setBackgroundColor(Color.parseColor("#33FFC94D"));
                    //获取view的位置
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    //弹出复制框
                    if (copyPopup == null) {
                        createCopyPopup();
                    }
                    int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
                    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                    // Assumes a 4:3 video area centred on screen. Example: a 2400x1080 screen
                    // gives videoWidth 1440 and x = 480 + 1440 - dp2px(30), just inside the area's
                    // right edge.
                    int videoWidth = screenHeight * 4 / 3;
                    int x = (screenWidth - videoWidth) / 2 + videoWidth - Utils.dp2px(30);
                    if (location[1] > Utils.dp2px(30)) {
                        //copyPopup显示在view上方
                        copyPopup.showAtLocation(view, Gravity.TOP | Gravity.START, x, location[1] - Utils.dp2px(45));
                        copyIcon.setImageResource(R.drawable.icon_copy_down);
                    } else {
                        //copyPopup显示在view下方
                        copyPopup.showAtLocation(view, Gravity.TOP | Gravity.START, x, location[1] + view.getMeasuredHeight());
                        copyIcon.setImageResource(R.drawable.icon_copy_up);
                    }
                    copyIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position captured at long-press time is used here. The item is
                            // cast to ChatMessage because only TextView rows reach this branch.
                            ChatMessage chatMessage = (ChatMessage) (chatListView.getAdapter().getItem(position));
                            copyMessageText(chatMessage);
                        }
                    });
                    //用户长按消息进行复制
                    Report.k12Builder()
                            .setModuleName("play-back")
                            .setAction(Report.Action.PRESS)
                            .setTarget("word")
                            .submit("video_press_word");
                }
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        chatListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    QAPMMgr.getInstance().startQAPMInspect("ChatMsgHelper", 128);
                } else {
                    QAPMMgr.getInstance().endQAPMInspect("ChatMsgHelper", 128);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        setupSeeTeacherButton();

        helloView = rootView.findViewById(R.id.video_hello);

        gestureDetector = new GestureDetector(context, gestureListener);//监听用户在聊天弹幕界面上的滑动手势
        setupDataController();
        EventMgr.getInstance().addEventObserver("ev_praise", praiseObserver);

        // The first flush comes after 1400 ms. From then on refreshTask reposts itself every 100
        // ms.
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(refreshTask, 1400);
    }

    public void uninit() {
        // Removing refreshTask stops the self-reposting loop. Deleting the observer stops praise
        // events from reaching chatAdapter.
        dataController.uninit();
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(refreshTask);
        EventMgr.getInstance().delEventObserver("ev_praise", praiseObserver);
    }


    private void setupDataController() {
        dataController = new ChatMsgDataController();
        dataController.init();

        dataController.setMsgDataListener(new ChatMsgDataController.IMsgDataListener() {
            @Override
            public void onMsgCome(int termId, int subTermId, ChatMsgDataController.MsgData msgData) {

                if (msgData == null) {
                    return;
                }

                if (termId == 0 || msgData.entry == null || !msgData.entry.msg_msg_head
                        .has()) {//termId为0或消息头为空时不添加消息，只按时间戳滚动
                    // A timestamp-only notice from the controller. -1 is the MsgData default and
                    // causes no scroll. Timestamp 0 scrolls to the top because no message is
                    // selected.
                    if (msgData.entry == null && msgData.timestamp != -1) {
                        lastTimestamp = msgData.timestamp;
                        scrollToTimestamp(lastTimestamp);
                    }
                    return;
                }

                // Entries whose head course id differs from termId are dropped. Otherwise the id
                // is remembered for getCourseId.
                if (termId != msgData.entry.msg_msg_head.get().uint32_course_id.get()) {
                    return;
                }

                courseId = msgData.entry.msg_msg_head.get().uint32_course_id.get();

                // An entry is shown when its sub-term list is null, empty or exactly [0], when
                // subTermId is 0, or when the list contains subTermId. Example: [3, 5] with
                // subTermId 5 is shown, but with subTermId 4 it is dropped.
                if (msgData.entry.msg_msg_head.get().rpt_sub_termid.get() == null || (msgData.entry.msg_msg_head.get().rpt_sub_termid.get().size() == 0)
                        || (msgData.entry.msg_msg_head.get().rpt_sub_termid.get().size() == 1 && msgData.entry.msg_msg_head.get().rpt_sub_termid.get(0) == 0)
                        || subTermId == 0 || (msgData.entry.msg_msg_head.get().rpt_sub_termid.get() == null)
                        || msgData.entry.msg_msg_head.get().rpt_sub_termid.get().contains(subTermId)) {
                    hideHelloView(); // 当收到消息时，隐藏你好文字
                    final PbCoursePushMsg.MsgEntry msgEntry = msgData.entry;
                    // Postponing the call also postpones the lastTimestamp update, so the list
                    // does not jump while the user is scrolling or copying.
                    if (isTouchActive) {
                        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addMsgEntry(msgEntry, msgData.role, msgData.timestamp);
                            }
                        }, 5000);
                    } else {
                        addMsgEntry(msgEntry, msgData.role, msgData.timestamp);
                    }
                }
            }
        });
    }

    private void addMsgEntry(PbCoursePushMsg.MsgEntry msg, int role, long timestamp) { // 添加弹幕消息
        // Updated before the null check, so a null message still moves the scroll target.
        lastTimestamp = timestamp;
        if (msg != null) { // 有效判断
            SeqPair seq = new SeqPair();
            seq.seq = msg.msg_msg_head.uint32_msg_seq.get();
            seq.uin = msg.msg_msg_head.uint64_msg_uid.get();
            // One map entry per added message, keyed by sequence and sender.
            seqTimestamps.put(seq, timestamp);
            MsgItemDef.MsgPack pack = UtilMsg.transPbMsgToMsgPack(msg.msg_body.get());
            pack.a = msg.msg_msg_head.get().uint32_course_id.get();
            pack.b = msg.msg_msg_head.get().uint32_room_id.get();
            pack.c = msg.msg_msg_head.get().uint64_to_uin.get();
            pack.d = msg.msg_msg_head.get().uint64_from_uin.get();
            pack.e = msg.msg_msg_head.get().uint32_msg_time.get();
            pack.h = msg.msg_msg_head.get().uint32_uid_type.get();
            MsgData data = new MsgData();
            data.pack = pack;
            data.role = role;
            data.timestamp = timestamp;
            MsgPair pair = new MsgPair();
            pair.seqPair = seq;
            pair.data = data;
            // Entries reach the adapter only when refreshTask next drains the queue.
            enqueuePair(pair);//将处理后的弹幕放入一个消息列表 等到某个时刻批量更新数据源
        }
    }

    public int getCourseId() {
        return courseId;
    }

    private void enqueuePair(MsgPair pair) {
        pendingPairs.add(pair);
    }

    private void appendMsgToAdapter(MsgData msg) {//将弹幕信息推送给ChatAdapter
        if (msg == null || msg.pack == null) {
            return;
        }

        // One pack can yield several items. Items with m of 1 or 3 become ChatMessage(0) or
        // ChatMessage(1), and other items are skipped.
        List<MsgItemDef.MsgItem> newLists = UtilFaceCode.formatList(msg.pack.k);

        for (MsgItemDef.MsgItem item : newLists) {
            ChatMessage chatMessage = null;

            // 添加文本消息
            if (item.m == 1) {
                chatMessage = new ChatMessage(0);
            } else if (item.m == 3) {
                chatMessage = new ChatMessage(1);
            }

            if (chatMessage != null) {
                chatMessage.d = item;
                chatMessage.i = msg.pack.f;
                chatMessage.f = msg.pack.h;
                chatMessage.e = msg.role;
                chatMessage.h = String.valueOf(msg.pack.d);
                chatMessage.g = String.valueOf(msg.pack.c);
                chatMessage.m = msg.pack.e;
                chatMessage.p = msg.timestamp; // 设置时间戳
                chatAdapter.addMsg(chatMessage);
            }

        }
        // Refreshes once per pack, after all of its items are added, rather than once per item.
        chatAdapter.refresh();
    }

    private void showPraise(PbPraisePush.PraiseMsg msg, long timestamp) { // 显示点赞消息
        if (msg != null) {
            PraiseMessage praiseMessage = new PraiseMessage();
            praiseMessage.d = msg.praise_msg.get();
            praiseMessage.c = timestamp;
            // Praise skips the pending queue and appears at once, then scrolls to its own
            // timestamp.
            chatAdapter.addMsg(praiseMessage);
            chatAdapter.refresh();
            scrollToTimestamp(timestamp);
        }
    }

    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            flushPending();
            // Reposts itself unconditionally. Only removeCallbacks in uninit ends the loop.
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(refreshTask, 100);
        }
    };

    private void flushPending() {//每隔100毫秒定期把需要更新的所有弹幕一次性提交给数据源、并刷新
        int commitNum = 0;
        // commitNum runs from 0 to 99 before the test fails, so at most 100 items go per tick.
        // Example: 250 pending items are committed as 100, 100 and 50 over three ticks. remove(0)
        // keeps arrival order.
        while (commitNum++ < MAX_COMMIT_PER_TICK) { // 每次最多提交100条消息
            if (pendingPairs.size() > 0) {
                MsgData msg = pendingPairs.remove(0).data;  // 取出第一个
                appendMsgToAdapter(msg);
            } else {
                break;
            }
        }
        // Runs every tick, but scrollToTimestamp returns early when the timestamp has not changed.
        scrollToTimestamp(lastTimestamp);
    }

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (copyPopup != null) {
                copyPopup.dismiss();
            }
            if (context instanceof TXVideoPlayerLiveActivity) {
                ((TXVideoPlayerLiveActivity) context).switchUIMode();   //在聊天界面点击->切换UI模式
            }
            // Any tap also closes the copy popup, whose dismiss listener clears the highlight and
            // touch-active mode.
            return super.onSingleTapUp(event);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            if (copyPopup != null) {
                copyPopup.dismiss();
            }
            // Set by any scroll. Cleared when the touch ends without the copy popup showing, or
            // by the copy popup's dismiss listener.
            isTouchActive = true;
            if (e1 == null || e2 == null) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            float mOldX = e1.getX();
            float mDist = 20.0f;
            Resources resources = context.getResources();
            float screenHeight = resources.getDisplayMetrics().heightPixels;
            float videoWidth = (4.0f / 3.0f) * screenHeight;
            // distanceX and distanceY cover only the movement since the previous scroll event.
            // Example: distanceX -150 and distanceY 20 give 130 > 100, so the direction is checked
            // against the gesture's start point.
            if (Math.abs(distanceX) - Math.abs(distanceY) > 100) { //滑动幅度足够大
                // Moving right by more than 20 px from the start hides the chat. Moving left shows
                // it only when the gesture began at or right of videoWidth, for example x >= 1440
                // on a 1080-pixel-high screen.
                if ((e2.getX() - mOldX) > mDist) {
                    ((TXVideoPlayerLiveActivity) context).showChatView(false); // 隐藏聊天
                } else if ((mOldX - e2.getX()) > mDist && mOldX >= videoWidth) {//用户手指从右向左划 必须在视频右边第一下划动才显示出聊天窗口
                    ((TXVideoPlayerLiveActivity) context).showChatView(true); // 显示聊天
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    };

    private void scrollToTimestamp(long timstamp) { // 滚动到时间
        // Repeated calls with the same timestamp do nothing, so the 100 ms ticks do not reset the
        // user's scroll position.
        if (timstamp == lastSelectedTs) {//时间戳刷新后才进行弹幕滚动
            return;
        }
        lastSelectedTs = timstamp;
        if (chatListView == null || chatAdapter == null) {
            return;
        }

        int count = chatAdapter.getCount();
        if (count == 0) {
            return;
        }
        int i;
        int position = 0;
        // Picks the bottom-most item whose c is at or below the timestamp. Example: c values 10,
        // 20, 30 with timestamp 25 select position 1.
        for (i = count - 1; i >= 0; --i) {//对于每条弹幕 由下而上如果遇到时间戳小于目前时间戳 就将其设置为当前选中弹幕
            BaseMessage message = (BaseMessage) chatAdapter.getItem(i);
            if (message == null) {
                continue;
            }
            if (message.c <= timstamp) {
                position = i;
                break;
            }
        }
        // No item qualified, for example at timestamp 5 with the values above, so the first row is
        // selected.
        if (i < 0) {
            position = 0;
        }
        chatListView.setSelection(position);//将ListView滚动到指定位置的item

    }

    /**
     * -1 lets the first real timestamp, including 0, pass the repeat check.
     */
    private long lastSelectedTs = -1;

    private void createCopyPopup() {
        copyPopup = new PopupWindow(context);
        copyPopup.setBackgroundDrawable(null);
        copyIcon = new ImageView(context);
        // The icon is 60x45 dp, which matches the 45 dp offset used to place the popup above a
        // row.
        copyIcon.setLayoutParams(new ViewGroup.LayoutParams(Utils.dp2px(60), Utils.dp2px(45)));
        copyPopup.setContentView(copyIcon);
        copyPopup.setOutsideTouchable(true);
        copyPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        copyPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        copyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Ends touch-active mode and removes the long-press highlight.
                isTouchActive = false;
                if (selectedView != null) {
                    selectedView.setBackgroundColor(0);
                }
            }
        });
    }

    private void copyMessageText(ChatMessage message) {
        if (message == null) {
            return;
        }

        // Assumes the copied message holds a text item. Only TextView rows open the popup.
        MsgItemDef.TextItem item = (MsgItemDef.TextItem) message.d;
        MsgText text = new MsgText(item.a, 3, 16);

        TextClipboardTool.copy(text.toString(), context);   //复制到剪切版
        MiscUtils.showToast("复制成功");
        if (copyPopup != null) {
            copyPopup.dismiss();
        }
    }

    private void setupSeeTeacherButton() {
        seeTeacherButton = rootView.findViewById(R.id.see_only_teachermsg_btn);
        seeTeacherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int seeModeId;

                // Each click flips the mode, refreshes the adapter and jumps to the last row
                // before swapping the button image.
                if (onlySeeTeacher) { // 切换为所有人发言
                    onlySeeTeacher = false;
                    seeModeId = R.drawable.icon_see_all;
                    //点击切换“只看老师发言”按钮时候，统一设定0:显示全部消息
                    chatAdapter.setSeeMode(0);
                    chatAdapter.refresh();
                    chatListView.setSelection(chatListView.getAdapter().getCount() - 1);
                    //观众点击只看老师发言按钮
                    LiveVodViewReport.PlayerIndex.clickOnlySeeTeacher(2, false, 0L, 0L, 0L);
                } else { // 切换为只看老师发言
                    onlySeeTeacher = true;
                    seeModeId = R.drawable.icon_see_teacher;
                    chatAdapter.setSeeMode(1);
                    chatAdapter.refresh();
                    chatListView.setSelection(chatListView.getAdapter().getCount() - 1);
                    ToastUtils.showCenterToast("只看老师发言");
                    //观众点击只看老师发言按钮
                    LiveVodViewReport.PlayerIndex.clickOnlySeeTeacher(2, true, 0L, 0L, 0L);
                }
                // 设置图片
                seeTeacherButton.setImageDrawable(AppRunTime.getInstance().getApplication().getResources().getDrawable(seeModeId));
            }
        });
    }

    /**
     * Pairs a message's sequence identity with its converted data while it waits in pendingPairs.
     */
    protected class MsgPair {//消息配对：序号信息与消息数据
        public SeqPair seqPair;
        public ChatMsgHelper.MsgData data;
    }

    public class MsgData {
        public MsgItemDef.MsgPack pack;
        public long timestamp;
        public int role;
    }

    public void hideHelloView() {
        if (helloView != null) {
            // INVISIBLE hides the greeting but keeps its layout space.
            helloView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * equals relies on compare, so two SeqPair objects match when seq matches, or when this.seq is
     * 0 and uin matches.
     */
    public class SeqPair { //消息的序号标识
        public long seq;
        public long uin;

        @Override
        public boolean equals(Object value) {
            if (value instanceof SeqPair) {
                return this.compare((SeqPair) value) == 0;
            } else {
                return false;
            }
        }

        public int compare(SeqPair pairB) {
            // Only this object's seq chooses the key. Example: seq 0 against seq 7 compares uin
            // values, while seq 7 against seq 0 compares seq values and returns 1.
            if (seq != 0) {
                long result = seq - pairB.seq;
                if (result == 0) {
                    return 0;
                } else if (result < 0) {
                    return -1;
                } else {
                    return 1;
                }
            } else {
                long result = uin - pairB.uin;
                if (result == 0) {
                    return 0;
                } else if (result < 0) {
                    return -1;
                } else {
                    return 1;
                }
            }
        }
    }
}

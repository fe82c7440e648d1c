/*
 * Collects replayed class chat for the video player and turns it into list rows. Chat entries
 * given to handleMsgEntry are dropped if their seq/uid key was seen before. The rest wait in
 * msgPairs until flushPendingMsgs hands up to 100 at a time to a sub-thread SortMsgListTask.
 * convertMsgData inserts each resulting message into the ordered messages list. Praise and flower
 * messages given to handlePraise and handleFlower are processed on sub threads, and observers for
 * both events are registered in init. initChatMsgDataController must run before
 * setPlayVideoHelper, and uninit undoes init's timer and observers.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.TextClipboardTool;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.coursemsg.misc.MsgText;
import com.tencent.k12.module.coursemsg.misc.UtilMsg;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.coursemsg.msg.ChatMessage;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef;
import com.tencent.k12.module.emotionpanel.UtilFaceCode;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.player.TXPlayVideoHelper;
import com.tencent.pbcoursepushmsg.PbCoursePushMsg;
import com.tencent.pblessoninfo.PbLessonInfo;
import com.tencent.pbpraisepush.PbPraisePush;
import com.tencent.pbsendflower.PbSendFlower;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回放聊天消息辅助类，管理聊天消息以及点赞、送花消息。
 */
public class ChatMsgHelper {

    private static final String TAG = "ChatMsgHelper";
    private static final String MODULE_ID = "187";

    /**
     * Entries accepted by handleMsgEntry and not yet flushed, in arrival order; flushPendingMsgs
     * drains it from the front.
     */
    private List<MsgPair> msgPairs;
    /**
     * Converted chat messages, kept ordered by timeStamp and msgSeq through the insertion rule in
     * convertMsgData.
     */
    List<BaseMessage> messages;
    /**
     * Every seq/uid key accepted so far, mapped to the playback time it arrived at; handleMsgEntry
     * reads the keys to reject repeats.
     */
    private Map<SeqPair, Long> seqTimes;
    private TextView helloView;

    Context context;
    private View rootView;
    private ChatAnnexController annexController;
    GestureDetector gestureDetector;
    int courseId;
    private PbLessonInfo.LessonInfo lessonInfo;

    @EduCourseMode
    private int courseMode;

    /**
     * Upper bound on entries moved out of msgPairs by one flushPendingMsgs call.
     */
    final private int maxMsgCount = 100;
    /**
     * Playback time of the latest handleMsgEntry call, updated even when that call's entry is
     * null.
     */
    long lastPushTime = 0;
    boolean started = false;

    /**
     * Last time handled by scrollToTime; -1 means none yet, so the first nonzero time always gets
     * past the repeat check.
     */
    private long lastTimeStamp = -1;

    PlaybackChatViewController chatViewController;

    /**
     * init runs at once, registering the event observers and the hello timer, so every instance
     * needs a matching uninit.
     */
    public ChatMsgHelper(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        init();
    }

    /**
     * Must follow initChatMsgDataController, because annexController is used here without the null
     * check that updatePlayVideoProgress has.
     */
    public void setPlayVideoHelper(TXPlayVideoHelper playVideoHelper) {
        annexController.setPlayVideoHelper(playVideoHelper);
    }

    /**
     * Forwards playback progress to the annex controller; a call made before
     * initChatMsgDataController is ignored.
     */
    public void updatePlayVideoProgress(int progress, boolean videoIsPause) {

        if (null == annexController) {
            return;
        }

        annexController.updatePlayVideoProgress(progress, videoIsPause);
    }

    /**
     * Replaces all three collections, so a repeated init drops queued and converted messages. It
     * also posts helloHideTask to the UI thread 1400 ms later.
     */
    public void init() {
        msgPairs = new ArrayList<MsgPair>();
        messages = new ArrayList<BaseMessage>();
        seqTimes = new HashMap<SeqPair, Long>();

        helloView = (TextView) rootView.findViewById(R.id.video_hello);

        gestureDetector = new GestureDetector(context, gestureListener);

        // The observer fields are set by field initializers, which run before the constructor body
        // calls init, so they are non-null here.
        EventMgr.getInstance().addEventObserver("ev_praise", praiseObserver);
        EventMgr.getInstance().addEventObserver("ev_flower", flowerObserver);

        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(helloHideTask, 1400);
    }

    /**
     * Wires touch, long-click and scroll handling back into this helper; scrollToTime does nothing
     * until a controller is set.
     */
    public void setPlaybackChatViewController(PlaybackChatViewController chatViewController) {
        this.chatViewController = chatViewController;
        this.chatViewController.setOnTouchListener(new ChatTouchListener(this));
        this.chatViewController.setOnItemLongClickListener(new ChatItemLongClickListener(this));
        this.chatViewController.setScrollListener(new QapmScrollListener(this));
    }

    /**
     * Removes only what init registered; the collections and the annex controller are left as they
     * are.
     */
    public void uninit() {
        LogUtils.i(TAG, "uninit");
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(helloHideTask);
        EventMgr.getInstance().delEventObserver("ev_praise", praiseObserver);
        EventMgr.getInstance().delEventObserver("ev_flower", flowerObserver);
    }

    /**
     * Builds the annex controller from the provider and routes its message callbacks into this
     * helper through ChatMsgDataListener.
     */
    public void initChatMsgDataController(AnnexProvider msgDataProvider) {
        annexController = ChatAnnexController.Builder.build(msgDataProvider);
        annexController.setMsgDataListener(new ChatMsgDataListener(this));
    }

    /**
     * Records the time first, then drops null entries and entries whose key was already seen.
     * Everything else is queued as a MsgPair for the next flush.
     */
    final void handleMsgEntry(final PbCoursePushMsg.MsgEntry entry, final int uinType, final long timeStamp) {
        lastPushTime = timeStamp;

        if (entry == null) {
            return;
        }

        SeqPair pair = new SeqPair();
        pair.seq = entry.msg_msg_head.uint32_msg_seq.get();
        pair.uid = entry.msg_msg_head.uint64_msg_uid.get();

        // A repeat is found by comparing the new key with every stored key through SeqPair.equals,
        // one by one.
        for (SeqPair mapPair : seqTimes.keySet()) {
            if (mapPair.equals(pair)) {
                return;
            }
        }

        seqTimes.put(pair, timeStamp);

        // The pack is built from the body; the head's course, room, uins, time, uid type and seq
        // are then copied onto it.
        MsgItemDef.MsgPack pack = UtilMsg.transPbMsgToMsgPack(entry.msg_body.get());
        pack.courseId = entry.msg_msg_head.get().uint32_course_id.get();
        pack.roomId = entry.msg_msg_head.get().uint32_room_id.get();
        pack.toUin = entry.msg_msg_head.get().uint64_to_uin.get();
        pack.fromUin = entry.msg_msg_head.get().uint64_from_uin.get();
        pack.msgTime = entry.msg_msg_head.get().uint32_msg_time.get();
        pack.uidType = entry.msg_msg_head.get().uint32_uid_type.get();
        pack.msgSeq = entry.msg_msg_head.uint32_msg_seq.get();

        // type carries the uinType argument, and timeStamp the playback time of this push.
        MsgData msgData = new MsgData();
        msgData.msgPack = pack;
        msgData.type = uinType;
        msgData.timeStamp = timeStamp;
        MsgPair msgPair = new MsgPair();
        msgPair.seqPair = pair;
        msgPair.msgData = msgData;

        addMsgPair(msgPair);
    }

    public int getCourseId() {
        return courseId;
    }

    private void addMsgPair(MsgPair msgPair) {
        msgPairs.add(msgPair);
    }

    /**
     * Expands one message's items, after UtilFaceCode.formatList, into ChatMessages; only item
     * types 1 and 3 make a message and other items are dropped. positionMap is keyed by insert
     * index, so a later insert at the same index replaces the earlier entry.
     */
    void convertMsgData(MsgData msgData, HashMap<Integer, BaseMessage> positionMap) {
        if (msgData == null || msgData.msgPack == null) {
            return;
        }

        List<MsgItemDef.MsgItem> items = UtilFaceCode.formatList(msgData.msgPack.msgItems);
        for (MsgItemDef.MsgItem item : items) {
            ChatMessage message = null;
            if (item.type == 1) {
                message = new ChatMessage(0);
            } else if (item.type == 3) {
                message = new ChatMessage(1);
            }
            if (message != null) {
                message.item = item;
                message.nickName = msgData.msgPack.nickName;
                message.uidType = msgData.msgPack.uidType;
                message.uinType = msgData.type;
                message.fromUin = String.valueOf(msgData.msgPack.fromUin);
                message.toUin = String.valueOf(msgData.msgPack.toUin);
                message.msgTime = msgData.msgPack.msgTime;
                message.timeStamp = msgData.timeStamp;
                message.msgSeq = msgData.msgPack.msgSeq;

                // 按时间戳和序号找到插入位置
                int i = 0;
                // The message goes before the first old one whose timeStamp and msgSeq are both at
                // least its own, or at the end if there is none. Example: with old (5,1),(8,4), a
                // new (8,3) lands at index 1.
                for (; i < messages.size(); i++) {
                    final BaseMessage old = messages.get(i);
                    if (old.timeStamp >= message.timeStamp && old.msgSeq >= message.msgSeq) {
                        break;
                    }
                }

                messages.add(i, message);
                positionMap.put(i, message);
            }
        }
    }

    /**
     * Null messages are dropped; others are handled off the UI thread by PraiseMsgTask, together
     * with the time.
     */
    void handlePraise(final PbPraisePush.PraiseMsg msg, final long timeStamp) {
        if (msg == null) {
            return;
        }

        ThreadMgr.postToSubThread(new PraiseMsgTask(this, msg, timeStamp));
    }

    /**
     * Null bodies are dropped; others go to FlowerMsgTask on a sub thread.
     */
    void handleFlower(final PbSendFlower.ReqBody body, final long timeStamp) {
        if (body == null) {
            return;
        }

        ThreadMgr.postToSubThread(new FlowerMsgTask(this, body, timeStamp));
    }


    /**
     * Queue element pairing a dedup key with the data built for it.
     */
    protected class MsgPair {
        public SeqPair seqPair;
        public MsgData msgData;
    }

    public class MsgData {
        public MsgItemDef.MsgPack msgPack;
        public int type;
        public long timeStamp;
    }

    /**
     * Dedup key of a pushed chat entry, made from the head's msg seq and msg uid.
     */
    public class SeqPair {
        public long seq;
        public long uid;

        @Override
        public boolean equals(Object o) {
            if (o instanceof SeqPair) {
                return compare((SeqPair) o) == 0;
            }
            return false;
        }

        /**
         * Compares seq when this pair's seq is nonzero, otherwise uid, and reduces the difference
         * to -1, 0 or 1. The choice depends on the receiver only: a pair with seq 0 and uid 7
         * equals any pair with uid 7, whatever that pair's seq is.
         */
        public int compare(SeqPair other) {
            if (seq != 0) {
                long result = seq - other.seq;
                return result == 0 ? 0 : (result < 0 ? -1 : 1);
            }
            long result = uid - other.uid;
            return result == 0 ? 0 : (result < 0 ? -1 : 1);
        }
    }

    /**
     * Registered under ev_praise and ev_flower by init and removed by uninit.
     */
    EventObserver praiseObserver = new PraiseEventObserver(this, new EventObserverHost());
    EventObserver flowerObserver = new FlowerEventObserver(this, new EventObserverHost());

    /**
     * Moves up to 100 queued entries, oldest first, into a new list for SortMsgListTask on a sub
     * thread. With 250 queued, three calls move 100, 100 and 50, and a call with nothing queued
     * posts nothing.
     */
    final void flushPendingMsgs() {
        List<MsgData> flushData = new ArrayList<>();
        for (int i = 0; i < maxMsgCount && msgPairs.size() > 0; i++) {
            MsgData msgData = msgPairs.remove(0).msgData;
            flushData.add(msgData);
        }
        if (flushData.isEmpty()) {
            return;
        }
        ThreadMgr.postToSubThread(new SortMsgListTask(this, flushData));
    }

    /**
     * Selects the last row whose timeStamp is at or before the given time, scanning from the end
     * and skipping null rows; if no row qualifies, row 0 is selected. Rows at 5, 10 and 20 with
     * time 12 select row 1. A repeat of the last time, or a time of 0, is ignored, and the time is
     * remembered even while no view controller is set.
     */
    void scrollToTime(long timeStamp) {
        if (timeStamp == lastTimeStamp || timeStamp == 0) {
            return;
        }

        lastTimeStamp = timeStamp;

        if (chatViewController == null) {
            return;
        }

        int lastTimePosition = -1;
        int itemCount = chatViewController.getCount();
        if (itemCount == 0) {
            return;
        }
        int i = 0;
        for (i = itemCount - 1; i >= 0; i--) {
            BaseMessage message = chatViewController.getItem(i);
            if (message == null) {
                continue;
            }
            if (message.timeStamp <= timeStamp) {
                lastTimePosition = i;
                break;
            }
        }
        if (lastTimePosition < 0) {
            lastTimePosition = 0;
        }

        chatViewController.setSelection(lastTimePosition);
    }


    /**
     * Set by showCopyPopup; copyMessage dismisses it when it exists.
     */
    PopupWindow copyPopup;

    ImageView copyImage;

    /**
     * Each call builds a new popup holding a 60 by 45 dp image view and replaces copyPopup and
     * copyImage; this method does not display it.
     */
    final void showCopyPopup() {
        copyPopup = new PopupWindow(context);
        copyPopup.setBackgroundDrawable(null);
        copyImage = new ImageView(context);
        copyImage.setLayoutParams(new ViewGroup.LayoutParams(Utils.dp2px(60), Utils.dp2px(45)));
        copyPopup.setContentView(copyImage);
        copyPopup.setOutsideTouchable(true);
        copyPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        copyPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        copyPopup.setOnDismissListener(new PopupDismissListener(this));
    }

    View popupAnchor;

    /**
     * Expects message.item to be a MsgItemDef.TextItem, since any other item type makes the
     * cast throw. The popup is dismissed after copying if one exists.
     */
    void copyMessage(ChatMessage message) {
        if (message == null) {
            return;
        }

        MsgItemDef.TextItem textItem = (MsgItemDef.TextItem) message.item;
        TextClipboardTool.copy(new MsgText(textItem.text, 3, 16).toString(), context);
        MiscUtils.showToast("复制成功");
        if (copyPopup != null) {
            copyPopup.dismiss();
        }
    }

    /**
     * 隐藏招呼语
     */
    public void hideHelloView() {
        if (helloView != null) {
            helloView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both values are read only by isGroupLiveRoomMsg, where mode is compared with 8.
     */
    public void setLessonInfo(PbLessonInfo.LessonInfo lessonInfo, @EduCourseMode int mode) {
        this.lessonInfo = lessonInfo;
        courseMode = mode;
    }

    /**
     * 课程模式为8、小组直播间名称为空，且消息类型不是1、2时返回true
     */
    boolean isGroupLiveRoomMsg(ChatAnnexController.MsgData msgData) {
        return courseMode == 8 && lessonInfo != null && lessonInfo.group_live_room != null
                && TextUtils.isEmpty(lessonInfo.group_live_room.group_live_room_name.get()) && (msgData != null && msgData.type != 2) && (msgData.type != 1);
    }

    /**
     * Posted by init after 1400 ms and removed by uninit.
     */
    Runnable helloHideTask = new RefreshLoopTask(this);

    /**
     * Passed to the GestureDetector that init creates.
     */
    private GestureDetector.OnGestureListener gestureListener = new ChatGestureListener(this);
}

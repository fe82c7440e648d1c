/*
 * Drives chat message playback for a video. It takes the chat list and offset from a PlaybackBody
 * and turns the player position plus offset into a timestamp. It then scans for every message due
 * by that time on a worker thread and posts each one once to the UI thread through small dispatch
 * tasks. lastPushedIndex records how far delivery has got. Depending on the scan, a call posts
 * newer messages, a retry or an empty dispatch. pushDataByTimeStamp and the clear in uninit lock
 * this instance, so the list is never cleared during a scan.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.classlive.common.BaseController;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbcoursepushmsg.PbCoursePushMsg;

import java.util.List;

public class ChatMsgDataController extends BaseController {

    private static final String LOG_TAG = "ChatMsgDataController";

    public interface IMsgDataListener {
        // 有新消息
        void onMsgCome(int channel, int direction, MsgData msgData);
    }

    public static class MsgData {
        public int type = 0;
        public long timeStamp = -1;

        public PbCoursePushMsg.MsgEntry entry;
    }

    IMsgDataListener msgDataListener;
    private byte[] rawData;
    private int timeOffset;

    private List<PlaybackInfoMgr.PlaybackInfo> playbackInfoList;

    /**
     * Index of the last message posted to the UI, or -1 before any post. No method of this class
     * lowers it.
     */
    private int lastPushedIndex = -1;

    /**
     * A null body is ignored and keeps the previous list and offset. The list is held by
     * reference, so uninit clearing it also empties the body's chatInfos.
     */
    public void setPlaybackInfoList(PlaybackInfoMgr.PlaybackBody playbackBody) {
        if (null == playbackBody) {
            return;
        }
        this.timeOffset = playbackBody.offset;
        this.playbackInfoList = playbackBody.chatInfos;
    }


    public void setMsgDataListener(IMsgDataListener listener) {
        msgDataListener = listener;
    }

    public void onFirstTimePlayVideo() {
        if (playVideoHelper == null) {
            LogUtils.e(LOG_TAG, "mPlayVideoHelper is null");
            return;
        }
    }


    @Override
    protected void onShow() {
        LogUtils.i(LOG_TAG, "PlayStatePreparing");
    }

    @Override
    protected void onPause() {
        LogUtils.i(LOG_TAG, "PlayStateStopped");
    }

    @Override
    protected void onPlay() {
    }

    @Override
    protected void onStop() {
        // The player position is divided by 1000 before the offset is added. For example, 65000
        // with offset 10 gives timestamp 75.
        postPushDataByTimeStamp(player.getCurrentPosition() / 1000L + timeOffset);
    }

    @Override
    protected void onHide() {
    }

    @Override
    protected void onProgressChanged(int progress) {
        postPushDataByTimeStamp(progress + timeOffset);
    }

    private void postPushDataByTimeStamp(final long timeStamp) {
        // This check only saves posting a task. pushDataByTimeStamp checks again, because uninit
        // can clear the list before the task runs.
        if (null == playbackInfoList || playbackInfoList.size() == 0) {
            LogUtils.d(LOG_TAG, "pushDataByTimeStamp " + "mChatInfoList is null");
            return;
        }

        final ChatMsgDataPushTask task = new ChatMsgDataPushTask(this, timeStamp);
        // The scan runs off the UI thread in a ChatMsgDataPushTask that is given this controller
        // and the timestamp.
        ThreadMgr.postToSubThread(task);
    }

    /**
     * 查找符合消息事件时间戳的消息，并通知UI线程显示消息
     *
     * @param timeStamp 时间戳
     */
    final synchronized void pushDataByTimeStamp(long timeStamp) {
        if (null == playbackInfoList || playbackInfoList.size() == 0) {
            return;
        }

        int i = 0;
        boolean needSort = false;

        // The scan stops at the first message later than the timestamp, so it relies on the list
        // being in ascending relativeTimestamp order. On exit, i is that index or the list size.
        for (; i < playbackInfoList.size(); i++) {
            PlaybackInfoMgr.PlaybackInfo chatInfo = playbackInfoList.get(i);
            // Null entries are skipped without stopping the scan.
            if (null == chatInfo) {
                continue;
            }

            long deltaTime = timeStamp - chatInfo.relativeTimestamp;
            if (deltaTime >= 0) {
                needSort = true;
                // Without a listener, due messages still set needSort, but nothing is posted and
                // lastPushedIndex stays put.
                if (null == msgDataListener) {
                    continue;
                }
                MsgData msgData = new MsgData();
                msgData.entry = chatInfo.msgEntry;
                msgData.timeStamp = chatInfo.relativeTimestamp;
                msgData.type = chatInfo.uinType;
                // Messages at or before lastPushedIndex were already posted. For example, with
                // lastPushedIndex 2 and messages 0 to 4 due, only 3 and 4 are posted, and
                // lastPushedIndex ends at 4.
                if (i <= lastPushedIndex) {
                    continue;
                }
                ThreadMgr.getInstance().getUIThreadHandler().post(new MsgDispatchTask(this, msgData));
                lastPushedIndex = i;
            } else {
                LogUtils.d(LOG_TAG, "deltaTime < 0");
                break;
            }
        }

        // needSort is true when at least one message was due at this timestamp.
        if (needSort) {
            // A lastPushedIndex at or beyond i means playback moved back before messages already
            // shown. The retry is sent with the timestamp of the last due message.
            if (lastPushedIndex >= i && null != msgDataListener) {
                // Requires at least one due message before i. For example, with timestamps 10 to
                // 50, stamp 25 and lastPushedIndex 4, the scan stops at i 2 and the retry carries
                // 20. When every message is due, i equals the size and no retry is sent.
                if (playbackInfoList.size() > i - 1 && i >= 1) {
                    MsgData msgData = new MsgData();
                    msgData.entry = null;
                    msgData.timeStamp = playbackInfoList.get(i - 1).relativeTimestamp;
                    ThreadMgr.getInstance().getUIThreadHandler().post(new MsgDispatchRetryTask(this, msgData));
                }
            }
        } else if (null != msgDataListener) {
            // Reached when no message is due yet, such as a timestamp before the first message.
            // lastPushedIndex is left unchanged.
            ThreadMgr.getInstance().getUIThreadHandler().post(new EmptyMsgDispatchTask(this));
        }
    }


    @Override
    public void uninit() {
        super.uninit();
        // Clearing under the same lock as pushDataByTimeStamp keeps a running scan from seeing the
        // list shrink. Later scans then return early on the empty list.
        synchronized (this) {
            if (playbackInfoList != null)
                playbackInfoList.clear();
        }
    }
}

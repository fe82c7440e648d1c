/*
 * Turns a playback list of entries into timed chat deliveries. Each progress tick or seek
 * completion builds a timestamp from the playback position plus baseTimeOffset, and the walk runs
 * on a sub thread. The walk covers the list in order and stops at the first entry whose c is still
 * ahead of that timestamp. Due entries not yet delivered go to the listener through UI-thread
 * posts. lastPushedIndex is the shared state that keeps later ticks from re-sending entries.
 * Dispatch and the clear in uninit lock the same object, so the list cannot be emptied partway
 * through a walk.
 */
package com.tencent.k12.module.txvideoplayer.classlive;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbcoursepushmsg.PbCoursePushMsg;

import java.util.List;

public class ChatMsgDataController extends BaseController {
    private List<PlaybackInfoMgr.PlaybackInfo> playbackInfoList;
    /**
     * Added to the playback position in seconds to build the timestamp that entries are compared
     * against.
     */
    private int baseTimeOffset;
    private static final String LOG_TAG = "ChatMsgDataController";

    private IMsgDataListener msgDataListener;
    private byte[] pendingBuffer;
    /**
     * -1 means nothing has been delivered yet, so index 0 passes the i > lastPushedIndex check. It
     * is only ever raised, to an index visited in increasing order.
     */
    private int lastPushedIndex = -1;

    public void setPlaybackInfoList(PlaybackInfoMgr.PlaybackBody body) {
        // A null body keeps the previous offset and list.
        if (body != null) {
            this.baseTimeOffset = body.a;
            this.playbackInfoList = body.c;
        }
    }

    public void setMsgDataListener(IMsgDataListener listener) {
        msgDataListener = listener;
    }

    public void onFirstTimePlayVideo() {
        if (mPlayVideoHelper == null) {
            LogUtils.e(LOG_TAG, "mPlayVideoHelper is null");
        }
    }

    @Override
    protected void showLoading() {
        LogUtils.i(LOG_TAG, "PlayStatePreparing");
    }

    @Override
    protected void showPlaying() {
    }

    @Override
    protected void showPaused() {
    }

    @Override
    protected void showFinished() {
        LogUtils.i(LOG_TAG, "PlayStateStopped");
    }

    @Override
    protected void onProgressChanged(int progressSeconds) {
        // 实时刷新
        pushDataByTimeStamp(baseTimeOffset + progressSeconds);
    }

    @Override
    protected void showSeekComplete() {

        // 有seek 刷新
        pushDataByTimeStamp(player.getCurrentPosition() / 1000L + baseTimeOffset);
    }

    private void pushDataByTimeStamp(final long currentTimeStamp) {
        // Avoids posting a task for an empty list. The worker checks again because uninit may
        // clear the list before the task runs.
        if ((playbackInfoList == null) || (playbackInfoList.size() == 0)) {
            LogUtils.d(LOG_TAG, "pushDataByTimeStamp mChatInfoList is null");
            return;
        }
        ThreadMgr.postToSubThread(new Runnable() {
            @Override
            public void run() {
                dispatchMsgByTimeStamp(currentTimeStamp);
            }
        });
    }

    // 根据时间戳，分发弹幕
    private synchronized void dispatchMsgByTimeStamp(final long currentTimeStamp) {
        if ((playbackInfoList == null) || (playbackInfoList.size() == 0)) {
            return;
        }

        // hasFound records whether any entry was due. After the loop, i is the index of the first
        // future entry, or the list size if every entry was due.
        boolean hasFound = false;
        int i = 0;
        for (; i < playbackInfoList.size(); i++) {
            PlaybackInfoMgr.PlaybackInfo playbackInfo = playbackInfoList.get(i);
            if (playbackInfo == null) {
                continue;
            }
            // A non-negative delta means the entry's c is at or before the current timestamp.
            long deltaTime = currentTimeStamp - playbackInfo.c;
            if (deltaTime >= 0) {
                hasFound = true;
                final MsgData data = new MsgData();
                data.entry = playbackInfo.d;
                data.timestamp = playbackInfo.c;
                data.role = playbackInfo.a; // 身份，老师，助教，还是普通用户
                // 跳过已经显示过的消息
                if (msgDataListener != null && i > lastPushedIndex) {
                    ThreadMgr.getInstance().getUIThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            msgDataListener.onMsgCome(mPlayVideoHelper.getCurrentPlayVideoInfo().h, mPlayVideoHelper.getCurrentPlayVideoInfo().t, data);
                        }
                    });
                    // Set only after a listener post, so entries walked while no listener is set
                    // stay undelivered.
                    lastPushedIndex = i;
                }
            } else {
                LogUtils.d(LOG_TAG, "deltaTime < 0");
                // The walk assumes the list is sorted by c ascending. Everything after the first
                // future entry is treated as future too.
                break;
            }
        }
        if (hasFound) {
            // lastPushedIndex at or beyond i means playback moved back before already pushed
            // entries. Instead of pushing them again, only the timestamp of the last due entry
            // (i - 1) is sent so the view can scroll back.
            if (lastPushedIndex >= i && msgDataListener != null && playbackInfoList.size() > (i - 1) && i >= 1) {
                // Example: c values 10, 20, 30. A tick at 35 pushes all three and sets
                // lastPushedIndex to 2. A seek to 25 breaks at i = 2, and 2 >= 2 holds, so only
                // timestamp 20 is sent, with a null entry.
                final MsgData tmpData = new MsgData();  // 只通知时间戳，entry置空
                tmpData.entry = null;
                tmpData.timestamp = playbackInfoList.get(i - 1).c;

                ThreadMgr.getInstance().getUIThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        msgDataListener.onMsgCome(mPlayVideoHelper.getCurrentPlayVideoInfo().h, mPlayVideoHelper.getCurrentPlayVideoInfo().t, tmpData);
                    }
                });
            }
        } else {
            // No entry is due yet, for example after seeking before the first entry. A null entry
            // with timestamp 0 is sent so the listener can scroll to the top.
            if (msgDataListener != null) {
                ThreadMgr.getInstance().getUIThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        final MsgData tmpData = new MsgData();  // 只通知时间戳，entry置空
                        tmpData.entry = null;
                        tmpData.timestamp = 0;
                        msgDataListener.onMsgCome(mPlayVideoHelper.getCurrentPlayVideoInfo().h, mPlayVideoHelper.getCurrentPlayVideoInfo().t, tmpData);
                    }
                });
            }
        }
    }

    @Override
    public void uninit() {
        super.uninit();
        // Uses the same lock as dispatchMsgByTimeStamp, so the clear cannot interleave with a
        // running walk.
        synchronized (this) {
            if (playbackInfoList != null) {
                playbackInfoList.clear();
            }
        }
    }

    /**
     * A null entry marks a timestamp-only notice. The listener then scrolls instead of adding a
     * message.
     */
    public static class MsgData {
        public PbCoursePushMsg.MsgEntry entry;
        public int role = 0; // 用户类型
        public long timestamp = -1; // 视频播放的时间戳
    }

    public interface IMsgDataListener {
        /**
         * Each invocation from the controller arrives through a post to the UI-thread handler.
         */
        void onMsgCome(int termId, int subTermId, MsgData msgData);
    }
}

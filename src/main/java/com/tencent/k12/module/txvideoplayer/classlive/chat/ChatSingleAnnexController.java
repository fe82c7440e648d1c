/*
 * Delivers replay chat for the single-annex mode, where every progress update, jumps included,
 * runs a scan on a sub thread. The scan walks the provider's list forward up to the current time
 * and posts only entries past the base class's currentIndex, advancing it, so forward play sends
 * each new entry once. When playback is behind what was sent, it posts the last due entry's time
 * with no entry. When nothing is due, it posts SingleAnnexEmptyMsgTask, and all results reach the
 * listener on the UI thread.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;

import java.util.List;

/**
 * 聊天数据控制器，按播放进度依次推送聊天消息，回调给监听者处理
 */
public class ChatSingleAnnexController extends ChatAnnexController {

    public ChatSingleAnnexController(AnnexProvider msgDataProvider) {
        super(msgDataProvider);
    }

    @Override
    public void pushDataByTimeStamp(long timeStamp, boolean jump) {
        // 被代理类不为null，拿数据
        if (null == annexProvider) {
            return;
        }

        // 无论是不是跳转都推送
        ThreadMgr.postToSubThread(new ChatSinglePushTask(this, timeStamp));
    }

    /**
     * 推送普通课件消息
     *
     * @param timeStamp 当前播放的时间点
     */
    final void pushSingleChatInfo(long timeStamp) {
        // The list must be in ascending relativeTimestamp order, since the first later entry ends
        // the scan. With times 10, 20, 30, currentIndex 0 and timeStamp 25, only index 1 (time 20)
        // is posted and currentIndex becomes 1.
        List<PlaybackInfoMgr.PlaybackInfo> playbackInfoList = annexProvider.getChatInfoList(timeStamp);
        if (null != playbackInfoList && !playbackInfoList.isEmpty()) {

            boolean hasValidMsg = false;

            int i = 0;
            for (; i < playbackInfoList.size(); i++) {

                final PlaybackInfoMgr.PlaybackInfo playbackInfo = playbackInfoList.get(i);
                if (null != playbackInfo) {

                    long deltaTime = timeStamp - playbackInfo.relativeTimestamp;
                    // 消息时间晚于当前播放时间，停止推送
                    if (deltaTime < 0) {
                        LogUtils.d("ChatMsgDataController", "deltaTime < 0");
                        break;
                    }

                    final MsgData data = new MsgData();
                    data.entry = playbackInfo.msgEntry;
                    data.timeStamp = playbackInfo.relativeTimestamp;
                    data.type = playbackInfo.uinType;

                    if (null != msgDataListener) {
                        // Newness is judged by list position, not time, so each call's list must
                        // place entries at the same positions.
                        if (i > currentIndex) {
                            ThreadMgr.getInstance().getUIThreadHandler().post(new ChatSingleMsgTask(this, data));
                            currentIndex = i;
                        }
                    }
                    // Set for any non-null entry at or before timeStamp, including one skipped
                    // because it was already sent.
                    hasValidMsg = true;
                }
            }

            if (hasValidMsg) {
                // currentIndex at or past i means playback is now before entries already sent. The
                // last entry at or before timeStamp is then reported by time only, with a null entry.
                // E.g. times 10, 20, 30, currentIndex 2 and timeStamp 15 give i = 1, so time 10 is
                // posted.
                if (currentIndex >= i) {
                    if (null != msgDataListener && playbackInfoList.size() > (i - 1) && i >= 1) {
                        final MsgData data = new MsgData();
                        data.entry = null;
                        data.timeStamp = playbackInfoList.get(i - 1).relativeTimestamp;
                        ThreadMgr.getInstance().getUIThreadHandler().post(new ChatSingleLastMsgTask(this, data));
                    }
                }
            } else {
                // No entry in the list is due yet, for example after a seek before the first
                // message.
                if (null != msgDataListener) {
                    ThreadMgr.getInstance().getUIThreadHandler().post(new SingleAnnexEmptyMsgTask(this));
                }
            }
        }
    }
}

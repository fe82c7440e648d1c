/*
 * Delivers replay chat for the multi-annex mode. Each non-jump progress update moves to the annex
 * sub thread, where every entry at or before the current time whose relative time has not been
 * pushed is posted to the UI thread. pushedTimes remembers delivered time points across calls and
 * is not cleared in this class, so seeking back delivers nothing already sent. When a non-empty
 * list yields nothing new, a ChatMsgDispatchTask is posted instead.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexSubThreadMgr;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天数据控制器，按播放时间推送聊天消息。<br>
 * 已推送过的时间点存放在pushedTimes列表中，每条消息仅推送一次。<br>
 */
public class ChatMultiAnnexController extends ChatAnnexController {

    /**
     * Relative times already delivered; a time in this list blocks every later entry that shares
     * it.
     */
    private ArrayList<Integer> pushedTimes = new ArrayList<>();

    public ChatMultiAnnexController(AnnexProvider msgDataProvider) {
        super(msgDataProvider);
    }

    @Override
    public void pushDataByTimeStamp(long timeStamp, boolean jump) {
        // 被代理类必须不为null且不是跳转出来的结果，才可以拿消息
        if (null == annexProvider || jump) {
            return;
        }

        // 聊天模块对应的回调不能为null，否者不拿数据
        if (null == msgDataListener) {
            return;
        }

        AnnexSubThreadMgr.post(new MultiAnnexDelayTask(this, timeStamp));
    }

    /**
     * 推送课件消息，在推送之后需要将该消息对应的时间点放在一个缓存列表中，用于在回调多次之后判断在回调中拿到的
     * 消息是否已经回调过的一个限制
     *
     * @param timeStamp 当前播放的时间点
     */
    final void pushMultiChatInfo(long timeStamp) {
        // Scans from newest to oldest; entries later than timeStamp are skipped and the rest are
        // posted once each in that order. Times 10, 20 and 30 at timeStamp 25 post 20 then 10, and
        // a later call at 35 posts only 30.
        List<PlaybackInfoMgr.PlaybackInfo> playbackInfoList = annexProvider.getChatInfoList(timeStamp);
        if (null != playbackInfoList && !playbackInfoList.isEmpty()) {
            int i = playbackInfoList.size() - 1;
            boolean pushAdditionMsg = false;
            for (; i >= 0; i--) {
                final PlaybackInfoMgr.PlaybackInfo playbackInfo = playbackInfoList.get(i);
                if (playbackInfo != null) {
                    long deltaTime = timeStamp - playbackInfo.relativeTimestamp;
                    if (deltaTime < 0) {
                        continue;
                    }
                    if (pushedTimes.contains(playbackInfo.relativeTimestamp)) {
                        continue;
                    }

                    final MsgData data = new MsgData();
                    data.entry = playbackInfo.msgEntry;
                    data.timeStamp = playbackInfo.relativeTimestamp;
                    data.type = playbackInfo.uinType;

                    // The time is recorded before the UI task is posted, so a later scan skips it
                    // even if that task has not run yet.
                    pushedTimes.add(playbackInfo.relativeTimestamp);
                    ThreadMgr.getInstance().getUIThreadHandler().post(new MultiAnnexMsgTask(this, data));

                    pushAdditionMsg = true;

                }

            }

            for (; i >= 0; i--) {
                final PlaybackInfoMgr.PlaybackInfo playbackInfo = playbackInfoList.get(i);
                if (playbackInfo == null) {
                    continue;
                }
                long deltaTime = timeStamp - playbackInfo.relativeTimestamp;
                if (deltaTime == 0) {
                    final MsgData data = new MsgData();
                    data.entry = playbackInfo.msgEntry;
                    data.timeStamp = playbackInfo.relativeTimestamp;
                    data.type = playbackInfo.uinType;
                    ThreadMgr.getInstance().getUIThreadHandler().post(new MultiAnnexMsgRetryTask(this, data));
                    pushAdditionMsg = true;
                }
            }

            // 本次没有推送新的消息
            if (i == -1 && !pushAdditionMsg) {
                ThreadMgr.getInstance().getUIThreadHandler().post(new ChatMsgDispatchTask(this));
            }
        }
    }
}

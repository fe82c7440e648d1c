/*
 * Turns playback progress into praise messages: setPlaybackInfoList supplies a start offset and a
 * recorded list, and each progress or seek-complete update adds that offset to the position and
 * looks up an entry on a background thread. A found entry is parsed and handed to the listener and
 * the "ev_praise" event on the UI thread. dispatchPraise and uninit share the list under the
 * instance lock, and lastPushTime stops an entry from being sent again.
 */
package com.tencent.k12.module.txvideoplayer.classlive;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbpraisepush.PbPraisePush;

import java.util.List;

/**
 * 点赞
 */
public class PraiseController extends BaseController {
    private final static String TAG = "PraiseController";

    /**
     * Added to every player position to put it on the entries' timestamp scale.
     */
    private int startOffset;
    private List<PlaybackInfoMgr.PlaybackInfo> praiseDatas;
    private IPraiseListener msgListener;
    /**
     * Timestamp of the last pushed entry; 0 means nothing pushed yet.
     */
    private long lastPushTime = 0;

    // 设置回调
    public void setMsgDataListener(IPraiseListener listener)
    {
        this.msgListener = listener;
    }

    // 拿点赞数据，根据视频进度推送消息
    public void setPlaybackInfoList(PlaybackInfoMgr.PlaybackBody info)
    {
        if(info != null) {
            this.startOffset = info.startTime;
            this.praiseDatas = info.infoList;
        }
    }

    public void updatePlayVideoProgress(int progress)
    {
        onProgressChanged(progress);
    }

    @Override
    protected void showLoading() {

    }

    @Override
    protected void showPlaying() {

    }

    @Override
    protected void showPaused() {

    }

    @Override
    protected void showFinished() {

    }

    @Override
    protected void onProgressChanged(int progress) {
        pushDataByTimeStamp(startOffset + progress);
    }

    @Override
    protected void showSeekComplete() {
        // Cleared before the lookup, so after any seek the entry at or before the new position is
        // pushed again.
        lastPushTime = 0;
        pushDataByTimeStamp(player.getCurrentPosition() / 1000L + startOffset);
    }

    private void pushDataByTimeStamp(final long currentTimeStamp)
    {
        if(praiseDatas == null || praiseDatas.size() == 0)
        {
            LogUtils.d(TAG, "pushDataByTimeStamp mPraiseDatas is null");
            return;
        }

        ThreadMgr.postToSubThread(new Runnable() {
            @Override
            public void run() {
                dispatchPraise(currentTimeStamp);
            }
        });
    }

    /**
     * Pushes at most one entry per call: the highest-indexed entry with timestamp <= current and >
     * lastPushTime. For timestamps 10, 20, 30 and current 25, 30 is skipped, 20 is pushed and
     * lastPushTime becomes 20; the entry at 10 is then never pushed.
     */
    private synchronized void dispatchPraise(final long currentTimeStamp)
    {
        // 进度回退到上次推送时间之前，重置
        if (currentTimeStamp <= lastPushTime) {
            // Jumping back lets earlier entries qualify again.
            lastPushTime = 0;
        }

        // Checked again under the lock, since uninit may have cleared the list after the task was
        // posted.
        if (praiseDatas == null || praiseDatas.size() == 0) {
            LogUtils.d(TAG, "pushDataByTimeStamp mChatInfoList is null");
            return;
        }

        // 从最近的点赞时间向前找
        for (int i = praiseDatas.size()  - 1; i >= 0; i--)
        {
            final PlaybackInfoMgr.PlaybackInfo datas = praiseDatas.get(i);
            if (datas == null) {
                continue;
            }

            long timeoffset = currentTimeStamp - datas.timestamp;
            if (timeoffset >= 0 && lastPushTime < datas.timestamp) {
                lastPushTime = datas.timestamp;

                try
                {
                    final PbPraisePush.PraiseMsg msg = new PbPraisePush.PraiseMsg();
                    // lastPushTime is already advanced here, so an entry that fails to parse is
                    // not retried.
                    msg.mergeFrom(datas.msgData);

                    ThreadMgr.postToUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (msgListener != null)
                            {
                                msgListener.onMsgCome(msg);
                            }

                            // 展示点赞消息
                            EventMgr.getInstance().notify("ev_praise", datas);
                        }
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void uninit() {
        super.uninit();
        // Same lock as dispatchPraise, so a running dispatch never sees the list cleared partway
        // through.
        synchronized (this)
        {
            if (praiseDatas != null)
            {
                praiseDatas.clear();
                praiseDatas = null;
            }
        }
    }


    public interface IPraiseListener
    {
        void onMsgCome(PbPraisePush.PraiseMsg msg);
    }
}

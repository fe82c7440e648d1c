/*
 * Pushes the latest teacher-info room message for the replay position to a listener.
 * setPlaybackInfoList keeps the records from the body and its start offset; progress ticks and
 * seeks add that offset and hand the time to a background task. The task scans the records from
 * the end, parses the first one at or before that time and passes it to the listener; uninit
 * clears the list under the same lock the scan holds.
 */
package com.tencent.k12.module.txvideoplayer.classlive;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbplaybackinfo.PbPlaybackInfo;

import java.util.List;

public class TeacherInfoController extends BaseController
{
    private static final String tag = "TeacherInfoController";
    private ITeacherInfoListener msgListener;
    private List<PlaybackInfoMgr.PlaybackInfo> playbackInfoList;
    private int startOffset;    // 数据偏移时间


    public TeacherInfoController()
    {

    }

    public void setMsgDataListener(ITeacherInfoListener listener)
    {
        this.msgListener = listener;
    }

    // 设置数据list，回放数据
    public void setPlaybackInfoList(PlaybackInfoMgr.PlaybackBody playbackBody)
    {
        if(playbackBody != null)
        {
            // The offset a is added to every tick and seek position before records are compared
            // with it.
            this.startOffset = playbackBody.a;
            this.playbackInfoList = playbackBody.i;     // 老师信息从i里出
        }
    }

    // 按播放进度推送信息
    public void updatePlayVideoProgress(int timestamp)
    {
        onProgressChanged(timestamp);
    }

    @Override
    protected void showLoading()
    {

    }

    @Override
    protected void showPlaying()
    {

    }

    @Override
    protected void showPaused()
    {

    }

    @Override
    protected void showFinished()
    {

    }

    @Override
    protected void onProgressChanged(final int txTimeStamp)
    {
        // Example: offset 50 and tick 10 look for the latest record at or before time 60.
        int nowTimeStamp = startOffset + txTimeStamp;   // 现在时间偏移+拖动的时间
        pushDataByTimestamp(nowTimeStamp);
    }

    @Override
    protected void showSeekComplete()
    {
        // The player position is divided by 1000 to match the tick scale, and the fraction is
        // dropped by integer division.
        pushDataByTimestamp(player.getCurrentPosition() / 1000L + startOffset);
    }

    private  void pushDataByTimestamp(final long currentTimeStamp)
    {
        if (null == playbackInfoList || 0 == playbackInfoList.size())
        {
            LogUtils.d(tag, "pushDataByTimeStamp mRoomMsgDatas is null");
            return;
        }

        // Parsing and the listener call run off the calling thread; the empty check above avoids
        // posting work that would find nothing.
        ThreadMgr.postToSubThread(new Runnable() {
            @Override
            public void run() {
                dispatchMsgAtTimestamp(currentTimeStamp);
            }
        });
    }

    private void dispatchMsgAtTimestamp(long currentTimeStamp)
    {
        // The field is read once into a local, so the check and the lock use the same list object.
        List<PlaybackInfoMgr.PlaybackInfo> list = playbackInfoList;
        if (null == list || 0 == list.size())
        {
            LogUtils.d(tag, "pushDataByTimeStamp mRoomMsgDatas is null");
            return;
        }

        synchronized (list)
        {
        // Scanning from the end returns the record closest to the time when the list is in
        // ascending time order.
        for (int i = list.size()-1; i >= 0; i--)
        {
            PlaybackInfoMgr.PlaybackInfo playbackInfo = list.get(i);
            if (playbackInfo == null)
            {
                continue;
            }
            // Records whose time c is after the current time are skipped, so before the first
            // record nothing is sent.
            if (currentTimeStamp - playbackInfo.c >= 0)
            {
                try {
                    PbPlaybackInfo.RoomMsg roomMsg = new PbPlaybackInfo.RoomMsg();
                    roomMsg.mergeFrom(playbackInfo.i);
                    if (msgListener != null)
                    {
                        msgListener.onMsgCome(roomMsg);
                    }
                    // Only one message is delivered per call; a parse failure also ends the scan
                    // instead of trying an earlier record.
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
        }
    }

    @Override
    public void uninit() {
        super.uninit();
        List<PlaybackInfoMgr.PlaybackInfo> list = playbackInfoList;
        if (null != list)
        {
            // Clearing under the lock held by dispatchMsgAtTimestamp keeps a running scan from
            // seeing the list shrink midway.
            synchronized (list)
            {
                list.clear();
            }
        }
    }


    public interface ITeacherInfoListener{
        public void onMsgCome(PbPlaybackInfo.RoomMsg roomMsg);
    }
}

/*
 * Shows or hides a coding-task tip overlay during playback, based on the latest coding-task record
 * at or before the current playback time. Progress ticks and seek completion both turn player time
 * into an absolute timestamp by adding playbackBody.baseTimestamp. updateTipsAt then picks the
 * record, parses its protobuf payload and toggles the view. setTipsViewContainer has to run first
 * to create the view; until then showTips and hideTips do nothing, and the tipsShowing flag turns
 * repeated requests for the same state into no-ops.
 */
package com.tencent.k12.module.txvideoplayer.classlive;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.coding.CodingTipsView;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbcodingtask.PbCodingTask;

public class CodingTipsController extends BaseController
{
    private final String tag = "CodingTipsController";
    private PlaybackInfoMgr.PlaybackBody playbackBody;
    private FrameLayout tipsContainer;
    private CodingTipsView tipsView;

    public CodingTipsController(PlaybackInfoMgr.PlaybackBody playbackBody)
    {
        this.playbackBody = playbackBody;
    }

    public void setTipsViewContainer(FrameLayout tipsContainer)
    {
        this.tipsContainer = tipsContainer;

        // The tip view is built from the container's own context and added to fill the whole
        // container, so a null container throws here.
        this.tipsView = new CodingTipsView(this.tipsContainer.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.START | Gravity.BOTTOM;
        this.tipsContainer.addView(this.tipsView, params);
    }

    @Override
    protected void showLoading()
    {

    }

    @Override
    protected void showFinished()
    {

    }

    @Override
    protected void showPaused()
    {

    }

    @Override
    protected void showPlaying()
    {

    }

    @Override
    protected void onProgressChanged(int timeSec)
    {
        long timestamp = playbackBody.baseTimestamp + timeSec; // 单位：秒
        updateTipsAt(timestamp);
    }

    @Override
    protected void showSeekComplete()
    {
        // The player position is divided by 1000 with integer division, which drops the fraction;
        // for example 12999 becomes 12 before baseTimestamp is added.
        updateTipsAt(player.getCurrentPosition()/1000 + playbackBody.baseTimestamp);
    }

    // 更新 当前 tips 状态
    private void updateTipsAt(long currentTimestamp)
    {
        // The scan treats codingTaskList as ordered by relativeTimestamp. It stops at the first
        // record later than currentTimestamp and keeps the one before it. Example with records at
        // 100, 200 and 300: at 250 it breaks at i=2 and picks 200; at 50 it breaks at i=0 with
        // nothing picked; at 400 the last record stays picked.
        if (this.playbackBody != null && this.playbackBody.codingTaskList != null && this.playbackBody.codingTaskList.size() != 0)
        {
            PlaybackInfoMgr.PlaybackInfo prevNearWorkTask = null;

            int i = 0;
            for (; i < this.playbackBody.codingTaskList.size(); i++)
            {
                PlaybackInfoMgr.PlaybackInfo info = this.playbackBody.codingTaskList.get(i);

                if (info.relativeTimestamp > currentTimestamp)
                {
                    if (i != 0) // 说明 currentTimestamp 之前有 coding 作业
                    {
                        prevNearWorkTask = this.playbackBody.codingTaskList.get(i -1);
                    }
                    break;
                }
                // 全部记录都不晚于当前时间时，取最后一条
                prevNearWorkTask = info;
            }

            // No record at or before the current time means no coding task has started yet, so the
            // tips are hidden.
            if (prevNearWorkTask == null)
            {
                this.hideTips();
            }
            else
            {
                PbCodingTask.MsgBody msgBody = new PbCodingTask.MsgBody();
                try
                {
                    // The payload is parsed into a MsgBody. A subcmd of 1 shows the tips and any
                    // other value hides them; if parsing throws, the exception is printed and
                    // visibility stays as it was.
                    msgBody.mergeFrom(prevNearWorkTask.codingTaskData);

                    if (msgBody.subcmd.get() == 1) // 开始做作业
                    {
                        LogUtils.d(this.tag, "start coding task, show tips, relativeTimestamp：" + prevNearWorkTask.relativeTimestamp);
                        this.showTips();
                    }
                    else
                    {
                        LogUtils.d(this.tag, "end coding task, close tips, relativeTimestamp:" + prevNearWorkTask.relativeTimestamp);
                        this.hideTips();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Records what was last requested of tipsView, so showTips and hideTips only reach the view
     * when the state actually changes.
     */
    private boolean tipsShowing = false;

    private void showTips()
    {
        if (this.tipsView != null && !this.tipsShowing)
        {
            this.tipsShowing = true;
            this.tipsView.show(false);
        }
    }

    private void hideTips()
    {
        if (this.tipsView != null && this.tipsShowing)
        {
            this.tipsShowing = false;
            this.tipsView.hide();
        }
    }
}

/*
 * Shows an invite tip during playback while the newest timed entry in the playback body's list n
 * is at most 60 seconds behind the current position. Progress and seek events from the base
 * controller are turned into a timestamp. The list is scanned for the last entry whose c does not
 * exceed it, and the tip is shown or hidden accordingly. Invite and close taps on the tip are
 * reported with the course and lesson ids, and an invite also notifies the registered listener.
 */
package com.tencent.k12.module.txvideoplayer.classlive;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.introduce.IntroduceReport;
import com.tencent.k12.module.audiovideo.introduce.IntroduceTipsView;
import com.tencent.k12.module.audiovideo.introduce.LiveIntroduceRequester;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;

public class IntroduceController extends BaseController
{
    private final String TAG = "IntroduceController";
    private PlaybackInfoMgr.PlaybackBody playbackBody;      /* pb数据 */
    private FrameLayout container;
    /**
     * Stops onInit from re-showing an already visible tip on each progress tick; removeListener
     * resets it.
     */
    private boolean tipsShown = false;
    private IntroduceTipsView tipsView;

    private IntroducePlayBakListener playBakListener;

    private IntroduceTipsView.onInviteListener inviteListener = new IntroduceTipsView.onInviteListener()
    {
        @Override
        public void onInvite()
        {
            if (null != playBakListener)
            {
                playBakListener.onIntroduceShow();
            }

            // 上报邀请点击
            IntroduceReport.clickTeacherInvite(courseId, lessonId, "invite", "replay");
        }

        @Override
        public void onClose()
        {
            IntroduceReport.clickTeacherInvite(courseId, lessonId, "delete", "replay");
        }
    };

    private long lessonId;
    private int courseId;
    private LiveIntroduceRequester introduceRequester;

    public IntroduceController(PlaybackInfoMgr.PlaybackBody playbackBody)
    {
        this.playbackBody = playbackBody;
    }

    /**
     * Must be called before the tip can appear, because until then tipsView is null and both
     * onInit and removeListener do nothing. The tip fills the container, aligned to the bottom.
     */
    public void setIntroduceContainer(FrameLayout container)
    {
        this.container = container;
        this.tipsView = new IntroduceTipsView(this.container.getContext());
        this.tipsView.setListener(inviteListener);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM;
        this.container.addView(this.tipsView, params);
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
    protected void onProgressChanged(int progress)
    {
        // Adds progress to the body's base timestamp a. showSeekComplete builds the same value
        // from the player position in milliseconds divided by 1000.
        updateIntroduceTips(playbackBody.a + progress);
    }

    @Override
    protected void showSeekComplete()
    {
        updateIntroduceTips(player.getCurrentPosition() / 1000 + playbackBody.a);
    }

    /**
     * Example with c values 100, 200 and 300. At 250 the first larger c is 300, so the entry at
     * 200 is used, and 250 - 200 = 50 keeps the tip. At 280 the gap is 80, so the tip hides. At 50
     * the first entry is already larger, giving null, so it hides. At 400 no c is larger, so the
     * loop ends on 300, and a gap of 100 hides it. The scan treats the list as ordered by c.
     */
    private void updateIntroduceTips(long currentTimestamp)
    {
        // pb数组为空
        if (null == playbackBody || null == playbackBody.n || 0 == playbackBody.n.size())
        {
            return;
        }

        // 找到当前时间之前的最后一条数据
        PlaybackInfoMgr.PlaybackInfo playbackInfo = null;
        for (int i = 0; i < playbackBody.n.size(); i++)
        {
            playbackInfo = playbackBody.n.get(i);
            if (playbackInfo.c > currentTimestamp)
            {
                if (i != 0)
                {
                    playbackInfo = playbackBody.n.get(i - 1);
                }
                else
                {
                    playbackInfo = null;
                }
                break;
            }
        }

        if (null == playbackInfo)
        {
            removeListener();
            return;
        }

        // 如果超时60秒，则退出
        if (currentTimestamp - playbackInfo.c > 60)
        {
            LogUtils.d("IntroduceTips", "超时60s");
            removeListener();
            return;
        }

        onInit();
    }

    private void onInit()
    {
        if (!tipsShown && tipsView != null)
        {
            tipsView.setVisibility(View.VISIBLE);
            tipsShown = true;
        }


    }
    /**
     * 隐藏提示视图
     */
    private void removeListener() {
        if (tipsView != null) {
            tipsView.setVisibility(View.GONE);
            tipsShown = false;
        }
    }

    public void setIntroducePlayBakListener(IntroducePlayBakListener listener)
    {
        playBakListener = listener;
    }

    /**
     * These ids are read only by the report calls in inviteListener.
     */
    public void setCourseInfo(int courseId, long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    // 助教介绍监听
    public interface IntroducePlayBakListener {
        public void onIntroduceShow();
    }
}

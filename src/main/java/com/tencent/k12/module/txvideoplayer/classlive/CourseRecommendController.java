/*
 * Shows the course recommendation view during playback once playback passes a recommendation push
 * time. Progress ticks and seek completion turn player time into an absolute timestamp.
 * updateRecommendAt then searches recommendPushList from the end for the latest record strictly
 * before that time. If it finds one, it parses a PbLiveRecommend MsgBody and, when both the URL
 * and title are non-empty, fills and shows recommendView; if it finds none, it hides the view.
 * setRecommendContainer has to supply both the container and the view before anything can be shown
 * or hidden.
 */
package com.tencent.k12.module.txvideoplayer.classlive;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.courserecommend.CourseRecommendView;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbliverecommend.PbLiveRecommend;

public class CourseRecommendController extends BaseController
{
    private static final String TAG = "CourseRecommendController";

    private FrameLayout container;
    /**
     * True between a successful show and the next hide. While it is set, reaching a newer record
     * does not replace the content already displayed.
     */
    private boolean recommendShown = false;
    private PlaybackInfoMgr.PlaybackBody playbackBody;
    private CourseRecommendView recommendView;

    public CourseRecommendController(PlaybackInfoMgr.PlaybackBody playbackBody)
    {
        // The constructor only stores the body and logs the list size; the view arrives later
        // through setRecommendContainer.
        this.playbackBody = playbackBody;

        if (this.playbackBody != null && this.playbackBody.recommendPushList != null)
        {
            LogUtils.d(TAG, "playback recommendPushList size = " + playbackBody.recommendPushList.size());
        }
    }

    public void setRecommendContainer(FrameLayout container, CourseRecommendView recommendView) {
        this.container = container;
        this.recommendView = recommendView;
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
        if (this.playbackBody == null) return;
        long timestamp = this.playbackBody.baseTimestamp + timeSec; // 单位：秒
        this.updateRecommendAt(timestamp);
    }

    @Override
    protected void showSeekComplete()
    {
        if (this.playbackBody == null) return;
        this.updateRecommendAt(this.player.getCurrentPosition()/1000 + this.playbackBody.baseTimestamp);
    }

    private void updateRecommendAt(long currentTimestamp)
    {
        if (this.playbackBody != null && this.playbackBody.recommendPushList != null && this.playbackBody.recommendPushList.size() != 0)
        {

            PlaybackInfoMgr.PlaybackInfo nearInfo = null;

            // Backward scan: records at or after the current time are skipped, and the first
            // earlier one found is the latest past record. Example with records at 100, 200 and
            // 300: at 250 it skips 300 and picks 200; at exactly 200 it skips 200 too and picks
            // 100. A null record reached during the scan ends the update with nothing changed.
            for (int i = this.playbackBody.recommendPushList.size()- 1; i >= 0; --i)
            {
                PlaybackInfoMgr.PlaybackInfo info = this.playbackBody.recommendPushList.get(i);

                if (info == null)
                {
                    return;
                }

                if ((info.relativeTimestamp >= currentTimestamp))
                {
                    nearInfo = null;
                    continue;
                }
                else
                {
                    if (!this.recommendShown)
                    {
                        LogUtils.d(TAG, "show recommend view in playback, relativeTimestamp:" + info.relativeTimestamp + " currentTimestamp" + currentTimestamp);
                    }
                    nearInfo = this.playbackBody.recommendPushList.get(i);
                    break;
                }
            }

            if (nearInfo == null)
            {
                this.hideRecommend();
            }
            else
            {
                // An already visible recommendation is kept as is, without parsing the record
                // again.
                if (this.recommendShown)
                {
                    return;
                }
                PbLiveRecommend.MsgBody msgBody = new PbLiveRecommend.MsgBody();
                try
                {
                    msgBody.mergeFrom(nearInfo.recommendData);

                    // Both the URL and title are required; otherwise the problem is only logged
                    // and visibility does not change.
                    if (!TextUtils.isEmpty(msgBody.url_h5.get()) && !TextUtils.isEmpty(msgBody.title.get()))
                    {
                        this.showRecommend(msgBody.url_h5.get(), msgBody.title.get());
                    }
                    else {
                        LogUtils.d(TAG, "playback recommend param error");
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showRecommend(String url, String title) {
        // Without a container nothing is shown, even though only recommendView itself changes
        // visibility.
        if (container == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
            return;
        }

        if (this.recommendView != null) {
            CourseRecommendView.CourseRecommendInfo info = new CourseRecommendView.CourseRecommendInfo(url, title);
            this.recommendView.setRecommendInfo(info);
            this.recommendView.setVisibility(View.VISIBLE);
            this.recommendShown = true;
        }
    }

    private void hideRecommend()
    {
        // Hiding also needs the container, and recommendShown is only reset when recommendView
        // exists.
        if (container == null) {
            return;
        }

        if (this.recommendView != null) {
            this.recommendView.setVisibility(View.GONE);
            this.recommendShown = false;
        }
    }

    public void setPlaybackInfo(long courseId, long lessonId, long termId, long taskId)
    {
        if (this.recommendView != null)
        {
        }
    }


}

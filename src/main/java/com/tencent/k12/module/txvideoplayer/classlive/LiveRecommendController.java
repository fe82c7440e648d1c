/*
 * Shows a live-course recommendation banner during playback, based on the timed entries in list k
 * of the playback body. Each progress or seek event becomes a timestamp, and the list is searched
 * from its end for the newest entry strictly before it. That entry's protobuf payload supplies the
 * page URL and title. The banner is filled only when it is not already shown, and hidden when no
 * entry precedes the current time.
 */
package com.tencent.k12.module.txvideoplayer.classlive;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.liverecommend.LiveRecommendReportInfo;
import com.tencent.k12.module.audiovideo.liverecommend.LiveRecommendView;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbliverecommend.PbLiveRecommend;

/**
 * 回放的直播推荐广播
 */
public class LiveRecommendController extends BaseController {

    private static final String TAG = "LiveRecommendController";
    private LiveRecommendView recommendView;
    private FrameLayout container;

    private PlaybackInfoMgr.PlaybackBody playbackBody;  /* 回放的pb数据 */
    /**
     * While true, updateRecommend returns before parsing, so passing a newer entry does not
     * replace the banner's content; hideRecommend clears the flag.
     */
    private boolean recommendShown = false;

    public LiveRecommendController(PlaybackInfoMgr.PlaybackBody body) {
        this.playbackBody = body;

        if (playbackBody != null && playbackBody.k != null) {
            LogUtils.d(TAG, "playback recommendPushList size = " + playbackBody.k.size());
        }
    }

    /**
     * Needed before anything shows, since showRecommend, hideRecommend and setPlaybackInfo all do
     * nothing while the view is null.
     */
    public void setRecommendContainer(FrameLayout container) {
        this.container = container;
        this.recommendView = new LiveRecommendView(this.container.getContext(), false);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM;
        this.container.addView(this.recommendView, params);
    }

    @Override
    protected void showLoading() {

    }

    @Override
    protected void showFinished() {

    }

    @Override
    protected void showPaused() {

    }

    @Override
    protected void showPlaying() {

    }

    @Override
    protected void onProgressChanged(int progress) {
        updateRecommend(playbackBody.a + progress);
    }

    @Override
    protected void showSeekComplete() {
        updateRecommend(player.getCurrentPosition() / 1000 + playbackBody.a);
    }

    /**
     * Example with c values 100 and 300. At 200, the entry at 300 is skipped because 300 >= 200,
     * and 100 is chosen. At 100 both are skipped, so the banner hides. At 350, 300 is chosen. A
     * null element reached in the scan aborts the update without changing the banner.
     */
    private void updateRecommend(long currentTimestamp) {
        if (playbackBody == null || playbackBody.k  == null || playbackBody.k.size() == 0) {
            return; //广播直播为空
        }

        boolean showRecommend = false;
        PlaybackInfoMgr.PlaybackInfo playbackInfo = null;
        for (int i = playbackBody.k.size() - 1; i >= 0; i--) {
            playbackInfo = playbackBody.k.get(i);
            if (playbackInfo == null) {
                return;
            }

            if (playbackInfo.c >= currentTimestamp) { //播放时间小于推荐的时间,不展示
                playbackInfo = null;
                continue;
            } else { // 播放时间大于推荐的时间
                if (!recommendShown) {
                    showRecommend = true; // 推荐未显示的时候才显示
                    LogUtils.d(TAG, "show recommend view in playback, "
                            + "relativeTimestamp:" + playbackInfo.c
                            + " currentTimestamp" + currentTimestamp);
                }

                playbackInfo = playbackBody.k.get(i);
                break;

            }

        }

        if (null == playbackInfo) {
            hideRecommend();
        } else {
            if (!showRecommend) {
                return;
            }

            PbLiveRecommend.MsgBody msgBody = new PbLiveRecommend.MsgBody();
            try {
                // Parses the entry's j bytes as a MsgBody. A parse failure is only printed, and an
                // empty URL or title is only logged; in both cases the banner is not shown.
                msgBody.mergeFrom(playbackInfo.j);
                if (!TextUtils.isEmpty(msgBody.url_h5.get())
                        && !TextUtils.isEmpty(msgBody.title.get())) {
                    showRecommend(msgBody.url_h5.get(), msgBody.title.get());
                } else {
                    LogUtils.d(TAG, "playback recommend param error");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showRecommend(String url, String title) {
        if (container == null || TextUtils.isEmpty(url)
                || TextUtils.isEmpty(title) || this.recommendView == null) {
            return;
        }
        LiveRecommendView.LiveRecommendInfo liveRecommendInfo = new LiveRecommendView.LiveRecommendInfo(url, title);
        recommendView.setRecommendInfo(liveRecommendInfo);
        recommendView.setVisibility(View.VISIBLE);
        recommendShown = true;
    }

    private void hideRecommend() {
        if (container == null || recommendView == null) {
            return;
        }
        recommendView.setVisibility(View.GONE);
        recommendShown = false;
    }

    /**
     * The report info reaches the view only if setRecommendContainer has already created it; an
     * earlier call is dropped.
     */
    public void setPlaybackInfo(long courseId, long lessonId, long termId, long taskId) {
        if (recommendView != null) {
            LiveRecommendReportInfo reportInfo = new LiveRecommendReportInfo(courseId, lessonId, termId, taskId);
            recommendView.setReportInfo(reportInfo);
        }
    }
}

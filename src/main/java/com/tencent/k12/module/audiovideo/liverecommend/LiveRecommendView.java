/*
 * A recommendation card that overlays the player. It is hidden when created and shown by
 * setRecommendInfo when the pushed info has both text and url. Its close and go buttons hide it
 * again. Each time it is shown it sends an exposure report if report info is set. Its width
 * follows the chat-area expand state from VoteEventCenter, which it registers for when built and
 * unregisters from when detached. Showing it always brings it to the front through the
 * setVisibility override.
 */
package com.tencent.k12.module.audiovideo.liverecommend;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.NavigationBarTools;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.audiovideo.vote.EventCenter.VoteEventCenter;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

public class LiveRecommendView extends FrameLayout
        implements VoteEventCenter.IVotePlaybackStateChangedListener, VoteEventCenter.IVoteUIExpandChangedListener {
    private static final String logTag = "LiveRecommendView";

    private TextView titleText;
    private TextView goButton;
    private ImageView closeButton;
    private boolean expanded = false;
    /**
     * Subtracted from both computed widths; at density 3 this is 60 px.
     */
    private int marginPx = Utils.dp2px(20.0F);

    /**
     * Selects the report position code: 1 when true and 2 when false, for both exposure and click
     * reports.
     */
    boolean fullScreen;
    /**
     * Null until setReportInfo is called; while it is null, exposure and click reports are
     * skipped.
     */
    LiveRecommendReportInfo reportInfo;

    public LiveRecommendView(Context context, boolean fullScreen) {
        super(context);
        this.fullScreen = fullScreen;
        // These registrations are paired with the unregister calls in onDetachedFromWindow.
        VoteEventCenter.registerUIExpandEvent(this);
        VoteEventCenter.registerPlaybackStateEvent(this);
        initViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VoteEventCenter.unRegisterUIExpandEvent(this);
        VoteEventCenter.unRegisterPlaybackStateEvent(this);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_recommend_area, this);

        // The card starts hidden so that the first setRecommendInfo is not turned away by its
        // visibility check.
        setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.recommend_text);
        goButton = (TextView) findViewById(R.id.go_course_recommend);
        closeButton = (ImageView) findViewById(R.id.close_recommend);

        // Only close is wired here; the go button's listener is set for each recommendation
        // because it captures that recommendation's info.
        closeButton.setOnClickListener(new RecommendCloseListener(this));
    }

    public void setRecommendInfo(LiveRecommendInfo info)
    {
        // While a card is visible, new recommendations are dropped rather than replacing it.
        if (getVisibility() == View.VISIBLE)
        {
            return;
        }
        if (info.isValid())
        {
            // The tracking parameters are added to the url before the go listener captures info,
            // so the opened page receives them.
            info.addReportParam();
            titleText.setText(info.text);
            goButton.setOnClickListener(new RecommendGoListener(this, info));
            LogUtils.d(logTag, "set LiveRecommendInfo:" + info.toString());
            // Applies the last known expand state again so the width is right before the card
            // appears.
            onExpandChanged(expanded);
            setVisibility(View.VISIBLE);
            if (reportInfo != null)
            {
                // Exposure position is 1 for full screen and 2 otherwise.
                LiveVodViewReport.PlayerIndex
                        .exposeLiveRecommend(
                                fullScreen ? 1 : 2
                                , reportInfo.classId, reportInfo.lessonId, reportInfo.termId, reportInfo.orgId);
            }
        }
    }

    /**
     * 根据聊天区是否收起计算视图宽度
     */
    @Override
    public void onExpandChanged(boolean isExpand) {
        expanded = isExpand;
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        // Params are null before the view is added to a parent; then only expanded is stored, and
        // the next call applies it.
        if (layoutParams == null)
        {
            return;
        }
        if (expanded) {
            layoutParams.width = getVoteAreaViewWidthWhenChatViewHide();
        } else {
            // This width is computed with a cast of the context to Activity; if that fails, the
            // previous width is kept and the failure is logged.
            try {
                layoutParams.width = getVoteAreaViewWidthWhenChatViewShow();
            } catch (Exception e) {
                LogUtils.i(logTag, "context cast to activity fail");
            }
        }
        setLayoutParams (layoutParams);
        requestLayout();
    }

    private int getVoteAreaViewWidthWhenChatViewHide() {
        Activity activity = (Activity) getContext();
        // The larger of the real height and width is the long screen edge. For example, a 2340 px
        // edge, a 126 px navigation bar and a 60 px margin give 2154 px.
        int screenRealHeight = Math.max(MiscUtils.getScreenRealHeight(activity), MiscUtils.getScreenRealWidth(activity, false));
        int navigationBarHeight = NavigationBarTools.getNavigationBarHeight(getContext());
        return screenRealHeight - navigationBarHeight - marginPx;
    }

    private int getVoteAreaViewWidthWhenChatViewShow() {
        // The video width plus the placeholder width, minus the margin.
        return MiscUtils.getVideoWidth((Activity) getContext(), MiscUtils.b) + MiscUtils.getPlaceHolderWidth((Activity) getContext(), false) - marginPx;
    }


    /**
     * Playback changes do not affect the card.
     */
    @Override
    public void onPlaybackRunning() {
    }

    @Override
    public void onPlaybackPause() {
    }

    @Override
    public void setVisibility(int visibility)
    {
        // Bringing the card to the front when showing it keeps it above sibling views that were
        // added later to the same container.
        if (visibility == View.VISIBLE)
        {
            bringToFront();
        }
        super.setVisibility(visibility);
    }

    public void setReportInfo(LiveRecommendReportInfo info)
    {
        this.reportInfo = info;
    }

    /**
     * A pushed recommendation; addReportParam changes its url in place.
     */
    public static class LiveRecommendInfo
    {
        String text;
        String url;
        public LiveRecommendInfo(String url, String text)
        {
            this.text = text;
            this.url = url;
        }

        boolean isValid()
        {
            // Both fields must be non-empty; null or "" in either one rejects the card.
            return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(url);
        }

        public void addReportParam()
        {
            if (TextUtils.isEmpty(url))
            {
                return;
            }
            StringBuilder urlParamBuilder = new StringBuilder(url);
            // An existing query gets "&" and a bare url starts one with "?". For example,
            // "page?a=1" becomes
            // "page?a=1&refer_page=player_index&refer_module=recommend_place&refer_position=have_a_look",
            // and "page" becomes "page?refer_page=...".
            if (url.contains("?"))
            {
                urlParamBuilder.append("&");
            }
            else
            {
                urlParamBuilder.append("?");
            }
            urlParamBuilder.append("refer_page=").append("player_index").append("&");
            urlParamBuilder.append("refer_module=").append("recommend_place").append("&");
            urlParamBuilder.append("refer_position=").append("have_a_look");
            url = urlParamBuilder.toString();
        }

        @Override
        public String toString()
        {
            return "recommendText:" + text + "  recommendUrl:" + url;
        }
    }
}

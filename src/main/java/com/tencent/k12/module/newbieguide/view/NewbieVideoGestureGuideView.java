/*
 * Shows the video gesture guide. Every constructor inflates layout_guide_vod and makes its root
 * row visible. A caller may then pass false to setIsVodGuide to drop the hints that belong only to
 * playback.
 */
package com.tencent.k12.module.newbieguide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12.R;

/*
* @className: NewbieVideoGestureGuideView
* @description: 视频手势操作指引提示view
* */
public class NewbieVideoGestureGuideView extends FrameLayout {

    private View vodGuideView;
    /**
     * Defaults to true, so all hint rows stay shown until a caller clears it.
     */
    private boolean isVodGuide = true;

    public NewbieVideoGestureGuideView(@NonNull Context context) {
        super(context);
        initView();

    }

    public NewbieVideoGestureGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewbieVideoGestureGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    public void initView() {
        vodGuideView = LayoutInflater.from(getContext()).inflate(R.layout.layout_guide_vod, this, false);
        addView(vodGuideView, 0);
        vodGuideView.findViewById(R.id.ll_guide_root).setVisibility(View.VISIBLE);

    }

    /**
     * Only the false case changes the view. Passing true later stores the flag but does not show
     * rows that were already hidden.
     */
    public void setIsVodGuide(boolean isVodGuide) {
        this.isVodGuide = isVodGuide;
        if (!this.isVodGuide) {
            hideVodControls();
        }
    }

    /**
     * Returns without change when no guide layout has been inflated. Otherwise the play/pause and
     * progress rows become GONE, so they also stop taking layout space.
     */
    private void hideVodControls() {
        if (vodGuideView == null) {
            return;
        }

        vodGuideView.findViewById(R.id.ll_guide_play_pause).setVisibility(View.GONE);
        vodGuideView.findViewById(R.id.ll_guide_play_progress).setVisibility(View.GONE);
    }
}

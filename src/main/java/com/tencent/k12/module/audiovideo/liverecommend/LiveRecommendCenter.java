/*
 * Wires live course recommendations into an activity. The constructor adds a LiveRecommendView to
 * the activity's recommend container and creates a LiveRecommendPresenter. It also gives the
 * presenter a listener that sends pushes back to showRecommend. Callers then pass report ids
 * through setClassroomInfo and can hide the card with closeRecommendView. They call destroy to
 * unregister the presenter's push observer. If the container is missing, neither the view nor the
 * presenter is created, and every other method then does nothing.
 */
package com.tencent.k12.module.audiovideo.liverecommend;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;

public class LiveRecommendCenter {
    private static final String logTag = "LiveRecommendCenter";

    private LiveRecommendPresenter presenter;
    private LiveRecommendView recommendView;

    /**
     * Built at field initialisation, before the constructor body, so it is ready when the
     * presenter is given it.
     */
    private LiveRecommendPresenter.LiveRecommendListener recommendListener = new CenterRecommendListener(this);

    public LiveRecommendCenter(Activity activity)
    {
        FrameLayout container = (FrameLayout) activity.findViewById(R.id.recommond_class_container);
        if (container == null)
        {
            LogUtils.d(logTag, "no live_recommend container view in activity, return");
            return;
        }

        recommendView = new LiveRecommendView(activity, true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The card spans the full width with its natural height and sits at the bottom edge of the
        // container.
        layoutParams.gravity = Gravity.BOTTOM;
        container.addView(recommendView, layoutParams);

        if (presenter == null)
        {
            presenter = new LiveRecommendPresenter();
        }
        // Pushes are only delivered once this listener is set; until then the presenter drops
        // them.
        presenter.setRecommendListener(recommendListener);
    }

    final void showRecommend(String url, String text)
    {
        // Null only when the constructor found no container.
        if (recommendView == null)
        {
            return;
        }
        LiveRecommendView.LiveRecommendInfo recommendInfo = new LiveRecommendView.LiveRecommendInfo(url, text);
        recommendView.setRecommendInfo(recommendInfo);
    }

    public void closeRecommendView()
    {
        // Only hides the card; the presenter stays registered, so a later push can show a new
        // card.
        if (recommendView != null && recommendView.getVisibility() == View.VISIBLE)
        {
            recommendView.setVisibility(View.GONE);
        }
    }

    public void setClassroomInfo(LiveRecommendReportInfo reportInfo)
    {
        if (recommendView != null)
        {
            // Without a view the report info is dropped, so exposure and click reports never fire.
            recommendView.setReportInfo(reportInfo);
        }
    }


    public void destroy()
    {
        // Must be called when the activity ends, or the push observer stays registered with
        // CSPush.
        if (presenter != null)
        {
            presenter.onDestroy();
        }
    }
}

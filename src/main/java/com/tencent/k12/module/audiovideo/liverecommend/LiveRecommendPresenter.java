/*
 * Registers a RecommendPushObserver for push type "26" when it is built and unregisters it in
 * onDestroy. The observer reads recommendListener, set through setRecommendListener, and hands it
 * the url and title of each valid push.
 */
package com.tencent.k12.module.audiovideo.liverecommend;

import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.push.CSPush;

public class LiveRecommendPresenter
{
    private static final String logTag = "LiveRecommendPresenter";


    private CSPush.CSPushObserver pushObserver = new RecommendPushObserver(this, new EventObserverHost());
    /**
     * Package-visible so that RecommendPushObserver can read it; while it is null, pushes are
     * ignored.
     */
    LiveRecommendListener recommendListener;

    public LiveRecommendPresenter()
    {
        CSPush.register("26", pushObserver);
    }

    public void setRecommendListener(LiveRecommendListener listener)
    {
        recommendListener = listener;
    }

    public void onDestroy()
    {
        CSPush.unregister("26", pushObserver);
    }

    /**
     * Implemented by the consumer to receive the page url and display text of a pushed
     * recommendation.
     */
    public interface LiveRecommendListener
    {
        void onPushCome(String url, String text);
    }
}

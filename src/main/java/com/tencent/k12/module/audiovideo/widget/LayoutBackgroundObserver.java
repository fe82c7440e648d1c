package com.tencent.k12.module.audiovideo.widget;

import android.os.Bundle;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class LayoutBackgroundObserver extends EventObserver {
    final AVHorizontalLayout layout;

    LayoutBackgroundObserver(AVHorizontalLayout layout, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.layout = layout;
    }

    @Override
    public void onEvent(String eventName, Object data) {
        // Non-Bundle payloads are ignored and leave isRecommendShown unchanged.
        if (!(data instanceof Bundle)) {
            return;
        }
        Bundle bundle = (Bundle) data;
        // isRecommendShown follows isShow on every event (default false). The background only
        // changes when isChange is true.
        this.layout.isRecommendShown = bundle.getBoolean("isShow", false);

        if (bundle.getBoolean("isChange", false)) {
            // The recommend background is used when isRecommendShown is true, otherwise live_bg.
            this.layout.scrollContainer.setBackgroundColor(this.layout.context.getResources().getColor(
                    this.layout.isRecommendShown ? R.color.recommend_course_page_bg : R.color.live_bg));
        }
    }
}

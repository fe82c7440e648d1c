/*
 * Event observer that copies the "isShow" flag of a Bundle payload into the layout's
 * forceTouchIntercept field. When the same Bundle also has "isChange" set to true, it repaints the
 * scroll container with either the recommend-page background or the live background.
 */
package com.tencent.k12.module.studygroup.playback.centerarea;

import android.os.Bundle;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class RecommendDisplayObserver extends EventObserver
{
    final SGPlaybackAVHorizontalLayout layout;

    @Override
    public void onEvent(String key, Object data)
    {
        // Null or non-Bundle payloads leave both the flag and the background unchanged.
        if (!(data instanceof Bundle))
        {
            return;
        } else
        {
            Bundle bundle = (Bundle)data;
            layout.forceTouchIntercept = bundle.getBoolean("isShow", false);
            // Without "isChange" only the flag changes. The color is picked from the flag just
            // set: for example, isShow true gives recommend_course_page_bg.
            if (bundle.getBoolean("isChange", false))
            {
                layout.scrollContainer.setBackgroundColor(layout.context.getResources().getColor(layout.forceTouchIntercept ? R.color.recommend_course_page_bg : R.color.live_bg));
                return;
            }
        }
    }

    RecommendDisplayObserver(SGPlaybackAVHorizontalLayout layout, EventObserverHost host)
    {
        super(host);
        this.layout = layout;
    }
}

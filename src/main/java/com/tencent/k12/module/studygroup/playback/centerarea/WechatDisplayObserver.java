/*
 * Event observer that copies the "isShow" flag of a Bundle payload into the playback layout's
 * wechatShown field, so the layout can tell whether that view is showing.
 */
package com.tencent.k12.module.studygroup.playback.centerarea;

import android.os.Bundle;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class WechatDisplayObserver extends EventObserver
{

    final SGPlaybackAVHorizontalLayout layout;

    @Override
    public void onEvent(String key, Object data)
    {
        // Non-Bundle payloads, including null, are ignored and leave wechatShown unchanged.
        if (!(data instanceof Bundle))
        {
            return;
        } else
        {
            Bundle bundle = (Bundle)data;
            // A Bundle without "isShow" sets wechatShown to false rather than keeping the previous
            // value.
            layout.wechatShown = bundle.getBoolean("isShow", false);
            return;
        }
    }

    WechatDisplayObserver(SGPlaybackAVHorizontalLayout layout, EventObserverHost host)
    {
        super(host);
        this.layout = layout;
    }
}

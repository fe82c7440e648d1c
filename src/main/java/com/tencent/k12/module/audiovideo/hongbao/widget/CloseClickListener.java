/*
 * Hides the RedPacketView when its close button is clicked, then posts event 16385 to the shared
 * event center with only the packet id filled in.
 */
package com.tencent.k12.module.audiovideo.hongbao.widget;

import android.view.View;

import com.tencent.k12.module.audiovideo.hongbao.EventCenter.RedPacketEventCenter;
import com.tencent.k12.module.audiovideo.hongbao.RedPacketEventInfo;

class CloseClickListener implements View.OnClickListener {
    final RedPacketView view;

    CloseClickListener(RedPacketView v) {
        super();
        view = v;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
        RedPacketEventInfo info = new RedPacketEventInfo();
        info.redId = view.redPacketId;
        RedPacketEventCenter.getInstance().notifyEvent(16385, info);
    }

}

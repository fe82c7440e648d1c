/*
 * Contract for the control that expands the chat panel: click routing, visibility, a red-point
 * badge and a hook for either horizontal controller. It also provides a factory that picks an
 * implementation by course mode.
 */
package com.tencent.k12.module.txvideoplayer.classlive.common;

import android.app.Activity;
import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.audiovideo.widget.LiveAVHorizontalController;
import com.tencent.k12.module.localschool.live.centerarea.OSExpandChatView;
import com.tencent.k12.module.studygroup.common.SGExpandChatView;
import com.tencent.k12.module.txvideoplayer.widget.PlaybackAVHorizontalController;

public interface ExpandChatView {

    void setOnClickListener(View.OnClickListener listener);

    public void show(boolean b);

    void setAVHorizontalController(LiveAVHorizontalController controller);

    void setAVHorizontalController(PlaybackAVHorizontalController controller);

    void showRedPoint(boolean show);

    /**
     * Mode 11 builds OSExpandChatView, mode 8 builds SGExpandChatView, and any other mode wraps
     * the activity's expand_chat_view. Call it after the activity's layout is set, since the
     * default case looks that view up immediately.
     */
    static ExpandChatView build(@EduCourseMode int mode, Activity activity) {
        ExpandChatView expandChatView = null;
        switch (mode) {
            case 11:
                expandChatView = new OSExpandChatView(activity);
                break;
            case 8:
                expandChatView = new SGExpandChatView(activity);
                break;
            default:
                expandChatView = new DFExpandChatView(activity.findViewById(R.id.expand_chat_view));
                break;
        }
        return expandChatView;
    }

}

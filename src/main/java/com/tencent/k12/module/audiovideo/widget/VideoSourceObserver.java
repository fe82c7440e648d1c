/*
 * Observer that updates the activity's hasStream flag from an Integer video-source event. For some
 * values it also shows the note button.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class VideoSourceObserver extends EventObserver {
    final ClassroomActivity activity;

    VideoSourceObserver(ClassroomActivity activity, EventObserverHost host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onEvent(String key, Object value) {
        if (value == null || !(value instanceof Integer)) {
            return;
        }
        switch (((Integer) value).intValue()) {
            case 1:
                // For value 1, the flag follows the session's main video source type: 3 clears it,
                // and 1 or 2 sets it. Any other type, including the 0 used when there is no
                // session, leaves the flag unchanged.
                int videoFrameSrcType = this.activity.eduSession != null ? this.activity.eduSession.getMainVideoSrcType() : 0;
                if (videoFrameSrcType == 3) {
                    this.activity.hasStream = false;
                    return;
                } else if (videoFrameSrcType == 1 || videoFrameSrcType == 2) {
                    this.activity.hasStream = true;
                    return;
                } else {
                    return;
                }
            case 2:
            // Values 2, 3, 4, 5 and 7 clear hasStream and show the note button. The value 6 and
            // any unlisted value do nothing.
            case 3:
            case 4:
            case 5:
            case 7:
                this.activity.hasStream = false;
                this.activity.noteControl.showNoteButton();
                return;
            default:
                return;
        }
    }
}

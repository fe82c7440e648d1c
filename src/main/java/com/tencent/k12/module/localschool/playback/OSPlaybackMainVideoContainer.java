/*
 * Playback main video container that reuses the study-group setup and then sets course mode 11 on
 * the inherited PPT container.
 */
package com.tencent.k12.module.localschool.playback;

import android.app.Activity;

import com.tencent.k12.module.studygroup.playback.centerarea.SGPlaybackMainVideoContainer;
import com.tencent.k12.module.txvideoplayer.widget.SignalView;

public class OSPlaybackMainVideoContainer extends SGPlaybackMainVideoContainer {

    public OSPlaybackMainVideoContainer(Activity activity) {
        super(activity);
        ((SignalView) playbackPptContainer)
                .setCourseMode(11);
    }
}

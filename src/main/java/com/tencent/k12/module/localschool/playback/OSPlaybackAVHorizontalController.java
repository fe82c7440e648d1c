/*
 * Horizontal playback audio/video controller that only hands its activity to the study-group
 * parent.
 */
package com.tencent.k12.module.localschool.playback;

import android.app.Activity;

import com.tencent.k12.module.studygroup.playback.centerarea.SGPlaybackAVHorizontalController;

public class OSPlaybackAVHorizontalController extends SGPlaybackAVHorizontalController {

    public OSPlaybackAVHorizontalController(Activity activity) {
        super(activity);
    }
}

package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;

/**
 * Stand-in for the TVK player's render view (the newer package of the same video view).
 */
public class TVK_PlayerVideoView extends com.tencent.qqlive.mediaplayer.view.TVK_PlayerVideoView {
    public TVK_PlayerVideoView(Context context) {
        super(context);
    }
}

package com.tencent.edu.eduvodsdk.player.arm;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows the last captured frame over the render view while a snapshot is taken.
 */
class CaptureImageView extends ImageView {
    CaptureImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}

/*
 * Runnable that sets the control view's note thumbnail to GONE, exactly as HideControlViewTask
 * does.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

final class HideSecondaryControlViewTask implements Runnable
{
    private final TXPlayerControlView view;

    HideSecondaryControlViewTask(TXPlayerControlView view)
    {
        this.view = view;
    }

    public void run()
    {
        this.view.noteThumbView.setVisibility(View.GONE);
    }
}

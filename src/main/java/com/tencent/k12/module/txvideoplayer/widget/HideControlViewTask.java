/*
 * Runnable that sets the control view's note thumbnail to GONE, which removes it from layout as
 * well as hiding it.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

final class HideControlViewTask implements Runnable
{
    private final TXPlayerControlView view;

    HideControlViewTask(TXPlayerControlView view)
    {
        this.view = view;
    }

    public void run()
    {
        this.view.noteThumbView.setVisibility(View.GONE);
    }
}

/*
 * Forwards panel clicks to the speed click listener of TXPlayerControlPanelExtView, read at click
 * time and skipped when null.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

class ExtraClickListener implements View.OnClickListener {
    final TXPlayerControlPanelExtView view;

    ExtraClickListener(TXPlayerControlPanelExtView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.speedClickListener != null) {
            view.speedClickListener.onClick(v);
        }
    }
}

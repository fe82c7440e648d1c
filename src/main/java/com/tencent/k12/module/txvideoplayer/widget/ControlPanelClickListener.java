/*
 * Forwards panel clicks to the definition click listener of TXPlayerControlPanelExtView, and does
 * nothing when none is set.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

class ControlPanelClickListener implements View.OnClickListener {
    final TXPlayerControlPanelExtView view;

    ControlPanelClickListener(TXPlayerControlPanelExtView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The field is read at click time, so a listener set after construction is still used.
        if (view.definitionClickListener != null) {
            view.definitionClickListener.onClick(v);
        }
    }
}

/*
 * Runnable that takes the TextView PopRewardDialog returns for a given message, makes it visible
 * and fades it in over 250 ms.
 */
package com.tencent.k12.module.popup;

import android.view.View;
import android.widget.TextView;

import com.tencent.k12.commonview.widget.ViewFadeInOut;

class ShowTextTask implements Runnable {

    final PopRewardDialog dialog;
    final String text;

    ShowTextTask(PopRewardDialog dialog, String msg) {
        this.dialog = dialog;
        text = msg;
    }

    @Override
    public void run() {
        TextView txtView = dialog.getTextView(text);
        txtView.setVisibility(View.VISIBLE);

        ViewFadeInOut.viewFadeIn(txtView, 250);
    }
}

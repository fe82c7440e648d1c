/*
 * Restores the down arrow whenever the spinner's popup closes, whether after an item pick or any
 * other dismissal.
 */
package com.tencent.k12.module.audiovideo.feedback;

import android.widget.PopupWindow;

import com.tencent.k12.R;

class SpinnerDismissListener implements PopupWindow.OnDismissListener {
    final FeedBackSpinner spinner;

    SpinnerDismissListener(FeedBackSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onDismiss() {
        spinner.arrowImage.setImageResource(R.drawable.spinner_down);
    }
}

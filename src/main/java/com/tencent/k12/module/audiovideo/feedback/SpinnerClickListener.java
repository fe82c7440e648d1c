/*
 * Opens the spinner's popup when its text row is tapped. The popup is sized to the row's current
 * width, dropped below the text, and the arrow flips up.
 */
package com.tencent.k12.module.audiovideo.feedback;

import android.view.View;

import com.tencent.k12.R;

class SpinnerClickListener implements View.OnClickListener {
    final FeedBackSpinner spinner;

    SpinnerClickListener(FeedBackSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onClick(View v) {
        final int i = v.getId();
        // Clicks on any other view id are ignored.
        if (i == R.id.spinner_text_layout) {
            spinner.popupWindow.setWidth(spinner.textLayout.getWidth());
            spinner.popupWindow.showAsDropDown(spinner.textView);
            spinner.arrowImage.setImageResource(R.drawable.spinner_up);
        }
    }
}

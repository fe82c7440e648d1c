/*
 * Handles a pick in the spinner's popup. It closes the popup, shows the chosen string in the text
 * row, stores it as the selected text, then passes the position to the dialog-level listener.
 */
package com.tencent.k12.module.audiovideo.feedback;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.k12.common.utils.LogUtils;

class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    final FeedBackSpinner spinner;

    SpinnerItemClickListener(FeedBackSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        spinner.popupWindow.dismiss();
        LogUtils.i("FeedBackSpinner", "position:" + position);
        // position indexes the same list the adapter shows, so it stays in range as long as the
        // list is not changed without a notify.
        spinner.textView.setText(spinner.items.get(position));
        spinner.showText = spinner.items.get(position);
        if (spinner.itemClickedListener != null) {
            spinner.itemClickedListener.onFeedBackItemClicked(position);
        }
    }
}

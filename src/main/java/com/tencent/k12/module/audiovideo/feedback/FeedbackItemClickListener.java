package com.tencent.k12.module.audiovideo.feedback;

class FeedbackItemClickListener implements FeedBackSpinner.OnFeedBackItemClickedListener {
    final FeedbackDialog dialog;

    FeedbackItemClickListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFeedBackItemClicked(int position) {
        // Any position from 0 up marks a selection. The button activates only if the text is
        // already long enough.
        if (position >= 0) {
            dialog.hasSelectedItem = true;
            if (dialog.hasEnoughText) {
                dialog.commitButton.setActivated(true);
            }
        }
    }
}

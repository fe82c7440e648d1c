/*
 * Back-button handler for the feedback screen. It steps back through the web view's history when
 * it can, unless the activity asks to finish on back. Otherwise it finishes the activity.
 */
package com.tencent.k12.module.feedback;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SuggestionFeedbackActivity activity;

    BackClickListener(SuggestionFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.webView.canGoBack() && !activity.shouldFinishOnBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}

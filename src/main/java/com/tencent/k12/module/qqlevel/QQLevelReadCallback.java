/*
 * Receives an asynchronous database read result, stores on the activity whether the comment guide
 * has been shown, and shows the inverse in a label as whether the guide may pop.
 */
package com.tencent.k12.module.qqlevel;

import android.widget.TextView;

import com.tencent.k12.kernel.IReadDBCallback;

class QQLevelReadCallback implements IReadDBCallback {

    final QQLevelActivity activity;

    final TextView textView;

    QQLevelReadCallback(QQLevelActivity activity, TextView textView) {

        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onResult(Object data) {
        // A result that is not a Boolean, including null, is ignored, leaving mGuideShown and the
        // label unchanged.
        if (data instanceof Boolean)
        {
            activity.mGuideShown = (Boolean)data;
            textView.setText("是否可以弹引导框 " + !activity.mGuideShown);
        }
    }
}

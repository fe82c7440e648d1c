/*
 * Debug click handler that clears the stored record of the comment guide having been shown, so the
 * guide can pop again. It then refreshes a label with the activity's mGuideShown flag.
 */
package com.tencent.k12.module.qqlevel;

import android.view.View;
import android.widget.TextView;

import com.tencent.k12.module.commentguide.CommentGuideHelper;

class ClearGuideClickListener implements View.OnClickListener {

    final QQLevelActivity activity;

    final TextView textView;

    ClearGuideClickListener(QQLevelActivity activity, TextView textView) {

        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {

        /**
         * 清空引导展示记录，可重复展示
         */
        CommentGuideHelper.clearGuideShowed();
        textView.setText("是否可以弹引导框 " + !activity.mGuideShown);
    }
}

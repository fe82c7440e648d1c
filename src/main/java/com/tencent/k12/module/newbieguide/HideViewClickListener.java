/*
 * On any click, hides the guide view given at construction and then calls the optional
 * FirstAddNoteCallback's onCompleted.
 */
package com.tencent.k12.module.newbieguide;

import android.view.View;

import com.tencent.k12.module.audiovideo.widget.LiveNoteControl;

final class HideViewClickListener implements View.OnClickListener {
    final View guideView;
    final LiveNoteControl.FirstAddNoteCallback callback;

    HideViewClickListener(View view, LiveNoteControl.FirstAddNoteCallback firstAddNoteCallback) {
        this.guideView = view;
        this.callback = firstAddNoteCallback;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // 8 is View.GONE, so the view also gives up its layout space instead of only becoming
        // invisible.
        this.guideView.setVisibility(8);
        if (this.callback != null) {
            this.callback.onCompleted();
        }
    }
}

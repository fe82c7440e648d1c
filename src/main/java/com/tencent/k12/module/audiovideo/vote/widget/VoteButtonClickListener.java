/*
 * Routes every click on the view it is attached to into the button's own doOnClick.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.view.View;

class VoteButtonClickListener implements View.OnClickListener {
    final VoteButton button;

    VoteButtonClickListener(VoteButton button) {
        this.button = button;
    }
    @Override
    public void onClick(View v) {
        button.doOnClick();
    }
}

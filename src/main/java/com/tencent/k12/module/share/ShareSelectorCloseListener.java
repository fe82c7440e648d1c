/*
 * Closes the share dialog without setting a choice, so the dismiss listener reports the current
 * value, which is None after showSelector or an earlier dismissal.
 */
package com.tencent.k12.module.share;

import android.view.View;

/**
 * 分享框关闭按钮
 */
class ShareSelectorCloseListener implements View.OnClickListener {
    final ShareSelector selector;

    ShareSelectorCloseListener(ShareSelector selector) {

        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        selector.dialog.dismiss();
    }
}

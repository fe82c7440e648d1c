/*
 * On dismissal, reports the stored choice to the selector's listener if one is still attached,
 * then resets the choice to None so a later dismissal without a click reports None.
 */
package com.tencent.k12.module.share;

import android.content.DialogInterface;

/**
 * 分享框消失监听
 */
class ShareSelectorDismissListener implements DialogInterface.OnDismissListener {
    final ShareSelector selector;

    ShareSelectorDismissListener(ShareSelector selector) {

        this.selector = selector;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        if (selector.listener != null) {
            selector.listener.OnShareSelected(selector.selected);
        }
        selector.selected = ShareSelector.ShareEnum.None;
    }
}

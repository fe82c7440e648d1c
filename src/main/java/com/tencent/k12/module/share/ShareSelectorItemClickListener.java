/*
 * Maps a clicked share item's view id to a ShareEnum, stores it on the selector and dismisses the
 * dialog, leaving the report to the dismiss listener. The bottom close id dismisses without
 * setting a choice, and an id with no matching case does nothing.
 */
package com.tencent.k12.module.share;

import android.view.View;

import com.tencent.k12.R;

/**
 * 分享框点击
 */
class ShareSelectorItemClickListener implements View.OnClickListener {
    final ShareSelector selector;

    ShareSelectorItemClickListener(ShareSelector selector) {

        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_select_item_qq:
                // selected must be set before dismiss, because the dismiss listener reads it and
                // then resets it to None.
                selector.selected = ShareSelector.ShareEnum.QQ;
                selector.dialog.dismiss();
                break;
            case R.id.share_select_item_qzone:
                selector.selected = ShareSelector.ShareEnum.QZone;
                selector.dialog.dismiss();
                break;
            case R.id.share_select_item_wx:
                selector.selected = ShareSelector.ShareEnum.Wx;
                selector.dialog.dismiss();
                break;
            case R.id.share_select_item_friends:
                selector.selected = ShareSelector.ShareEnum.Friends;
                selector.dialog.dismiss();
                break;
            case R.id.share_select_item_copylink:
                selector.selected = ShareSelector.ShareEnum.CopyLink;
                selector.dialog.dismiss();
                break;
            // Behaves like the close button: selected keeps its current value, normally None.
            case R.id.bottom_close:
                selector.dialog.dismiss();
                break;
        }
    }
}

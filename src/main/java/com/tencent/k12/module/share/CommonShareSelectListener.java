/*
 * Receives the choice that the share selector reports when its dialog closes and runs the matching
 * CommonShare action, then tells CommonShare which choice was made.
 */
package com.tencent.k12.module.share;

/**
 * 分享点击监听
 */
class CommonShareSelectListener implements ShareSelector.OnShareSelectedListener {
    final CommonShare share;

    CommonShareSelectListener(CommonShare share) {
        this.share = share;
    }

    @Override
    public void OnShareSelected(ShareSelector.ShareEnum selected) {

        // Without share data nothing runs, not even the onShareSelected call below.
        if (share.shareInfo == null) {
            return;
        }
        if (selected == ShareSelector.ShareEnum.QQ) {
            share.share2QQ();
        } else if (selected == ShareSelector.ShareEnum.QZone) {
            share.share2Qzone();
        } else if (selected == ShareSelector.ShareEnum.Wx) {
            share.share2Wx();
        } else if (selected == ShareSelector.ShareEnum.Friends) {
            share.share2Friends();
        } else if (selected == ShareSelector.ShareEnum.DeskTopShortCut) {
        } else if (selected == ShareSelector.ShareEnum.CopyLink) {
            share.copyLink();
        }
        // Runs for every choice, including None when the dialog was closed without an item being
        // picked, in which case no share method above ran.
        share.onShareSelected(selected);

    }
}

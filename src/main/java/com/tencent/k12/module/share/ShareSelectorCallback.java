/*
 * Turns the item picked in the share selector into the matching CourseShare action.
 */
package com.tencent.k12.module.share;

/**
 * 课程分享选择回调
 */
class ShareSelectorCallback implements ShareSelector.OnShareSelectedListener {
    final CourseShare share;

    ShareSelectorCallback(CourseShare share) {
        this.share = share;
    }

    @Override
    public void OnShareSelected(ShareSelector.ShareEnum selected) {
        // Five targets are handled; any other ShareEnum value, such as None, falls through and
        // does nothing.
        if (selected == ShareSelector.ShareEnum.QQ) {
            share.shareToQQ();
        } else if (selected == ShareSelector.ShareEnum.QZone) {
            share.shareToQzone();
        } else if (selected == ShareSelector.ShareEnum.Wx) {
            share.shareToWeChatFriend();
        } else if (selected == ShareSelector.ShareEnum.Friends) {
            share.shareToWeChatMoments();
        } else if (selected == ShareSelector.ShareEnum.CopyLink) {
            share.copyShareLink();
        }
    }
}

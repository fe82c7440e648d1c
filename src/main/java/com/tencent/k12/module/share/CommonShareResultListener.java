/*
 * Relays Share2QQ result callbacks to CommonShare one-to-one, so error, complete and cancel reach
 * onShareError, onShareComplete and onShareCancel respectively.
 */
package com.tencent.k12.module.share;

/**
 * 分享结果监听
 */
class CommonShareResultListener implements Share2QQ.OnResultListener {
    final CommonShare share;

    CommonShareResultListener(CommonShare share) {
        this.share = share;
    }

    @Override
    public void onError() {
        share.onShareError();
    }

    @Override
    public void onComplete() {
        share.onShareComplete();
    }

    @Override
    public void onCancel() {
        share.onShareCancel();
    }

}

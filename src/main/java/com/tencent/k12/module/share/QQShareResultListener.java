/*
 * Adapts the Share2QQ result callbacks to CourseShare, mapping error, complete and cancel one to
 * one onto its failure, success and cancel handlers.
 */
package com.tencent.k12.module.share;

/**
 * 课程分享到 QQ 的结果
 */
class QQShareResultListener implements Share2QQ.OnResultListener {
    final CourseShare share;

    QQShareResultListener(CourseShare share) {
        this.share = share;
    }

    @Override
    public void onError() {
        share.onShareFailed();
    }

    @Override
    public void onComplete() {
        share.onShareSucceeded();
    }

    @Override
    public void onCancel() {
        share.onShareCancelled();
    }
}

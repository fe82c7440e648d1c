/*
 * Share-result listener tied to an IntroduceView; its success, failure and cancel callbacks all do
 * nothing.
 */
package com.tencent.k12.module.audiovideo.introduce;

/**
 * 分享监听器
 */
class ShareResultListener implements IntroduceShareUtil.IntroduceShareListener {
    ShareResultListener(IntroduceView introView) {
        this.introduceView = introView;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onCancel() {

    }

    final IntroduceView introduceView;
}

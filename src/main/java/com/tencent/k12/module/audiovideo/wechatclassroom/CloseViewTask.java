/*
 * Runnable that AddWechatPresent.showView posts; running it calls closeView on the presenter.
 */
package com.tencent.k12.module.audiovideo.wechatclassroom;

class CloseViewTask implements Runnable {
    final AddWechatPresent present;

    CloseViewTask(AddWechatPresent present) {
        this.present = present;
    }

    @Override
    public void run() {
        present.closeView();
    }
}

/*
 * Runnable that requests popup info with the presenter's current userGrade and routes the reply to
 * presenter.popupCallback.
 */
package com.tencent.k12.module.popup;

class FetchPopupInfoTask implements Runnable {
    final PopupPresenter presenter;

    FetchPopupInfoTask(PopupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        PopupRequester.fetchPopupInfo(presenter.userGrade, presenter.popupCallback);
    }
}

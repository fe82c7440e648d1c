/*
 * Handles the server outcome for the grade request: either way it sends the user on to the
 * presenter's prePath, and only a zero retcode also stores has_show_guide as 1 in UserDB.
 */
package com.tencent.k12.module.guide.presenter;

import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.guide.UserGuideFetcher;

class GuideOptionListener implements UserGuideFetcher.IUserGuideListener {
    final GuidePresenter presenter;

    GuideOptionListener(GuidePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int retCode) {
        if (retCode == 0) {
            UserDB.writeUserValueAsync(null, "has_show_guide", "1");
        }
        presenter.openNextPage(presenter.prePath);
    }

    @Override
    public void onFailed() {
        presenter.openNextPage(presenter.prePath);
    }
}

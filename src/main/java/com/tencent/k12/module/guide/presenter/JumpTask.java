/*
 * Runs on the UI thread to leave the guide: "guide" opens nothing, an empty or null url opens
 * "homepage", and any other url is opened as given. In every case the guide activity is then
 * finished.
 */
package com.tencent.k12.module.guide.presenter;

import android.text.TextUtils;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;

class JumpTask implements Runnable {
    final GuidePresenter presenter;
    final String url;

    JumpTask(GuidePresenter presenter, String url) {
        this.presenter = presenter;
        this.url = url;
    }

    @Override
    public void run() {
        LogUtils.i("GuidePresenter", "jump to url: " + url);
        if (!"guide".equals(url)) {
            if (TextUtils.isEmpty(url)) {
                LocalUri.openPage("homepage");
            } else {
                LocalUri.openPage(url);
            }
        }
        presenter.activity.finish();
    }
}

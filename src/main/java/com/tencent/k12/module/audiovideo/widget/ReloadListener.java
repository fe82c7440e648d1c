/*
 * Reload listener for the loading page. When the page asks for a reload, it calls refresh on the
 * classroom activity without any checks.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.commonview.widget.LoadingPageLayoutView;

class ReloadListener implements LoadingPageLayoutView.OnReloadListener {
    final ClassroomActivity activity;

    ReloadListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override // com.tencent.k12.commonview.widget.LoadingPageLayoutView.OnReloadListener
    public void onNeedReload() {
        this.activity.refresh();
    }
}

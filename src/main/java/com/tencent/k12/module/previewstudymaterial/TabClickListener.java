/*
 * Click handler for one tab view: a click asks the owning switcher to select the index stored on
 * that tab.
 */
package com.tencent.k12.module.previewstudymaterial;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final MaterialPreviewTabSwitcher switcher;
    final MaterialPreviewTabSwitcher.SwitchTab tab;

    TabClickListener(MaterialPreviewTabSwitcher switcher, MaterialPreviewTabSwitcher.SwitchTab tab) {
        this.switcher = switcher;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        switcher.setTabSelected(tab.index);
    }
}

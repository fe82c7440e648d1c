/*
 * Shows a one-button dialog titled LocalVersion that reports the local H5 version read from
 * HtmlCheckUpdate when clicked.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.edu.webview.offline.HtmlCheckUpdate;
import com.tencent.k12.commonview.dialog.DialogUtil;

class LocalH5VersionClickListener implements View.OnClickListener {
    final DeveloperSettingsActivity activity;
    LocalH5VersionClickListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The rn level is fixed at 0 in the text and only the h5 part varies, so a local version
        // of 12 gives "rn lv: 0, h5 lv: 12".
        String versionStr = String.format("rn lv: 0, h5 lv: %s",  HtmlCheckUpdate.getLocalH5Version());
        DialogUtil.createOneBtnDialog(activity, "LocalVersion",
                versionStr ,
                "关闭", true).show();
    }
}

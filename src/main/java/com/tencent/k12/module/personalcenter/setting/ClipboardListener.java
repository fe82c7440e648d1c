/*
 * Switch handler for the system clipboard: turning it on copies Report.qimei as plain text, and
 * turning it off clears the clipboard; each path ends with its own toast.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.report.Report;

class ClipboardListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;
    ClipboardListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean open) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (open) {
            // The clip is created with the fixed label "Label" and the current Report.qimei value
            // as its text.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", Report.qimei));
            MiscUtils.showToast("已复制到剪切板！");
        } else {
            if (clipboardManager != null) {
                try {
                    // Sets the current clip back before clearing the text; any exception from
                    // either call is caught and printed, so the code still reaches the cleared
                    // toast.
                    clipboardManager.setPrimaryClip(clipboardManager.getPrimaryClip());
                    clipboardManager.setText(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This toast runs after the null check, so it also appears when the manager is null
            // and nothing was cleared.
            MiscUtils.showToast("剪切板内容已清除！");
        }
    }
}

/*
 * Builds a dialog for the given activity with the FullscreenBaseDialog style resource, which
 * decides its look.
 */
package com.tencent.k12.commonview.dialog;

import android.app.Activity;

import com.tencent.k12.R;

/**
 * 全屏、透明背景的对话框（新手引导等浮层）
 */
public class FullscreenBaseDialog extends BaseDialog {

    public FullscreenBaseDialog(Activity activity) {
        super(activity, R.style.FullscreenBaseDialog);
    }
}

/*
 * Click handler that starts a ZXing QR code scan from the TDE settings activity. The scan result
 * is delivered back to that activity's onActivityResult.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.google.zxing.integration.android.IntentIntegrator;

class TdeScanClickListener implements View.OnClickListener {
    final TDESettingActivity activity;

    TdeScanClickListener(TDESettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentIntegrator methodTag = new IntentIntegrator(activity);
        methodTag.initiateScan();
    }
}

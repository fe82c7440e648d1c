/*
 * Each click opens the fixed service protocol web page through LocalUri.openPage; the page address
 * does not depend on the activity or the clicked view.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;

class PrivacyPolicyClickListener implements View.OnClickListener {
    final AboutAppActivity activity;
    PrivacyPolicyClickListener(AboutAppActivity activity) { this.activity = activity; }
                @Override
                public void onClick(View view) {
                    LocalUri.openPage("https://app.example/pc/service_protocol.html");
                }

            }

/*
 * Each click starts DocumentCSCActivity with an explicit intent from the owning
 * DocumentSDActivity; the intent has no extras, so no data is passed to the new screen.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Intent;
import android.view.View;

class OpenCscDocumentClickListener implements View.OnClickListener {
    final DocumentSDActivity activity;
    OpenCscDocumentClickListener(DocumentSDActivity activity) { this.activity = activity; }
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, DocumentCSCActivity.class));
                }
            }

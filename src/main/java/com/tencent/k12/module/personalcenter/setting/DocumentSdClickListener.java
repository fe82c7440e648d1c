/*
 * Each click moves the owning DocumentSDActivity one level up by calling its goUp method, without
 * looking at the clicked view.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

class DocumentSdClickListener implements View.OnClickListener {
    final DocumentSDActivity activity;
    DocumentSdClickListener(DocumentSDActivity activity) { this.activity = activity; }
                @Override
                public void onClick(View v) {
                    activity.goUp();
                }
            }

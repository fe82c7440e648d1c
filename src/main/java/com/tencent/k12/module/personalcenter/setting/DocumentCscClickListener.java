/*
 * Each click asks the owning DocumentCSCActivity to share its CSC file through shareCscFile, and
 * the clicked view is ignored.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

class DocumentCscClickListener  implements View.OnClickListener {
    final DocumentCSCActivity activity;
    DocumentCscClickListener(DocumentCSCActivity activity) { this.activity = activity; }
                @Override
                public void onClick(View v) {
                    activity.shareCscFile();
                }
            }

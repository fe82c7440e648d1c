/*
 * Each click calls the owning LogToolActivity's requestLog method; the clicked view is ignored.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

class LogToolFirstButtonListener implements View.OnClickListener {
    final LogToolActivity activity;
    LogToolFirstButtonListener(LogToolActivity activity) { this.activity = activity; }
                @Override
                public void onClick(View v) {
                    activity.requestLog();
                }
            }

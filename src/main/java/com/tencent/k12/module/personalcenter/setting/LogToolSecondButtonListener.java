/*
 * Each click calls the owning LogToolActivity's queryLogList method, whichever view was clicked.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

class LogToolSecondButtonListener implements View.OnClickListener {
    final LogToolActivity activity;
    LogToolSecondButtonListener(LogToolActivity activity) { this.activity = activity; }
                @Override
                public void onClick(View v) {
                    activity.queryLogList();
                }
            }

/*
 * Forwards each click on its view to DirSelecterActivity.confirmSelection and adds no checks of
 * its own.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

class DirSelecterButtonClickListener implements View.OnClickListener {
    final DirSelecterActivity activity;
    DirSelecterButtonClickListener(DirSelecterActivity activity) { this.activity = activity; }
        @Override
        public void onClick(View v) {
            activity.confirmSelection();
        }
    }

/*
 * Click handler bound to the demo activity whose onClick does nothing.
 */
package com.tencent.k12.module.studygroup.face;

import android.view.View;

class FaceDemoNoOpClickListener implements View.OnClickListener {
    final FaceDemoActivity activity;

    FaceDemoNoOpClickListener(FaceDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}

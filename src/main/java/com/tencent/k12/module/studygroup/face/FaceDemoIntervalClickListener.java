/*
 * Applies the number typed in the demo activity's interval field as the camera helper's time
 * interval.
 */
package com.tencent.k12.module.studygroup.face;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

class FaceDemoIntervalClickListener implements View.OnClickListener {
    final FaceDemoActivity activity;

    FaceDemoIntervalClickListener(FaceDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Empty input does nothing. Non-empty text must parse as an int, or Integer.valueOf throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(activity.timeIntervalInput.getText().toString())) {
            int interval = Integer.valueOf(activity.timeIntervalInput.getText().toString());
            Log.d("dev", "设置时间间隔:" + interval);
            activity.cameraHelper.setmTimeInterval(interval);
        }
    }
}

/*
 * Long-click listener on the activity's web view that hands a pressed image to the web image
 * helper.
 */
package com.tencent.k12.module.courselesson;

import android.text.TextUtils;
import android.view.View;

import com.tencent.k12.module.webapi.WebViewImageHelper;
import com.tencent.smtt.sdk.WebView;

class WebImageLongClickListener implements View.OnLongClickListener {

    final CourseLessonActivity activity;

    WebImageLongClickListener(CourseLessonActivity courseLessonActivity) {
        this.activity = courseLessonActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        WebView.HitTestResult hitTestResult = this.activity.webView.getHitTestResult();
        // Only hit types 5 and 8 are handled, and only when the hit carries a non-empty extra
        // string.
        if (hitTestResult != null && (hitTestResult.getType() == 5 || hitTestResult.getType() == 8)) {
            String extra = hitTestResult.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                // The helper's result decides whether the long press is consumed; every other case
                // returns false, so default handling continues.
                return WebViewImageHelper.handleImage(this.activity, extra, 1);
            }
            return false;
        }
        return false;
    }
}

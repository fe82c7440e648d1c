package com.tencent.edu.lapp.runtime;

import android.app.Activity;
import android.content.Intent;

/**
 * The view a runtime shows a light app in; it follows its host activity's life.
 */
public interface IExportedView {
    void onHostResume(Activity activity);

    void onHostPause(Activity activity);

    void onHostResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onHostDestroy(Activity activity);
}

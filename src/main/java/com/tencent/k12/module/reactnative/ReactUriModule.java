/*
 * Gives JS a UriModule with two calls: openPage passes a URI to LocalUri.openPage, and back
 * finishes whichever activity is current.
 */
package com.tencent.k12.module.reactnative;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.AppRunTime;

/**
 * Handle URI Related operations
 */

public class ReactUriModule extends ReactContextBaseJavaModule {

    public ReactUriModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "UriModule";
    }

    @ReactMethod
    public void openPage(String uri) throws Exception {
        LocalUri.openPage(uri);
    }

    @ReactMethod
    public void back() {
        Activity activity = AppRunTime.getInstance().getCurrentActivity();
        // Does nothing when no activity is current or when it is already finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}

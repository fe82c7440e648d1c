/*
 * Contract for one hosted React Native app, built on ILappContext. It registers modules and routes
 * requests to them, sends broadcasts to JavaScript, and passes on Activity lifecycle events and
 * results. It also starts or unmounts the app inside an EduReactView.
 */
package com.tencent.edu.rn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.edu.lapp.core.IExportedArray;
import com.tencent.edu.lapp.core.IExportedComponent;
import com.tencent.edu.lapp.runtime.ILappContext;

public interface IReactDelegate extends ILappContext {

    /**
     * ReactDelegateImpl returns null here, while ReactDelegateEmpty returns the text of its
     * construction failure, so callers can tell the two apart.
     */
    String getErrorMessage();

    void registerModule(IExportedComponent module);

    void unregisterModule(IExportedComponent module);

    void fireBroadcast(String eventName, @Nullable Object params);

    void dispatchRequest(String targetModuleName, String targetMethodName, IExportedArray msg);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onActivityDestroy(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityResume(Activity activity);

    void showDevOptionsDialog();

    void destroy();

    void startApplication(Activity activity, EduReactView reactRootView, String appName, Bundle launchOptions, IReactStatusListener statusListener);

    void unmountReactApplication(EduReactView reactRootView);
}

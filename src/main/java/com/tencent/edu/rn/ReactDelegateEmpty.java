/*
 * Fallback IReactDelegate that ReactFactory returns when building the real delegate throws. Every
 * operation does nothing and getActivity returns null. It keeps only the app id and the failure
 * text, so callers can go on using the interface and read getErrorMessage to show why.
 */
package com.tencent.edu.rn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.edu.lapp.core.IExportedArray;
import com.tencent.edu.lapp.core.IExportedComponent;

public class ReactDelegateEmpty implements IReactDelegate {

    private final String appId;
    /**
     * Text that ReactFactory built from the thrown exception's message; the same text was shown
     * there as a toast.
     */
    private final String errorMessage;

    /*package*/ ReactDelegateEmpty(String appId, String errorMessage) {
        this.appId = appId;
        this.errorMessage = errorMessage;
    }

    @Override
    public String getErrorMessage() {
        // When built by ReactFactory this is never null, which sets it apart from
        // ReactDelegateImpl's null.
        return errorMessage;
    }

    @Override
    public void registerModule(IExportedComponent module) {
    }

    @Override
    public void unregisterModule(IExportedComponent module) {
    }

    @Override
    public void fireBroadcast(String eventName, @Nullable Object params) {
    }

    @Override
    public void dispatchRequest(String targetModuleName, String targetMethodName, IExportedArray msg) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void showDevOptionsDialog() {
    }

    @Override
    public void destroy() {
    }

    @Override
    @Nullable
    public Activity getActivity() {
        // No Activity is tracked here, unlike ReactDelegateImpl, which holds a weak reference.
        return null;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    /**
     * Does nothing, so the given EduReactView stays empty and the status listener is never called.
     */
    @Override
    public void startApplication(Activity activity, EduReactView reactRootView, String appName, Bundle laundhOptions, IReactStatusListener statusListener) {
    }

    @Override
    public void unmountReactApplication(EduReactView reactRootView) {

    }
}

package com.tencent.edu.lapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

/**
 * Runs one light app (by bundle id) in the LAppViews that show it; all calls on the UI thread.
 */
public interface LAppManager {
    void initInBackground(Application application);

    void startApplication(Activity activity, LAppView view, Uri uri);

    void reload();

    void setPageStatusListener(LAppView view, IPageStatusListener listener);

    void setWindowController(IWindowController windowController);

    void onHostResume(Activity activity);

    void onHostPause(Activity activity);

    void onHostResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onHostDestroy(Activity activity);

    void sendEvent(String event, Object data);

    boolean onBackPressed();

    void showDevOptions();
}

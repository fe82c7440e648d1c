/*
 * Contract of an engine that runs one light app package. It creates that package's views, keeps
 * registered components and routes script calls to them by component and method name. It also
 * forwards host activity lifecycle events and back presses. It extends ILappContext, so exported
 * methods can read the app id and activity from it.
 */
package com.tencent.edu.lapp.runtime;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.edu.lapp.core.IExportedArray;
import com.tencent.edu.lapp.core.IExportedComponent;
import com.tencent.edu.lapp.pm.LAppPackageInfo;

/**
 * An engine (web, react native) running light apps: it creates their views, routes script calls
 * to the registered components and follows the host activities.
 */
public interface LAppRuntime<T extends IExportedView> extends ILappContext {
    LAppPackageInfo getPackageInfo();

    Uri getUri();

    boolean isVisible();

    void setPageStatusListener(LAppStatusListener listener);

    void registerComponent(IExportedComponent component);

    void unregisterComponent(IExportedComponent component);

    /**
     * The call is routed by component name and method name to a registered component, with args as
     * the script's argument list.
     */
    void dispatchRequest(String component, String method, IExportedArray args);

    void fireBroadcast(String event, Object data);

    void initInBackground();

    void plantCookie();

    void showDevOptions();

    void reload();

    /**
     * Creates the view of type T that startApplication later takes as its root view.
     */
    T createExportedView(Activity activity, Uri uri);

    void startApplication(Activity activity, T rootView, Uri uri);

    void onHostResume(Activity activity);

    void onHostPause(Activity activity);

    void onHostResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onHostDestroy(Activity activity);

    boolean onBackPressed();
}

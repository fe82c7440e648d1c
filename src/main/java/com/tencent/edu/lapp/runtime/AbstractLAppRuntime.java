/*
 * Base runtime for a lightweight app that holds the app's package info and sends component
 * requests to a MethodInvokeDispatcher. It groups root views by the hashCode of their activity and
 * relays page status events to an optional listener on the main thread. startApplication records a
 * root view and the current activity, and the onHost* callbacks pass lifecycle events to that
 * activity's views. onHostDestroy then closes every registered component and drops the activity's
 * view set. The current activity is set on start and resume and cleared on pause or destroy, and
 * isVisible reports whether it is set.
 */
package com.tencent.edu.lapp.runtime;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.SparseArray;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.lapp.core.IExportedArray;
import com.tencent.edu.lapp.core.IExportedComponent;
import com.tencent.edu.lapp.pm.LAppPackageInfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class AbstractLAppRuntime<T extends IExportedView> implements LAppRuntime<T>, LAppStatusListener {

    private final LAppPackageInfo packageInfo;
    private final MethodInvokeDispatcher dispatcher;

    /**
     * Keyed by activity.hashCode(); an entry is created lazily by startApplication and removed by
     * onHostDestroy.
     */
    private SparseArray<Set<T>> viewSets = new SparseArray<>();

    /**
     * The current host activity, or null while paused or after it was destroyed; isVisible and
     * getActivity read it directly.
     */
    private Activity activity;
    private Uri uri;


    protected AbstractLAppRuntime(LAppPackageInfo info) {
        this.packageInfo = info;
        dispatcher = new MethodInvokeDispatcher();
    }

    @Override
    public LAppPackageInfo getPackageInfo() {
        return packageInfo;
    }

    /**
     * May stay null, in which case every page event below is dropped at once.
     */
    protected LAppStatusListener pageStatusListener;

    @Override
    public void setPageStatusListener(LAppStatusListener listener) {
        this.pageStatusListener = listener;
    }

    @Override
    public void onPageStarted(IExportedView view, String url, Bitmap icon) {
        if (pageStatusListener == null) {
            return;
        }
        // Called on the main thread, the listener runs inline; otherwise the event is posted to
        // the UI handler, so the listener always runs on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            pageStatusListener.onPageStarted(view, url, icon);
        } else {
            EduFramework.getUiHandler().post(new PageStartedRunnable(this, view, url, icon));
        }
    }

    @Override
    public void onProgressChanged(IExportedView view, long current, long total) {
        if (pageStatusListener == null) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            pageStatusListener.onProgressChanged(view, current, total);
        } else {
            EduFramework.getUiHandler().post(new ProgressChangedRunnable(this, view, current, total));
        }
    }

    @Override
    public void onPageFinished(IExportedView view, String url) {
        if (pageStatusListener == null) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            pageStatusListener.onPageFinished(view, url);
        } else {
            EduFramework.getUiHandler().post(new PageFinishedRunnable(this, view, url));
        }
    }

    @Override
    public void onReceivedError(IExportedView view, int errorCode, String description, String failingUrl) {
        if (pageStatusListener == null) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            pageStatusListener.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            EduFramework.getUiHandler().post(new ReceivedErrorRunnable(this, view, errorCode, description, failingUrl));
        }
    }

    @Override
    public void onReceivedTitle(IExportedView view, String title) {
        if (pageStatusListener == null) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            pageStatusListener.onReceivedTitle(view, title);
        } else {
            EduFramework.getUiHandler().post(new ReceivedTitleRunnable(this, view, title));
        }
    }


    @Override
    public String getAppId() {
        // Falls back to an empty string when there is no package info, so callers never get null.
        LAppPackageInfo packageInfo = getPackageInfo();
        if (packageInfo != null) {
            return packageInfo.appId;
        } else {
            return "";
        }
    }

    @Override
    public void registerComponent(IExportedComponent component) {
        dispatcher.registerComponent(component);
    }

    @Override
    public void unregisterComponent(IExportedComponent component) {
        dispatcher.unregisterComponent(component);
    }

    @Override
    public void dispatchRequest(String component, String method, IExportedArray args) {
        dispatcher.dispatchRequest(this, component, method, args);
    }

    @Override
    public void initInBackground() {

    }

    @Override
    public void plantCookie() {

    }

    @Override
    public void showDevOptions() {

    }

    @Override
    public void startApplication(Activity activity, T rootView, Uri uri) {
        // Hook for subclasses, a no-op by default, run before the root view is recorded.
        plantCookie();

        // The first root view for an activity creates its set; later ones for the same activity
        // join it, and the HashSet ignores a duplicate view.
        Set<T> views = viewSets.get(activity.hashCode());
        if (views == null) {
            views = new HashSet<T>();
            viewSets.put(activity.hashCode(), views);
        }
        views.add(rootView);

        this.activity = activity;
        this.uri = uri;
    }

    /**
     * Returns an empty immutable set for a null or unknown activity, so the loops in the onHost*
     * methods simply run zero times; callers must not add to the result.
     */
    protected Set<T> getViewsForActivity(Activity activity) {
        if (activity == null) {
            return Collections.emptySet();
        }
        Set<T> views = viewSets.get(activity.hashCode());
        if (views == null) {
            return Collections.emptySet();
        } else {
            return views;
        }
    }

    @Override
    public void onHostPause(Activity activity) {
        for (T view : getViewsForActivity(activity)) {
            view.onHostPause(activity);
        }

        // Cleared after the views are paused, so isVisible reports false until the next resume.
        this.activity = null;
    }

    @Override
    public void onHostResume(Activity activity) {
        // Set before the views resume, so a view calling getActivity during onHostResume already
        // sees this activity.
        this.activity = activity;

        for (T view : getViewsForActivity(activity)) {
            view.onHostResume(activity);
        }
    }

    @Override
    public void onHostResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (T view : getViewsForActivity(activity)) {
            view.onHostResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onHostDestroy(Activity activity) {
        for (T view : getViewsForActivity(activity)) {
            view.onHostDestroy(activity);
        }

        // Only the current activity is cleared; destroying a different activity leaves the current
        // one in place.
        if (this.activity == activity) {
            this.activity = null;
        }
        // Closes every registered component, not only those tied to this activity; they stay
        // registered in the dispatcher.
        dispatcher.onHostDestroy();

        // hashCode is called on the activity here, so this path requires a non-null activity.
        viewSets.remove(activity.hashCode());
    }

    @Override
    public boolean onBackPressed() {
        // The default runtime never consumes the back press.
        return false;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public boolean isVisible() {
        return activity != null;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}

/*
 * Runs one bundle's lightweight app: it requests the bundle's package info, keeps one LAppRuntime
 * per engine protocol, and passes host lifecycle, back, event and page-status calls to those
 * runtimes. If startApplication is called before the package info is loaded, it stores a
 * StartApplicationTask, and PackageInfoLoadListener runs that task once loading finishes. A page
 * listener is first kept under the LAppView's hash code. At launch it moves into a per-activity
 * table keyed by the exported view's hash code, which is where runtime callbacks look it up. The
 * loading, packageInfo, needStartApplication, pendingStartTask and runtimes fields are shared with
 * PackageInfoLoadListener, which writes them directly.
 */
package com.tencent.edu.lapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.app.WindowStyle;
import com.tencent.edu.lapp.pm.LAppPackageInfo;
import com.tencent.edu.lapp.pm.LAppPackageManager;
import com.tencent.edu.lapp.runtime.IExportedView;
import com.tencent.edu.lapp.runtime.LAppRuntime;
import com.tencent.edu.lapp.runtime.LAppRuntimeFactory;
import com.tencent.edu.lapp.runtime.LAppStatusListener;
import com.tencent.edu.utils.AssertUtils;
import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.UriUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * LApp管理的实现类，持有完成LApp运行的所有关键组件
 */
class LAppManagerImpl implements LAppManager, LAppStatusListener { // 注意，这里的方法都是在UI线程中调用的
    private static final String TAG = "edu_LAppManagerImpl";
    /**
     * Identifies the package requested from LAppPackageManager; PackageInfoLoadListener also reads
     * it for its failure log.
     */
    final String bundleId;

    LAppPackageInfo packageInfo; // 当前加载的packageInfo
    /**
     * Set before the package request and cleared in PackageInfoLoadListener.onFinish even when no
     * info arrives, so the next call can retry a failed load.
     */
    boolean loading; // 标记正在加载，优化多次调用
    Map<String, LAppRuntime> runtimes = new HashMap<>(); // lappRuntime运行时
    boolean needStartApplication; // 是否需要start MP
    /**
     * Holds at most one deferred launch: a second startApplication before loading ends replaces
     * the first, and the listener clears it after running it.
     */
    StartApplicationTask pendingStartTask; // 缓存启动参数
    @Nullable
    private LAppRuntime currentRuntime; // 当前正在运行的执行环境
    private SparseArray<IPageStatusListener> pageListenersByView = new SparseArray<>(); // 跟view绑定的listener
    /**
     * The outer key is Activity.hashCode() and the inner key is IExportedView.hashCode();
     * listeners land here once their view has an exported view.
     */
    private SparseArray<SparseArray<IPageStatusListener>> pageListenersByActivity = new SparseArray<>(); //跟activity绑定的listener
    /**
     * May stay null; window style and title updates are then skipped.
     */
    private IWindowController windowController;

    LAppManagerImpl(String bundleId) {
        this.bundleId = bundleId;
    }

    @Override
    public void initInBackground(Application application) {
        EduLog.i(TAG, "initInBackground--");
        AssertUtils.assertOnUiThread();
        // A loaded package or an outstanding request makes repeated calls a no-op, so only one
        // request is in flight at a time.
        if (packageInfo != null || loading) {
            return;
        }
        loading = true;
        LAppPackageManager.getInstance().getLappPackageInfo(bundleId, new PackageInfoLoadListener(this, application)); // 拉取配置，初始化环境
    }

    @Override
    public void startApplication(Activity activity, LAppView view, Uri uri) {
        AssertUtils.assertOnUiThread();
        // A listener still keyed by the view hears onPageStarted, with a null favicon, before the
        // launch, even when the launch is deferred.
        IPageStatusListener listener = pageListenersByView.get(view.hashCode());
        if (listener != null) {
            listener.onPageStarted(uri.toString(), null);  // 接口通知
        }

        EduLog.i(TAG, "startApplication--1 mLAppPackageInfo：" + packageInfo);

        // 如果包信息已经存在，直接使用，否则等待包信息
        if (packageInfo != null) {
            startApplicationInternal(activity, view, uri);
        } else {
            if (!loading) { // 尚未在加载，先发起包信息的加载
                EduLog.e(TAG, "startApplication initInBackground--");
                initInBackground(activity.getApplication());
            }
            EduLog.i(TAG, "startApplication after call initInBackground--:" + packageInfo);
            // Checked again because, if the load callback completed before initInBackground
            // returned, the info is already set and the launch can proceed now.
            if (packageInfo != null) {
                startApplicationInternal(activity, view, uri);
            } else { // 确保包被加载完成后，自动调用真正的启动
                needStartApplication = true;
                // Otherwise the arguments are kept for PackageInfoLoadListener to run once the
                // info arrives.
                pendingStartTask = new StartApplicationTask(activity, view, uri);
            }
        }
    }

    @Override
    public void reload() {
        if (currentRuntime != null) {
            currentRuntime.reload();
        }
    }

    private void startApplicationInternal(Activity activity, LAppView view, Uri uri) {
        EduLog.i(TAG, "startApplicationInternal--" + uri);
        // Needs packageInfo set; a runtime already created for this engine protocol, including one
        // made by PackageInfoLoadListener, is reused.
        LAppRuntime runtime = runtimes.get(packageInfo.getEngineProtocol());
        // 创建执行环境
        if (runtime == null) {
            // The factory may return null, in which case the launch is only logged below.
            runtime = LAppRuntimeFactory.getInstance().get(activity.getApplication(), packageInfo);
            if (runtime != null) {
                runtime.setPageStatusListener(this);
                runtimes.put(packageInfo.getEngineProtocol(), runtime);
            }
        }

        if (runtime != null) {
            currentRuntime = runtime;
            // 由执行环境创建导出的view
            IExportedView exportedView = runtime.createExportedView(activity, uri);
            view.setManager(this); // 关联view与manager
            view.setExportedView(exportedView);
            // 注册PageStatusListener，保存映射到的数据信息
            SparseArray<IPageStatusListener> array = pageListenersByActivity.get(activity.hashCode());

            if (array == null) { // 如果当前hashCode环境没有对应的监听器，先创建一个
                array = new SparseArray<>();
                pageListenersByActivity.put(activity.hashCode(), array);
            }

            // Moves the view-keyed listener to the activity and exported-view keys that
            // findPageListener reads; after this the view key no longer holds it.
            array.put(exportedView.hashCode(), pageListenersByView.get(view.hashCode()));
            pageListenersByView.remove(view.hashCode()); // 删除跟view绑定的监听器
            runtime.startApplication(activity, exportedView, uri); // 开始具体业务
            // Posted rather than called, so the resume and the window style run on a later UI
            // message, after the runtime has started.
            EduFramework.getUiHandler().post(new ResumeAndStyleTask(this, activity, uri)); // 唤醒环境，并显示默认样式
        } else {
            EduLog.e(TAG, "startApplicationInternal error, lAppRuntime is null [" + uri);
        }
    }

    @Override
    public void setPageStatusListener(LAppView view, IPageStatusListener listener) {
        IExportedView exportedView = view.getExportedView();
        // Before launch there is no exported view, so the listener waits under the view key until
        // startApplicationInternal moves it.
        if (exportedView == null) { // 绑定到view本身
            pageListenersByView.put(view.hashCode(), listener);
        } else { // 绑定到对应的activity中
            // With no current runtime, or no activity on it, the listener is not stored at all.
            if (currentRuntime != null) {
                Activity activity = currentRuntime.getActivity();
                if (activity != null) {
                    SparseArray<IPageStatusListener> array = pageListenersByActivity.get(activity.hashCode());
                    if (array == null) {
                        array = new SparseArray<>();
                        pageListenersByActivity.put(activity.hashCode(), array);
                    }
                    array.put(exportedView.hashCode(), listener);
                }
            }
        }
    }

    @Override
    public void setWindowController(IWindowController windowController) {
        this.windowController = windowController;
    }

    @Override
    public void onHostResume(Activity activity) {
        // Lifecycle calls go to every cached runtime, not only the current one.
        for (LAppRuntime lAppRuntime : runtimes.values()) {
            lAppRuntime.onHostResume(activity);
        }
    }

    @Override
    public void onHostPause(Activity activity) {
        for (LAppRuntime lAppRuntime : runtimes.values()) {
            lAppRuntime.onHostPause(activity);
        }
    }

    @Override
    public void onHostDestroy(Activity activity) {
        // Whether the current runtime belongs to this activity is captured before the runtimes are
        // told of the destroy.
        Activity currentActivity = currentRuntime != null ? currentRuntime.getActivity() : null;
        boolean currentDestroyed = currentActivity == null || currentActivity == activity;
        for (LAppRuntime lAppRuntime : runtimes.values()) {
            lAppRuntime.onHostDestroy(activity);
        }
        // Drops every listener of this activity. currentRuntime is cleared only when it belongs to
        // the destroyed activity or has no activity.
        pageListenersByActivity.remove(activity.hashCode()); // 删除全部监听器
        if (currentDestroyed) {
            currentRuntime = null;
        }
    }

    @Override
    public void onHostResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (LAppRuntime lAppRuntime : runtimes.values()) {
            lAppRuntime.onHostResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void sendEvent(String event, Object data) {
        for (LAppRuntime lAppRuntime : runtimes.values()) {
            lAppRuntime.fireBroadcast(event, data);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false when there is no current runtime, leaving back handling to the caller.
        return currentRuntime != null && currentRuntime.onBackPressed();
    }

    @Override
    public void showDevOptions() {
        // 显示dev测试菜单
        if (currentRuntime != null) {
            currentRuntime.showDevOptions();
        }
    }

    void applyWindowStyle(Uri uri) {
        if (windowController != null) {
            windowController.setWindowStyle(buildWindowStyle(uri));
        }
    }

    private WindowStyle buildWindowStyle(Uri uri) {
        WindowStyle style = new WindowStyle();
        // Each style field is read from a named parameter of the URI fragment, with null passed as
        // the default for every key.
        style.actionBarStyle = UriUtil.getFragmentParam(uri.getFragment(), "navigationBarStyle", null);

        // 设置背景色
        style.actionBarColor = UriUtil.getFragmentParam(uri.getFragment(), "navigationBarBackgroundColor", null);

        // 设置标题
        style.title = UriUtil.getFragmentParam(uri.getFragment(), "navigationBarTitleText", null);

        // 设置标题颜色
        style.titleColor = UriUtil.getFragmentParam(uri.getFragment(), "navigationBarTitleColor", null);

        // 设置阴影样式
        style.bottomDivider = UriUtil.getFragmentParam(uri.getFragment(), "navigationBarShadowStyle", null);

        return style;
    }

    @Override
    public void onPageStarted(IExportedView view, String url, Bitmap favicon) {
        EduLog.d(TAG, "onPageStarted url:" + url);
        // The lookup goes through the current runtime's activity and the view's hash code; with no
        // match the event is dropped.
        IPageStatusListener listener = findPageListener(view); // 查找对应的listener
        if (listener != null) {
            listener.onPageStarted(url, favicon);
        }
    }

    @Override
    public void onProgressChanged(IExportedView view, long progress, long total) {
        EduLog.d(TAG, "onProgressChanged offset:" + progress + " total:" + total);
        IPageStatusListener listener = findPageListener(view);
        if (listener != null) {
            listener.onProgressChanged(progress, total);
        }
    }

    @Override
    public void onPageFinished(IExportedView view, String url) {
        EduLog.d(TAG, "onPageFinished url:" + url);
        IPageStatusListener listener = findPageListener(view);
        if (listener != null) {
            listener.onPageFinished(url);
        }
    }

    @Override
    public void onReceivedError(IExportedView view, int code, String message, String detail) {
        EduLog.d(TAG, "onReceivedError errorCode:" + code + " description:" + message + " url:" + detail);
        IPageStatusListener listener = findPageListener(view);
        if (listener != null) {
            listener.onReceivedError(code, message, detail);
        }
    }

    @Override
    public void onReceivedTitle(IExportedView view, String title) {
        EduLog.d(TAG, "onReceivedTitle title:" + title);
        IPageStatusListener listener = findPageListener(view);
        if (listener != null) {
            listener.onReceivedTitle(title);
        }

        // The title reaches the window controller whether or not a page listener was found.
        if (windowController != null) {
            windowController.setTitleText(title);
        }
    }

    /**
     * Captures a deferred launch; PackageInfoLoadListener calls run directly, so the launch
     * happens inside its onFinish on the enclosing manager.
     */
    class StartApplicationTask implements Runnable {
        private final Activity activity;
        private final LAppView view;
        private final Uri uri;

        StartApplicationTask(Activity activity, LAppView view, Uri uri) {
            this.activity = activity;
            this.uri = uri;
            this.view = view;
        }

        @Override
        public void run() {
            startApplicationInternal(activity, view, uri); // 真正启动小程序
        }
    }

    /**
     * 找到符合的pageListener链路
     *
     * @param view 不同的View
     */
    private IPageStatusListener findPageListener(IExportedView view) {
        IPageStatusListener listener = null;
        // Returns null when there is no current runtime, when it has no activity, or when that
        // activity has no listener table.
        if (currentRuntime != null) {
            Activity activity = currentRuntime.getActivity();
            if (activity != null) {
                SparseArray<IPageStatusListener> array = pageListenersByActivity.get(activity.hashCode());
                if (array != null) {
                    listener = array.get(view.hashCode());
                }
            }
        }

        return listener;
    }
}

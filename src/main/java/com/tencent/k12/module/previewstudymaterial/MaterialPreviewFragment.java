/*
 * Displays one study material inside the preview pager, preferring a completed local download and
 * otherwise loading the preview URL in a web view. Loading waits until the view exists and the
 * fragment is visible to the user: onCreateView and setUserVisibleHint each check the other's
 * flag, so whichever happens second triggers loadContent. The local path looks up the download
 * task by download URL and file id and opens the file in a TBSFileView; any failure there falls
 * back to the web view. Both views take turns filling the same root layout, and contentLoaded is
 * cleared when a page showing a local file is hidden, so its display is rebuilt the next time it
 * becomes visible.
 */
package com.tencent.k12.module.previewstudymaterial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.utils.EduLog;
import com.tencent.edu.webview.plugin.WebViewPluginEngine;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.k12.module.webapi.CourseWebView;
import com.tencent.smtt.sdk.WebSettings;

import java.io.File;

public class MaterialPreviewFragment extends Fragment
{
    private static final String TAG = "MaterialPreview";
    /**
     * Argument keys for the bundle that newInstance fills and loadArguments reads.
     */
    private static final String KEY_PREVIEW_URL = "preview_url";
    private static final String KEY_DOWNLOAD_URL = "download_url";
    private static final String KEY_FILE_ID = "file_id";

    // 当前资料的url
    public String previewUrl; DownloadTaskInfo downloadTask;
    private String downloadUrl;
    private int fileId;
    // local used
    private File localFile;
    /**
     * Set by the last loadContent call, it decides whether hiding the page should stop the file
     * view.
     */
    private boolean showingLocal; // 用于判断是否是正在展示本地文件
    // views
    private RelativeLayout rootLayout;
    private CourseWebView webView; // 用于显示网页
    private TBSFileView fileView; // 用于显示本地文件

    /**
     * viewCreated and visibleToUser together decide when loading may start, and contentLoaded
     * prevents a second load while the page remains visible.
     */
    private boolean viewCreated;
    private boolean visibleToUser;
    private boolean contentLoaded;

    public static MaterialPreviewFragment newInstance(@NonNull String url, String downloadUrl, int fileId) {
        MaterialPreviewFragment fragment = new MaterialPreviewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PREVIEW_URL, url);
        args.putString(KEY_DOWNLOAD_URL, downloadUrl);
        args.putInt(KEY_FILE_ID, fileId);
        // Values are passed as arguments rather than constructor fields so they are still
        // available when the system re-creates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.fragment_material_preview, container, false);
        // The flag is set before loadArguments runs, because a fragment that is already visible
        // starts loading from there.
        viewCreated = true;
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.material_root_layout);
        loadArguments();
        return rootView;
    }

    private void loadArguments() {
        previewUrl = getArguments().getString(KEY_PREVIEW_URL);
        downloadUrl = getArguments().getString(KEY_DOWNLOAD_URL);
        fileId = getArguments().getInt(KEY_FILE_ID);

        // This covers a fragment marked visible before its view existed, which happens when
        // setUserVisibleHint runs first.
        if (visibleToUser) {
            loadContent();
        }
    }


    private void loadContent() {
        try {
            showingLocal = tryShowLocalFile();
            if (!showingLocal) {
                showWebView();
            }
            // Any exception skips this line, so contentLoaded stays false and the next visible
            // hint tries again.
            contentLoaded = true;
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }


    /**
     * 尝试向用户展示本地文件，若成功则返回true
     */
    private boolean tryShowLocalFile() {

        // Stays null when localFile is already cached and the path is read back from it below.
        String filePath = null;
        // 首先尝试获取本地文件
        if (localFile == null) {
            // 判断是否有下载完了的filePath
            downloadTask = DownloadWrapper.getInstance().getMaterialTaskByUrlAndFileId(downloadUrl, fileId);
            if (downloadTask != null) {
                int taskState = DownloadWrapper.getInstance().getTaskState(downloadTask);
                // 3: 下载完成
                if (taskState == 3) {
                    // A task marked finished whose file is gone is deleted, and the web preview is
                    // used instead.
                    if (!DownloadWrapper.getInstance().isTaskFileExist(downloadTask)) {
                        DownloadWrapper.getInstance().deleteTask(downloadTask);
                        EduLog.i(TAG, "not finish");
                        return false;
                    }
                    // 本地有文件的逻辑
                    filePath = downloadTask.getMaterialFileAbsolutePath();
                    // Cached so later loads skip the task lookup; downloadTask keeps the value
                    // from that first lookup.
                    localFile = new File(filePath);
                } else {
                    // 本地无下载结束记录的文件
                    return false;
                }
            } else {
                // 无下载任务
                return false;
            }
        } else {
            // When localFile is cached, the file may have been removed since; the exists check
            // below then sends the page to the web view.
            filePath = localFile.getAbsolutePath();
        }
        // 若文件存在
        if (localFile.exists()) {
            EduLog.i(TAG, "file exists:" + filePath);
            // 若直接展示有结果
            ensureFileView();
            fileView.setVisibility(View.VISIBLE);
            // A display that returns false leaves the file view in place, and the caller then
            // swaps in the web view.
            if (fileView.displayFile(localFile)) {
                EduLog.i(TAG, "show material form local:" + filePath);
                if (downloadTask != null) { // 上报资料已读
                    // The reference is recorded as read only when the local file actually
                    // displayed and a task is known.
                    CourseLessonMgr.saveWhenReferenceIsRead(
                            downloadTask.getMaterialTaskId(), downloadTask.getMaterialFileId());
                }
                return true;
            }
            // 返回false尝试使用web加载
        }
        return false;
    }

    // 防御式刷新，确保fileView在root layout中
    private void ensureFileView() {
        // The file view is built once and attached to the current layout. Clearing the layout
        // drops any web view added earlier.
        if (fileView == null || fileView.getParent() != rootLayout) {
            if (fileView == null) {
                fileView = new TBSFileView(getActivity());
            } else if (fileView.getParent() != null) {
                ((ViewGroup) fileView.getParent()).removeView(fileView);
            }
            // The layout is cleared before the file view is added, so only one content view fills
            // the page at a time.
            rootLayout.removeAllViews();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.addView(fileView, layoutParams);
        }
    }



    private void showWebView() {
        EduLog.i(TAG, "show with webview.url:" + previewUrl);
        // 无本地文件，尝试使用webview加载
        if (webView == null || webView.getParent() != rootLayout) {
            // Created once and reused; a web view sitting in another parent is detached first,
            // because a view can have only one parent.
            if (webView == null) {
                webView = new CourseWebView(getActivity());
                // The web view renders with a software layer instead of hardware acceleration.
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 关闭硬件加速
            } else if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            // 清理掉源view,放入新的
            rootLayout.removeAllViews();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.addView(webView, layoutParams);
        }
        webView.setVisibility(View.VISIBLE);
        if (webView.getX5WebViewExtension() != null) {
            webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // A new plugin engine is built and registered on every call, replacing the one set before.
        WebViewPluginEngine pluginEngine = new WebViewPluginEngine(
                webView, getActivity(), getActivity().getApplicationContext());
        pluginEngine.RegistPlugins(Utils.getWebCommonWebPluginList());
        webView.setPluginEngine(pluginEngine);

        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        // Wide viewport with overview mode fits the page to the screen width; pinch zoom stays
        // enabled while the on-screen zoom buttons are hidden.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        webView.setWebViewClient(new MaterialWebViewClient(this));
        // The page is loaded only after the client and settings are in place, so they apply to
        // this load.
        webView.loadUrl(previewUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (rootLayout != null) {
            // Children are detached before teardown so neither view remains attached to the
            // layout.
            rootLayout.removeAllViews();
        }
        if (fileView != null) {
            fileView.onStopDisplay();
        }
        if (webView != null) {
            webView.onPause();
            // The web view is paused, then destroyed, then dropped, so this fragment never uses it
            // again.
            webView.destroy();
            webView = null;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Can run before onCreateView; the value is stored so loadArguments can start loading
        // later.
        EduLog.i(TAG, "fragment:" + this + "," + isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // Loads at most once per visible period; a page already loaded is left alone.
        if (viewCreated && isVisibleToUser && !contentLoaded) {
            loadContent();
        }
        // Only the local file view is stopped when the page is hidden; a loaded web page stays
        // loaded and is not reloaded when it comes back into view.
        if (!isVisibleToUser && showingLocal && contentLoaded) {
            contentLoaded = false;
            if (fileView != null) {
                fileView.onStopDisplay();
            }
        }
    }
}

/*
 * Manages the app-update flow: checking for a new version, prompting the user, downloading the APK
 * and installing it. checkUpdate waits for login and channel readiness, then asks AppUpdateCSMgr
 * through cloudCheckListener. showUpdateUIIfNeed decides from updateResult whether to show the
 * dialog, and the dialog's buttons lead to downloadApk. downloadApk hands the transfer to a
 * long-task thread running downloadInSubThread, which posts progress and results back to the UI
 * thread. install checks the file's MD5 and, on Android O and later, the install permission before
 * doInstall launches the system installer. State lives in the single shared instance and its
 * package-private fields, which the helper listeners and runnables receive through "this".
 */
package com.tencent.k12.module.appupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.edu.webview.util.toastcompat.ToastUtil;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.permission.PermissionManager;
import com.tencent.k12.common.storage.FileProviderHelper;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.commonview.dialog.BaseDialog;
import com.tencent.k12.commonview.widget.TextProgressBar;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.csc.CSCMgr;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.kernel.login2.phone.PhoneLogin;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.HomePageActivity;
import com.tencent.k12.module.download.DownloadAndUploadMonitor;
import com.tencent.k12.module.homepage.TabHelper;
import com.tencent.k12.module.personalcenter.setting.SettingActivity;
import com.tencent.k12.module.popup.PopupUtil;
import com.tencent.k12.module.push.tinypush.TinyChannelMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AppUpdateMgr {
    /**
     * retryCheckUpdate stops only once retryTime is greater than this, so counts 0 through 6 each
     * schedule a retry: seven delayed attempts in all.
     */
    static private final int MAX_RETRY_TIME = 6;
    private final String logTag = "AppUpdate";
    /**
     * Created on the first getInstance call and returned unchanged after that.
     */
    static AppUpdateMgr instance;
    BaseDialog updateDialog;
    Dialog showingDialog; // this dialog used for the status if it isshowning
    /**
     * Read once in the constructor, so a config change takes effect only for a new instance; it
     * picks the cloud or the WNS check path.
     */
    private boolean downloadFromCloud;
    int responseCode;
    /**
     * Shared across all checkUpdate calls on this instance; only incremented here.
     */
    int retryTime;
    ICheckUpdateListener checkUpdateListener;
    /**
     * Stored on each checkUpdate call so a delayed retry can repeat it with the same flag.
     */
    boolean showDialog;
    /**
     * Only Res_Can_Update_later and Res_Force_Udpate lead to a dialog in showUpdateUIIfNeed; the
     * first value is both the starting state and the state restored after a failed MD5 check.
     */
    public enum UpdateResult {
        Res_Need_Requset_Info,
        Res_Been_Newest,
        Res_Force_Udpate,
        Res_Can_Update_later,
    }

    String downloadUrl;
    String updateMsg;

    UpdateResult updateResult = UpdateResult.Res_Need_Requset_Info;  // temp value

    File apkFile;
    String apkMd5;
    /**
     * Cleared at the start of each downloadApk and set by prepareForceExit; the download loop
     * polls it after every buffer write.
     */
    boolean cancelled = false;
    /**
     * Set when an optional update is suppressed by the three-day rule, so callers can tell the
     * prompt step is done.
     */
    boolean completed = false;
    /**
     * Holds the server's content length for the current download, or -1 when the length is
     * unknown.
     */
    int totalBytes = 0;

    /**
     * One listener is reused for every check, whether it goes through the cloud or WNS path.
     */
    private AppUpdateCSMgr.IAppCheckUpdateListener cloudCheckListener = new AppUpdateCheckListener(this);
    private AppUpdateMgr() {
        // The switch counts as on only when the queried value equals 1; any other value selects
        // the WNS path.
        downloadFromCloud = (CSCMgr.getInstance().queryInt("appupdateswitch", "download_from_cloud") == 1);
    }

    public static AppUpdateMgr getInstance() {
        if (instance == null) {
            instance = new AppUpdateMgr();
        }
        return instance;
    }

    /**
     * Each call overwrites showDialog and the listener, so a later call replaces the one a pending
     * retry will use. Each guard that fails schedules a retry 2 seconds later instead of querying
     * now.
     */
    public void checkUpdate(boolean showDialog, ICheckUpdateListener listener) {
        this.showDialog = showDialog;
        checkUpdateListener = listener;
        // The mobile-login wait applies only to checks that may show a dialog; silent checks skip
        // straight to the account check.
        if (showDialog) {
            // 移动网络登录非强制 需要等待移动网络登录成功之后才能请求
            if (KernelUtil.isMobileLogin()) {
                if (!PhoneLogin.isAuthSuccess()) {
                    LogUtils.i(logTag, "during mobile wns login");
                    retryCheckUpdate(showDialog, listener);
                    return;
                }
            }
        }

        // 校验有效的登陆状态,登录状态 并且龙果id为空时 重试下
        if (K12LoginMgr.getInstance().isLogin()) {
            // A logged-in state with an empty account id is treated as not ready yet, and is
            // retried rather than queried.
            if (TextUtils.isEmpty(AccountMgr.getInstance().getCurrentAccountData().getAccountId())) {
                LogUtils.i(logTag, "login status but account id not ready");
                retryCheckUpdate(showDialog, listener);
                return ;
            }
        }

        // 因为下载请求接口走的小通道 所以校验小通道
        if (!TinyChannelMgr.getInstance().isConnected()) {
            // The update query goes over the tiny channel, so without a connection the request
            // would not be sent; retry instead.
            LogUtils.i(logTag, "tiny channel is not ready");
            retryCheckUpdate(showDialog, listener);
            return;
        }

        LogUtils.i(logTag, "checkUpdate, showDialog=" + showDialog);
        // 查询是否有更新版本
        AppUpdateCSMgr csMgr = new AppUpdateCSMgr();
        LogUtils.d(logTag, "mIsUpdateFromCloud =" + downloadFromCloud);
        // Exactly one of the two queries is issued, and both report to cloudCheckListener.
        if (downloadFromCloud) {
            csMgr.checkUpdateFromCloud(cloudCheckListener);
        } else {
            csMgr.checkUpdateFromWns(cloudCheckListener);
        }
    }

    // update and finish
    public void showUpdateUIIfNeed(boolean showDlg) {
        // The dialog is shown only over HomePageActivity or SettingActivity; anywhere else the
        // popup step for id 2 is marked finished so later popups are not held up.
        if (!AppRunTime.getInstance().isHasCurrentActivity() ||
                !((AppRunTime.getInstance().getCurrentActivity() instanceof HomePageActivity) ||
                        AppRunTime.getInstance().getCurrentActivity() instanceof SettingActivity)) {

            PopupUtil.setDlgFinished(2, true);
            return;
        }
        if (updateResult == UpdateResult.Res_Can_Update_later) {

            // An optional update is shown if the caller forces it or if the last prompt is older
            // than three days; the prompt time is saved only when the dialog is actually shown.
            if (showDlg || !isUpdatePromptedRecently()) {
                showUpdateDialog();
                saveLastPromptTime();
            }
            else {
                LogUtils.i(logTag, "建议更新 但是不具备弹框条件");
                // The red point compares the saved version code with the running one. If they
                // differ, the point is shown and the current code is saved, so it appears once per
                // installed version rather than on every check.
                completed = true;

                // 版本更新红点是先检查有版本更新,然后才检查自动弹框策略,有可能第一步检查的时候没有更新,第二步还没检查策略,用户就更新完了
                // 所以也应该在这里判断一下,防止版本更新的时候,还显示更新的红点

                // 此处应该重新判断是否有版本更新,防止用户已更新还有版本更新红点的bug,但是再次检查又浪费后台资源,所以采用保存最后更新的versioncode来一致
                if (getLastUpdateVersion() != VersionUtils.getVersionCode()) {
                    LogUtils.i(logTag, "last version code is %d, cur version code is %d",getLastUpdateVersion(), VersionUtils.getVersionCode());
                    //show update red point
                    TabHelper.showPersonalRedPoint(true);
                    //save cur version code
                    saveLastUpdateVersion();
                }
                // The early return skips the branches below but still releases popup slot 2, as
                // every path that shows no dialog does.
                PopupUtil.setDlgFinished(2, true);
                return;
            }
        } else if (updateResult == UpdateResult.Res_Force_Udpate) {
            // A forced update ignores the three-day limit and the showDlg flag.
            showUpdateDialog();
        } else {
            PopupUtil.setDlgFinished(2, true);
        }
    }

    public UpdateResult getUpdateResult() {
        return updateResult;
    }

    public boolean isCompleted() {
        return completed;
    }

    /**
     * Any exception from isShowing is swallowed and reported as not showing.
     */
    public boolean dialogIsShowing() {
        try {
            if (showingDialog != null && showingDialog.isShowing()) {
                return true;
            }
            return false;
        } catch (Exception e) {
        }
        return false;
    }

    public void closeCurrentDialog() {
        if (showingDialog != null) {
            try {
                showingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The retry goes through CheckUpdateRunnable on the UI thread; once the limit is passed the
     * request is dropped without calling the listener.
     */
    private void retryCheckUpdate(boolean showDialog, ICheckUpdateListener listener) {
        if (retryTime > MAX_RETRY_TIME) {
            LogUtils.i(logTag, "max retry time, return");
            return;
        }
        // The counter is incremented after posting, so with retryTime 6 a seventh retry is still
        // posted and the counter becomes 7, which blocks the next one.
        ThreadMgr.postToUIThread(new CheckUpdateRunnable(this, showDialog, listener), 2000);
        ++retryTime;
        LogUtils.i(logTag, "delay checkUpdate mCurrRetryTime : " + retryTime);
    }

    /**
     * 判断一下上一次通知更新的时间，是否在3天内
     * @return 如果在3天内，返回true
     */
    private boolean isUpdatePromptedRecently() {
        // Three days is 72*60*60*1000 = 259,200,000 ms, which still fits in an int before being
        // compared with the long difference.
        long lastPromptUpdate = UserDB.readLongValue("lastPromptUpdate");
        // No more than prompting for one time in 3 days
        // 超过3天再弹
        return (KernelUtil.currentTimeMillis() - lastPromptUpdate) < 72*60*60*1000;
    }

    private void saveLastPromptTime() {
        UserDB.writeValueAsync("lastPromptUpdate", KernelUtil.currentTimeMillis(), null);
    }

    private int getLastUpdateVersion() {
        return UserDB.readIntValue("lastUpdateVersion");
    }

    private void saveLastUpdateVersion() {
        UserDB.writeValueAsync("lastUpdateVersion", VersionUtils.getVersionCode(), null);
    }

    final void showUpdateDialog() {
        // The dialog is bound to whichever activity is current at this moment; showUpdateUIIfNeed
        // has already checked that it is the home or settings page.
        updateDialog = new BaseDialog(AppRunTime.getInstance().getCurrentActivity(), R.style.CustomDialogQui);
        updateDialog.setContentView(R.layout.dlg_app_update);
        TextProgressBar progress = (TextProgressBar) updateDialog.findViewById(R.id.progress);


        final TextView update = (TextView) updateDialog.findViewById(R.id.btn_upadte);
        final LinearLayout progressContainer = (LinearLayout) updateDialog.findViewById(R.id.progress_container);
        TextView tvMsg = (TextView) updateDialog.findViewById(R.id.tv_update_msg);

        ImageView closeDialogBtn = (ImageView) updateDialog.findViewById(R.id.bottom_close);
        closeDialogBtn.setOnClickListener(new CancelClickListener(this));

        // For a forced update, a touch outside must not dismiss the dialog, because any dismissal
        // of a forced update ends in forceCloseApp.
        if (updateResult == UpdateResult.Res_Force_Udpate) {
            updateDialog.setCanceledOnTouchOutside(false);
        }
        // With no message from the server, the layout's default text remains.
        if (!TextUtils.isEmpty(updateMsg)) {
            tvMsg.setText(updateMsg);
        }

        // The download callback is bound to this dialog's progress bar, and the same callback is
        // passed to the update button's handler.
        final DownloadListener listener = new AppUpdateDownloadCallback(this, progress);
        updateDialog.setOnDismissListener(new AppUpdateDismissListener(this));
        updateDialog.show();
        // showingDialog is assigned only after show(), so dialogIsShowing and closeCurrentDialog
        // see this dialog from then on.
        showingDialog = updateDialog;

        update.setOnClickListener(new UpdateLaterClickListener(this, update, progressContainer, listener));
    }

    private void prepareForceExit() {
        // Setting the flag makes a running downloadInSubThread loop stop after its current buffer.
        cancelled = true;
        // may gc not be collect
        System.gc();
    }

    /**
     * Synchronized so two callers cannot reset apkFile and delete the target file at the same
     * time; the transfer itself runs later on the long-task thread.
     */
    final synchronized void downloadApk(DownloadListener listener) {
        cancelled = false;
        if (TextUtils.isEmpty(downloadUrl)) {
            // An empty URL is reported as a failure through the listener on the UI thread, so
            // callers get the same callback path as a network failure.
            ThreadMgr.postToUIThread(new DownloadFailedRunnable(this, listener));
            return;
        }

        String destPath = FileUtils.getAppCanUseTempPath() + "/k12.apk";
        apkFile = null;
        // Every download writes to the same fixed temp file, and any earlier copy is deleted
        // first.
        apkFile = new File(destPath);
        // delete the old file already exists
        apkFile.delete();

        LogUtils.i(logTag, "download, file path: " + apkFile.getAbsolutePath());

        ThreadMgr.getInstance().getLongTaskThreadHandler().post(new StartDownloadRunnable(this, listener));
        // The notification is shown only for optional updates.
        if (updateResult == UpdateResult.Res_Can_Update_later) {
            AppUpdateNotificationMaker.getInstance().showNotify(1, updateMsg);
        }
    }


    /**
     * Runs on the long-task thread. Whatever happens, the finally block posts
     * DownloadFinishRunnable unless closing a stream throws, in which case it posts
     * DownloadFailedRunnable instead.
     */
    final void downloadInSubThread(String url, File destFile, DownloadListener listener) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        int bytesRead = 0, totalSize = -1;
        long lastUpdateTime = 0;

        try {
            LogUtils.i(logTag, "downloadInSubThread, download url: " + url);
            DownloadAndUploadMonitor.getInstance().startMonitoring(downloadUrl, "apk_download", "apk", "download", 0);

            connection = (HttpURLConnection)new URL(url).openConnection();
            // getResponseCode opens the connection, so the read timeout set next applies only to
            // the reads that follow.
            responseCode = connection.getResponseCode();
            connection.setReadTimeout(20 * 1000);
            input = connection.getInputStream();

            // This early return still runs the finally block. With bytesRead 0 and totalSize -1 it
            // posts a finish with success false.
            if (destFile.exists()) {
                LogUtils.i(logTag, "destFile.exists()");
                input.close();
                connection.disconnect();
                return;
            }
            destFile.createNewFile();
            output = new FileOutputStream(destFile);
            // getContentLength returns -1 when the server sends no length. Then bytesRead can
            // never equal totalSize, so the result is reported as a failure.
            totalSize = connection.getContentLength();
            totalBytes = totalSize;
            ThreadMgr.postToUIThread(new DownloadProgressRunnable(this, listener, totalSize));

            byte[] buffer = new byte[4096];
            int read = 0;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                bytesRead += read;
                long curTime = SystemClock.uptimeMillis();
                // Progress is posted at most about once per second. Because lastUpdateTime starts
                // at 0, the first chunk is usually reported at once.
                if (curTime - lastUpdateTime > 1 * 1000) {
                    ThreadMgr.postToUIThread(new ProgressRunnable(this, listener, bytesRead, totalSize));
                    lastUpdateTime = curTime;
                }
                // Cancellation leaves bytesRead below totalSize, so the result posted in finally
                // is a failure; for example, stopping at 1,000,000 of 5,000,000 bytes gives
                // success false.
                if (isCancelled()) {
                    connection.disconnect();
                    input.close();
                    LogUtils.i(logTag, "l.isCancel() break");
                    break;
                }
            }
            output.flush();
        } catch (MalformedURLException e) {
            LogUtils.i(logTag, "MalformedURLException");
        } catch (IOException e) {
            LogUtils.i(logTag, "IOException:" + e.getMessage());
        }catch (Exception e) {
            LogUtils.i(logTag, "Exception:" + e.getMessage());
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
                if (output != null) {
                    output.close();
                    output = null;
                }
                LogUtils.i(logTag, "bytesRead:%d, total:%d", bytesRead, totalSize);
                // Success means exactly totalSize bytes were read. An exception in the loop leaves
                // a short count and is reported the same way as a cancel.
                ThreadMgr.postToUIThread(new DownloadFinishRunnable(this, bytesRead == totalSize ? true : false, destFile, listener));
            } catch (Exception e) {
                // This runs only if closing a stream or the connection throws, and then replaces
                // the finish callback with a failure.
                Runnable run = new DownloadFailedRunnable(this, listener);
                ThreadMgr.getInstance().getUIThreadHandler().post(run);
                LogUtils.e(logTag, "output.close, exception :" + e.getMessage());
            }

        }
    }

    private boolean isCancelled() {
        return cancelled;
    }

    private PermissionManager permissionManager;
    public void install() {
        LogUtils.i(logTag, "install downloaded apk file");
        // apkFile is set by downloadApk; without an expected MD5 the file cannot be verified, so
        // nothing is installed and no message is shown.
        if (apkFile == null || TextUtils.isEmpty(apkMd5)) {
            LogUtils.e(logTag, "install fail, file not exist or md5 is empty");
            return;
        }
        if (!apkFile.exists()) {
            MiscUtils.showToast("安装包文件不存在，请重新下载更新安装");
            LogUtils.e(logTag, "install fail, file not exist");
            return;
        }
        // A mismatch resets updateResult so a later dismissal is not handled as a forced update,
        // reports the error, and tells the user.
        if (!FileMd5Checker.checkMD5(apkMd5, apkFile)) {
            LogUtils.e(logTag, "downloaded apk file has been changed!");
            resetUpdateResult();
            Report.reportCustomData("apk_md5_error", false, -1, null, true);
            showInstallFailed();
            return;
        }

        // On Android O and later the install-packages permission is checked first;
        // PermissionGrantListener is the path back to installing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LogUtils.i(logTag, "install request permission");
            // The manager and its observer are created once and reused, so repeated install calls
            // do not register more observers.
            if (permissionManager == null) {
                permissionManager = new PermissionManager();
                permissionManager.registerGrantObserver(new PermissionGrantListener(this));
            }
            Activity activity = AppRunTime.getInstance().getCurrentActivity();
            if (activity != null) {
                // The force flag is passed so the permission request can treat a forced update
                // differently; with no current activity nothing happens.
                permissionManager.checkPackageInstallPermission(activity, updateResult == UpdateResult.Res_Force_Udpate);
            }
        } else {
            doInstall();
        }
    }

    final void doInstall() {
        LogUtils.k(logTag, "doInstall");

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri apkUri;
        // From Android N, a FileProvider content URI with a read grant is used; older versions use
        // a plain file URI.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProviderHelper.getUriForFile("upgrade_install",apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(apkFile);
        }
        if (apkUri != null) {
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            Activity activity = AppRunTime.getInstance().getCurrentActivity();
            if (activity != null) {
                activity.startActivity(intent);
            }

            // FinishAllRunnable is posted 1 second after the installer is launched, even when no
            // activity was available to launch it.
            ThreadMgr.postToUIThread(new FinishAllRunnable(this),1000);
        } else {
            MiscUtils.showToast("doInstall apkUri is null");
            LogUtils.i(logTag, "doInstall apkUri is null");
            return;
        }
    }

    // 安装失败
    private void showInstallFailed() {
        if (AppRunTime.getInstance().getCurrentActivity() != null) {
            MiscUtils.showShortToast("安装失败，请重试或者前往官网下载");
        }
        if(showingDialog != null && showingDialog.isShowing()) {
            // The failure text replaces the dialog's wording, and the dismiss listener set in
            // showUpdateDialog is replaced with InstallFailDismissListener.
            TextView textView = (TextView) showingDialog.findViewById(R.id.update_wording);
            textView.setText("安装失败，请重试或者前往官网下载");
            showingDialog.setOnDismissListener(new InstallFailDismissListener(this));
        }
    }

    private void resetUpdateResult() {
        // After this, onDialogDismissed takes its non-forced branch.
        updateResult = UpdateResult.Res_Need_Requset_Info;
    }

    public void onDialogDismissed() {
        // Only exit this app when a force update is required.
        if (updateResult == UpdateResult.Res_Force_Udpate) {
            // Any dismissal of a forced-update dialog exits the app; other dismissals release
            // popup slot 2.
            forceCloseApp();
        } else {
            PopupUtil.setDlgFinished(2, true); // notify we have finished update-dlg showing process
        }
    }

    private void forceCloseApp() {
        LogUtils.e(logTag, "force closeApp");

        // The download is cancelled before the exit is scheduled, so a running transfer stops on
        // its next buffer.
        this.prepareForceExit();
        if (AppRunTime.getInstance().getCurrentActivity() != null) {
            ToastUtil.showShortToast(AppRunTime.getInstance().getCurrentActivity(), "强制升级失败，即将退出APP");
        }
        // The 2-second delay gives the toast time to show before ExitAppRunnable runs.
        ThreadMgr.postToUIThread(new ExitAppRunnable(this), 2000);
    }

    /**
     * Callbacks for a download. In the code shown here they are always posted to the UI thread
     * through the runnables above, never called from the download thread.
     */
    interface DownloadListener {
        void onDownloadFinish();

        void onProgress(int read, int totalSize);

        void onDownloadFailed(int failedReason);
    }


    /**
     * Receives the result of a version check along with the download URL and message the server
     * sent for it.
     */
    public interface ICheckUpdateListener {
        void onCheckUpdate(UpdateResult result, String downloadUrl, String updateMsg);
    }

}

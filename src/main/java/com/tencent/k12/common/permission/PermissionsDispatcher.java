/*
 * Central runtime-permission coordinator, used as a singleton. A request records its code and
 * force flag in requestInfoList and keeps the requesting activity's toString. It then starts the
 * system prompt and, 100 ms later, a tips dialog. Results come back through
 * handlePermissionsResult (runtime prompts) and handleSettingsActivityResult (install-source
 * settings), which match them against that state, broadcast EVENT_GRANT_PERMISSION on success and
 * delete the pending code. Refused codes go into rejectedRequestCodes and block later forced-style
 * requests, and a storage refusal starts a two-day block kept in shared preferences.
 */
package com.tencent.k12.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import androidx.core.app.ActivityCompat;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.storage.CommonSharedPreferences;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.kernel.AppRunTime;

import java.util.HashSet;
import java.util.Set;

/**
 * 动态权限申请管理类
 */
public class PermissionsDispatcher {
    private static final String LOG_TAG = "test_permission";
    private static final String INSTALL_ERROR_TAG = "install_error";

    /**
     * Tip-dialog categories, picked from the first requested permission in showRationaleTips; the
     * value 0 of TYPE_STORAGE is also compared with request codes in handlePermissionsResult and
     * isInterceptByStoragePermisson.
     */
    public static final int TYPE_STORAGE = 0;
    public static final int TYPE_EXTERNAL_STORAGE = 1;
    public static final int TYPE_PHONE = 2;
    public static final int TYPE_CAMERA = 3;
    public static final int TYPE_MICROPHONE = 4;
    public static final int TYPE_FINE_LOCATION = 5;
    public static final int TYPE_COARSE_LOCATION = 6;
    public static final int TYPE_UNKNOWN = 7;
    /**
     * Request code for the unknown-sources settings screen; it keys requestInfoList like the
     * runtime codes and is the only code handleSettingsActivityResult acts on.
     */
    public static final int REQUEST_CODE_PACKAGE_INSTALL = 0x00007531;

    /**
     * Two days in milliseconds: 2*24*60*60*1000 = 172,800,000.
     */
    private static final long STORAGE_REJECT_INTERVAL_MS = 2 * 24 * 60 * 60 * 1000L;

    /**
     * Event key and Bundle keys shared with PermissionEventObserver, which reads the same three
     * keys back.
     */
    public static final String EVENT_GRANT_PERMISSION = "ev_grant_permission";
    public static final String KEY_PERMISSION_REQUEST = "permission_request";
    public static final String KEY_PERMISSION_LIST = "permission_list";
    public static final String KEY_GRANT_RESULT = "grant_result";

    /**
     * 申请文件读写权限，外部存储包含外部存储读权限和写权限
     */
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PHONE_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    public static final String[] MICROPHONE_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    public static final String[] STORAGE_AND_PHONE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            "android.permission.CHANGE_NETWORK_STATE"};
    public static final String[] CAMERA_AND_MICROPHONE_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};
    /**
     * 启动时申请的权限：存储读写和电话状态
     */
    public static final String[] LAUNCH_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Codes the user refused, plus storage requests stopped by the two-day rule. The four-argument
     * requestPermissions returns at once for any code held here, the three-argument overload
     * ignores it, and no method of this class removes entries.
     */
    private final Set<Integer> rejectedRequestCodes = new HashSet<>();

    /**
     * Pending requests, mapping request code to isForce; it is created lazily, and an entry is
     * deleted once its result is handled.
     */
    private SparseBooleanArray requestInfoList;
    /**
     * Only the latest requesting activity is kept, so a newer request from another activity makes
     * results for the older one count as invalid.
     */
    private String requestActivityKey;

    /**
     * Holder idiom: class initialization builds the instance once, on the first getInstance call.
     */
    private static class InstanceHolder {
        private final static PermissionsDispatcher INSTANCE = new PermissionsDispatcher();
    }

    public static PermissionsDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 判断权限是否已经授权
     */
    public static boolean checkSelfPermission(Context context, String[] permissions) {
        // It returns true only when every listed permission is granted. A null context or null
        // array gives false, while an empty array gives true because the loop never runs.
        if (context == null || permissions == null) {
            return false;
        }

        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * 判断是否有权限不需要再给出申请说明（例如已被设置为不再提示）
     */
    public static boolean noAskAnyMore(Activity activity, String[] permissions) {
        if (activity == null || permissions == null) {
            return false;
        }

        // It returns true on the first permission without a rationale. Android reports that after
        // "don't ask again", but also for permissions never asked or already granted. An empty
        // array gives false.
        for (String permission : permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否有安装APP权限
     */
    public static boolean checkPackageInstallPermission(Context context) {
        // Before Android O, installing packages was not a separate grant, so it is reported as
        // held; from O on, canRequestPackageInstalls decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        if (context == null) {
            return false;
        }

        return context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * Builds an all-granted array of the same length, e.g. one permission gives
     * {PERMISSION_GRANTED}. The install-permission event uses it because the settings screen
     * returns no grant array, and a null input throws.
     */
    public static int[] buildGrantResult(String[] permissions) {
        int[] grantResult = new int[permissions.length];
        for (int i = 0; i < grantResult.length; ++i) {
            grantResult[i] = PackageManager.PERMISSION_GRANTED;
        }
        return grantResult;
    }

    /**
     * 调用方主动发起权限申请，某个操作需要相关权限时
     *
     * @param activity    申请权限的Activity
     * @param permissions 申请的权限列表
     * @param requestCode 申请权限结果对应的请求码
     * @param isForce     申请权限是否是强制的，非强制的时，用户拒绝权限也可以进入app继续使用，强制的时，用户拒绝权限就不能进入app
     */
    public void requestPermissions(final Activity activity, final String[] permissions, final int requestCode, final boolean isForce) {
        // 如果用户已拒绝过该请求，或存储权限近期被拒绝，不再弹出系统权限提示弹框
        if (rejectedRequestCodes.contains(requestCode) || isInterceptByStoragePermisson(requestCode)) {
            return;
        }
        // The activity is checked only after the rejection checks, so a blocked code returns early
        // even when activity is null.
        if (activity == null) {
            return;
        }
        // The force flag is stored before the system call so the result handler can find it;
        // reusing a code overwrites the earlier flag.
        if (requestInfoList == null) {
            requestInfoList = new SparseBooleanArray();
        }
        requestInfoList.put(requestCode, isForce);

        requestActivityKey = activity.toString();
        // 调用系统的权限弹出框申请权限
        ActivityCompat.requestPermissions(activity, permissions, requestCode);

        showRationaleTips(activity, permissions);
    }

    /**
     * 系统Permission弹框出来后，展示详细的内容提示
     */
    private void showRationaleTips(final Activity activity, final String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return;
        }
        String content;
        int type;
        // Only permissions[0] picks the wording. For example, STORAGE_AND_PHONE_PERMISSIONS starts
        // with READ_EXTERNAL_STORAGE, so it gets the storage text although it also asks for phone
        // state.
        switch (permissions[0]) {
            case Manifest.permission.READ_PHONE_STATE:
                type = TYPE_PHONE;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                type = TYPE_EXTERNAL_STORAGE;
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                type = TYPE_STORAGE;
                break;
            case Manifest.permission.CAMERA:
                type = TYPE_CAMERA;
                break;
            case Manifest.permission.RECORD_AUDIO:
                type = TYPE_MICROPHONE;
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                type = TYPE_FINE_LOCATION;
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                type = TYPE_COARSE_LOCATION;
                break;
            default:
                type = TYPE_UNKNOWN;
                break;
        }
        String title;
        // Both storage types share one text, as do both location types; TYPE_UNKNOWN falls back to
        // the device (phone) wording.
        switch (type) {
            case TYPE_EXTERNAL_STORAGE:
            case TYPE_STORAGE:
                title = activity.getString(R.string.storage_permission_title);
                content = activity.getString(R.string.storage_permission_content);
                break;
            case TYPE_PHONE:
                title = activity.getString(R.string.device_permission_title);
                content = activity.getString(R.string.device_permission_content);
                break;
            case TYPE_CAMERA:
                title = activity.getString(R.string.camera_permission_title);
                content = activity.getString(R.string.camera_permission_content);
                break;
            case TYPE_MICROPHONE:
                title = activity.getString(R.string.mic_permission_title);
                content = activity.getString(R.string.mic_permission_content);
                break;
            case TYPE_COARSE_LOCATION:
            case TYPE_FINE_LOCATION:
                title = activity.getString(R.string.location_permission_title);
                content = activity.getString(R.string.location_permission_content);
                break;
            default:
                title = activity.getString(R.string.device_permission_title);
                content = activity.getString(R.string.device_permission_content);
                break;
        }
        // 延迟一点时间展示自定义的Tips弹框，主要是让Android系统Permission弹框先出来，之后再在其上面展示详细的Tips弹框内容
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new ShowTipsRunnable(this, title, content), 100);
    }

    /**
     * 以非强制的方式申请权限
     */
    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Unlike the four-argument version, this overload skips rejectedRequestCodes and the
        // storage two-day check, so it prompts again even for a code refused earlier.
        if (activity == null) {
            return;
        }
        if (requestInfoList == null) {
            requestInfoList = new SparseBooleanArray();
        }
        requestInfoList.put(requestCode, false);
        requestActivityKey = activity.toString();
        ActivityCompat.requestPermissions(activity, permissions, requestCode);

        showRationaleTips(activity, permissions);
    }

    public void requestPackageInstallPermission(Activity activity, boolean force) {
        // The list is created here because requestPackageInstallSettings writes to it without a
        // null check.
        if (requestInfoList == null) {
            requestInfoList = new SparseBooleanArray();
        }
       
        // 调用系统的设置进行配置
        requestPackageInstallSettings(activity, force);
    }

    /**
     * Returns true only when the result matched a pending request from the same activity and was
     * processed; false means it was ignored.
     */
    public boolean handlePermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestInfoList == null || requestInfoList.size() == 0) {
            LogUtils.i(LOG_TAG, "local mRequestInfoList is empty");
            return false;
        }

        if (TextUtils.isEmpty(requestActivityKey) || !requestActivityKey.equals(activity.toString())) {
            // 回调的页面不是发起权限申请的页面
            LogUtils.i(LOG_TAG, "activity is invalid");
            // Results from another activity discard the pending entry, so a later matching
            // callback for this code is also ignored.
            requestInfoList.delete(requestCode);
            return false;
        }

        // Empty arrays, which Android delivers when a request is cancelled, return false but keep
        // the pending entry.
        if (grantResults.length < 1 || permissions.length < 1) {
            LogUtils.i(LOG_TAG, "permissions is invalid");
            return false;
        }

        int i = requestInfoList.indexOfKey(requestCode);
        if (i < 0) {
            LogUtils.i(LOG_TAG, "cannot find local requestCode");
            return false;
        }

        boolean isForce = requestInfoList.valueAt(i);

        // Granted only if every entry is PERMISSION_GRANTED; for example, {GRANTED, DENIED} for
        // storage read and write counts as refused.
        if (verifyPermissions(grantResults)) {
            LogUtils.d(LOG_TAG, "code " + requestCode + " permission is granted");
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_PERMISSION_REQUEST, requestCode);
            bundle.putStringArray(KEY_PERMISSION_LIST, permissions);
            bundle.putIntArray(KEY_GRANT_RESULT, grantResults);
            EventMgr.getInstance().notify(EVENT_GRANT_PERMISSION, bundle);
        } else {
            LogUtils.d(LOG_TAG, "code " + requestCode + " permission is refuse, isForce :" + isForce);

            // 被拒绝了授予权限，就放在这个requestCode集合里面，由这个集合来控制当前权限的申请的监听，看调用方是否继续需要权限申请
            rejectedRequestCodes.add(requestCode);
            // 如果是拒绝了存储权限，需要记录时间
            if (requestCode == TYPE_STORAGE) {
                CommonSharedPreferences.getInstance().setLongValue("storage_permission_last_reject_time", System.currentTimeMillis());
            }
        }

        // Both outcomes clear the entry, so a second callback for the same code then returns false
        // at the lookup.
        requestInfoList.delete(requestCode);
        return true;
    }

    /**
     * 判断授予权限的结果
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty array counts as not granted.
        if (grantResults.length < 1) {
            return false;
        }

        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * 展示权限被拒绝后引导去设置的弹框
     *
     * @param finishOnClose 关闭弹框时是否结束当前Activity
     */
    public void showCustomPermissionDialog(final Activity activity, final int requestCode, final String[] permissions,
                                           final int[] grantResults, final boolean finishOnClose) {
        // A finishing activity gets no dialog, so finishOnClose then has no effect.
        if (activity.isFinishing()) {
            return;
        }
        // The first button and the back key just close the dialog (finishing the activity if
        // asked); the second button opens settings via openSettingForRequest. All three share the
        // same finishOnClose.
        DialogUtil.createDialog(activity,activity.getString(R.string.dialog_permission_title),
                buildRejectMessage(activity, permissions, grantResults),
                activity.getString(R.string.dialog_permission_cancel),
                activity.getString(R.string.dialog_permission_confirm),
                new DialogConfirmListener(this, finishOnClose, activity), new DialogModifyListener(this, activity, requestCode, finishOnClose))
                .setMsgMaxLines(10)
                .setOnBackPressListener(new DialogBackPressListener(this, finishOnClose, activity))
                .show();
    }

    /*
     * 拼接被拒绝权限的权限组名称，生成弹框的提示文字
     */
    private String buildRejectMessage(Context context, String[] permissions, int[] grantResults) {
        StringBuilder tips = new StringBuilder();
        // Walks permissions and grantResults in parallel, so grantResults must be at least as long
        // as permissions.
        for (int i = 0; i < permissions.length; ++i) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // A permission outside Group yields an empty name; contains("") is always true, so
                // such a name is never appended.
                String groupName = getPermissionGroupName(permissions[i]);
                /**
                 * 因为多个权限可能在同一个权限组上，所以要判断一下是否已经拼接了
                 */
                if (!tips.toString().contains(groupName)) {
                    tips.append(groupName).append("、");
                }
            }
        }

        // For example, denied READ and WRITE_EXTERNAL_STORAGE both map to Storage, which is
        // appended once as "Storage、"; this step then drops the trailing separator.
        if (tips.length() != 0) {
            // delete last "、"
            tips.deleteCharAt(tips.length() - 1);
        }

        // The format string takes two arguments: the phone-state tip and the joined group names.
        return context.getString(R.string.dialog_permission_content, getPhonePermissionTip(permissions), tips.toString());
    }

    /**
     * 根据权限名称使用对应的权限组名
     */
    private String getPermissionGroupName(String permisson) {
        // Returns the name of the first Group listing the permission, or an empty string; the
        // location permissions belong to no Group.
        for (Group group : Group.values()) {
            for (String string : group.permissions) {
                if (string.equals(permisson)) {
                    return group.name;
                }
            }
        }
        return "";
    }

    /**
     * Names are read from the application's resources when the enum is first used, so AppRunTime
     * must already hold the application by then.
     */
    private enum Group {
        Storage(STORAGE_PERMISSIONS, AppRunTime.getInstance().getApplication().getString(R.string.dialog_permission_storage)),
        Phone(PHONE_PERMISSIONS, AppRunTime.getInstance().getApplication().getString(R.string.dialog_permission_phone)),
        Camera(PermissionsDispatcher.CAMERA_PERMISSIONS, AppRunTime.getInstance().getApplication().getString(R.string.dialog_permission_camera)),
        Micro(MICROPHONE_PERMISSIONS, AppRunTime.getInstance().getApplication().getString(R.string.dialog_permission_micro));
        String[] permissions;
        String name;

        Group(String[] permissions, String name) {
            this.permissions = permissions;
            this.name = name;
        }
    }

    /**
     * Gives the tip whenever READ_PHONE_STATE is among the requested permissions, whether or not
     * it was denied; otherwise it gives an empty string.
     */
    private String getPhonePermissionTip(String[] permissions) {
        String tip = "";
        for (String permission : permissions) {
            switch (permission) {
                case Manifest.permission.READ_PHONE_STATE:
                    tip = AppRunTime.getInstance().getApplication().getString(R.string.dialog_permission_tips_king_card);
                    break;
                default:
                    break;
            }
        }
        return tip;
    }

    public void handleSettingsActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PACKAGE_INSTALL) {
            LogUtils.i(LOG_TAG, "handle package install setting callback");
            // Here the activity is checked before the empty-list check, and requestInfoList may
            // still be null, hence the guard.
            if (TextUtils.isEmpty(requestActivityKey) || !requestActivityKey.equals(activity.toString())) {
                LogUtils.i(LOG_TAG, "activity is invalid");
                if (requestInfoList != null) {
                    requestInfoList.delete(requestCode);
                }
                return;
            }

            if (requestInfoList == null || requestInfoList.size() == 0) {
                LogUtils.i(LOG_TAG, "local mRequestInfoList is empty");
                return;
            }

            int i = requestInfoList.indexOfKey(requestCode);
            if (i < 0) {
                LogUtils.i(LOG_TAG, "cannot find local requestCode");
                return;
            }

            boolean isForce = requestInfoList.valueAt(i);

            // RESULT_OK or a current canRequestPackageInstalls grant counts as granted.
            if (resultCode == Activity.RESULT_OK || checkPackageInstallPermission(activity)) {
                String[] permissions = new String[]{"android.permission.REQUEST_INSTALL_PACKAGES"};
                Bundle bundle = new Bundle();
                // 安装APP权限的结果以请求码6通知出去
                bundle.putInt(KEY_PERMISSION_REQUEST, 6);
                bundle.putStringArray(KEY_PERMISSION_LIST, permissions);
                bundle.putIntArray(KEY_GRANT_RESULT, buildGrantResult(permissions));
                EventMgr.getInstance().notify(EVENT_GRANT_PERMISSION, bundle);
            } else {
                // A non-forced refusal only drops the entry, and unlike runtime refusals it is not
                // added to rejectedRequestCodes.
                if (isForce) {
                    LogUtils.e(LOG_TAG, "handleSettingsActivityResult, force close app");
                    // 退出整个APP
                    ThreadMgr.postToUIThread(new FinishAllRunnable(this), 500);
                }
            }

            requestInfoList.delete(requestCode);
        }
    }

    void openSettingForRequest(Activity activity, int requestCode, boolean isForce) {
        // 请求码6对应安装APP权限，其余跳转到应用的权限设置页
        if (requestCode != 6) {
            gotoSetting(activity);
        } else {
            requestPackageInstallSettings(activity, isForce);
        }
    }

    public static void gotoSetting(Context context) {
        PermissionSettingUtil permissionSettingUtil = new PermissionSettingUtil(context);
        permissionSettingUtil.jumpPermissionPage();
    }

    private void requestPackageInstallSettings(Activity activity, boolean force) {
        // Below Android O nothing is recorded or launched, so handleSettingsActivityResult gets
        // nothing to match.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // The entry and the activity key are stored before launch so the result can be matched;
        // requestInfoList must already exist.
        requestInfoList.put(REQUEST_CODE_PACKAGE_INSTALL, force);
        requestActivityKey = activity.toString();
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, REQUEST_CODE_PACKAGE_INSTALL);
        } catch (Exception e) {
            requestInfoList.delete(REQUEST_CODE_PACKAGE_INSTALL);
            ToastUtil.showLongToast(activity.getString(R.string.toast_permission_package_install));
        }
    }

    /**
     * 判断存储权限的申请是否因用户近期拒绝过而被拦截
     *
     * @return true-表示本地存了该请求的权限申请，但是没有展示给用户，直接拦截掉 false-表示不拦截，用户正常的走流程
     */
    public boolean isInterceptByStoragePermisson(int requestCode) {
        // Only request code 0, the value of TYPE_STORAGE, is subject to the two-day rule.
        if (requestCode != TYPE_STORAGE) {
            return false;
        }

        // 获取之前用户拒绝读写存储权限的时间，如果距离这次超过2天了就可以再次弹框，跟用户确认
        long rejectedTime = CommonSharedPreferences.getInstance().getLongValue(
                "storage_permission_last_reject_time", 0);
        // 0 is the default when no refusal time was ever stored.
        if (rejectedTime == 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // Example: refused 100,000,000 ms ago, and 100,000,000 <= 172,800,000, so the request is
        // blocked and the code joins rejectedRequestCodes; at 200,000,000 ms this check would
        // pass.
        if ((currentTime - rejectedTime) <= STORAGE_REJECT_INTERVAL_MS) {
            rejectedRequestCodes.add(requestCode);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks both storage permissions against the application context, so no activity is needed.
     */
    public static boolean hasStoragePermission() {
        return checkSelfPermission(AppRunTime.getInstance().getApplication(), STORAGE_PERMISSIONS);
    }
}

/*
 * Sets up the push library for the app and keeps the push account in step with the app's login
 * state. onCreate sets up optional vendor channels from manifest metadata, registers the device
 * with a PushRegisterCallback, and then subscribes to account changes. init and onLogin bind a
 * uin, and onLogout deletes it. The boundUin field is the shared state: it turns a repeat bind of
 * the same uin into a no-op and tells onLogout which account to delete. A separate one-slot holder
 * keeps the last clicked notification payload until a caller takes it.
 */
package com.tencent.edu.proto.push.xg;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.account.IAccountChangeListener;
import com.tencent.edu.framework.component.PersistentAppComponent;
import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.edu.utils.EduLog;

public class XGPush extends PersistentAppComponent implements IAccountChangeListener {
    private static final String logTag = "EDU_PUSH.XG";

    /**
     * Looks the component up through EduFramework instead of constructing a new one.
     */
    public static XGPush getInstance() {
        return EduFramework.getAppComponent(XGPush.class);
    }

    @Override
    protected void onCreate(Context context) {
        super.onCreate(context);
        // Channel setup and registration run before the account listener is added, so login events
        // reach this component only after registerPush has been issued.
        initPushChannels(context);
        EduFramework.getAccountManager().addAccountChangeListener(this);
    }

    /**
     * Package info with metadata, filled lazily by the first readMetaData call and reused for
     * every later key.
     */
    private ApplicationInfo appInfo;

    private String readMetaData(String itemName) {
        if (appInfo == null) {
            try {
                Context context = EduFramework.getApplicationContext();
                // GET_META_DATA is needed for metaData to be filled in; if the lookup fails,
                // appInfo stays null and the next call tries again.
                appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }
        // An absent key gives null, which the isEmpty checks in initPushChannels treat as a
        // channel to skip.
        return appInfo.metaData.getString(itemName);
    }

    private void initPushChannels(Context context) {
        String miPushAppId = readMetaData("MI_APPID");
        String miPushAppKey = readMetaData("MI_APPKEY");
        // A channel is set up only when all its keys are non-empty; an id without its key leaves
        // that channel untouched.
        if (!TextUtils.isEmpty(miPushAppId) && !TextUtils.isEmpty(miPushAppKey)) {
            XGPushConfig.setMiPushAppId(context, miPushAppId);
            XGPushConfig.setMiPushAppKey(context, miPushAppKey);
        }

        String huaweiPushAppId = readMetaData("HW_APPID");
        if (!TextUtils.isEmpty(huaweiPushAppId)) {
            XGPushConfig.setHuaweiDebug(true);
        }

        String meizuPushAppId = readMetaData("MEIZU_APPID");
        String meizuPushAppKey = readMetaData("MEIZU_APPKEY");
        if (!TextUtils.isEmpty(meizuPushAppId) && !TextUtils.isEmpty(meizuPushAppKey)) {
            XGPushConfig.setMzPushAppId(context, meizuPushAppId);
            XGPushConfig.setMzPushAppKey(context, meizuPushAppKey);
        }

        String oppoPushAppKey = readMetaData("OPPO_APPKEY");
        String oppoPushAppSecret = readMetaData("OPPO_APP_SECRET");
        if (!TextUtils.isEmpty(oppoPushAppKey) && !TextUtils.isEmpty(oppoPushAppSecret)) {
            XGPushConfig.setOppoPushAppId(context, oppoPushAppKey);
            XGPushConfig.setOppoPushAppKey(context, oppoPushAppSecret);
        }

        // Runs whichever channel keys were found, including none.
        XGPushConfig.enableOtherPush(context, true);
        XGPushConfig.enableDebug(context, true);

        // The result arrives asynchronously and is only logged by PushRegisterCallback; nothing
        // here waits for it.
        XGPushManager.registerPush(context, new PushRegisterCallback(this));
    }

    /**
     * Binds the uin the account manager reports at call time; a null uin leaves nothing bound.
     */
    public void init() {
        String uin = EduFramework.getAccountManager().getUin();
        bindAccount(uin);
    }

    /**
     * Uin last passed to XGPushManager.bindAccount, or null after logout.
     */
    private String boundUin;

    /**
     * Synchronized so concurrent init and onLogin calls cannot both pass the equality check and
     * bind the same uin twice.
     */
    private synchronized void bindAccount(String uin) {
        // Example: calling with "123" twice binds once; a later call with "456" binds the new uin
        // directly.
        if (uin == null || uin.equals(boundUin)) {
            EduLog.w(logTag, "uin is null or already bind， return，uin:" + uin);
            return;
        }
        EduLog.w(logTag, "bindAccount:" + uin);
        // Recorded before the library call, so a repeated call with this uin returns early.
        boundUin = uin;
        XGPushManager.bindAccount(EduFramework.getApplicationContext(), uin);

    }

    @Override
    public void onLogin(String uin) {
        EduLog.w(logTag, "onLogin:" + uin);
        this.bindAccount(uin);
    }

    @Override
    public void onLogout() {
        EduLog.w(logTag, "onLogout--" + boundUin);
        // Deletes only when something is bound, so a repeated logout does nothing; clearing
        // boundUin lets the same uin bind again at the next login.
        if (boundUin != null) {
            EduLog.w(logTag, "delAccount:" + boundUin);
            XGPushManager.delAccount(EduFramework.getApplicationContext(), boundUin);
            boundUin = null;
        }
    }

    /**
     * Logs the payload and shows it to the user in a toast after a fixed label.
     */
    public void handleXGReceiveContent(String content) {
        EduLog.w(logTag, "handleXGReceiveContent:" + content);
        ToastUtil.showToast("收到消息:" + content);
    }

    /**
     * One-slot holder: a newer click overwrites one that has not been taken yet.
     */
    private PushMsgData clickedMsgData;

    public void setNotificationClickedResult(PushMsgData content) {
        clickedMsgData = content;
    }

    /**
     * Take-once read: returns the stored payload and clears it, so a second call returns null
     * until another click is set.
     */
    public PushMsgData abortNotificationClickedResult() {
        PushMsgData retData = clickedMsgData;
        clickedMsgData = null;
        return retData;
    }
}

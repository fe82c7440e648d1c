/*
 * Front end for phone-number account flows: sending and checking SMS codes, logging in, binding,
 * updating passwords, and querying binding, password, profile and kick-out status. Each flow goes
 * through a requester that is created on first use and then reused, and the caller's listener is
 * wrapped in a package-local adapter. Login, binding and password update are each guarded by a bit
 * in flags. A call returns silently while its bit is set; the bit is set before the request goes
 * out and is cleared only through toggleFlag. Static helpers store per-user "already shown" marks
 * in UserDB and turn pushed-out transfer responses into a login-invalid config event.
 */
package com.tencent.k12.kernel.login.mobile.helper;

import com.tencent.k12.R;
import com.tencent.k12.common.event.ConfigEventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.login.action.LoginNotify;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.mobile.util.PwdEncryptionUtils;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.mobile.helper.MobileBindingStatusRequester;
import com.tencent.k12.module.mobile.helper.MobileKickOutRequester;
import com.tencent.k12.module.mobile.helper.PasswordStatusRequester;
import com.tencent.k12.module.mobile.helper.PasswordUpdateRequester;
import com.tencent.k12.module.mobile.helper.UidBindingStatusRequester;

/**
 * 手机号登录管理类。
 */
public class MobileLoginManager {
    public interface OnVerifyCodeListener {
        void onSuccess();

        void onError(int code, String msg);
    }

    public interface OnLoginListener {
        void onLogin(boolean isNew);

        void onUnbind(int uidType);

        void onError(int code, String msg);

        void onInvalid(int code);
    }

    public interface OnVerifyListener {
        void onSuccess(boolean isCorrect);

        void onError(String msg);
    }

    public static final int STATE_DEFAULT = 0;
    /**
     * User-scoped UserDB key read by hasShowPswSetting and written by setShownPswSetting. It is
     * public, unlike the other mark keys.
     */
    public static final String HAS_SHOW_PSW_SETTING_KEY = "has_show_psw_setting";
    private static final String LOG_TAG = "mobile_login";
    /**
     * User-scoped UserDB keys for the dialog, banner and red-point marks. Each holds "true" or
     * "false" as written by the matching setShown method.
     */
    private static final String KEY_SHOW_DIALOG_TIPS = "show_dialog_tips";
    private static final String KEY_SHOW_BANNER_TIPS = "show_banner_tips";
    private static final String KEY_SHOW_RED_POINT = "show_red_point";

    /**
     * Each guard is a distinct bit, so login, binding and password update can be pending at the
     * same time without blocking one another.
     */
    private static final long FLAG_PHONE_LOGIN = 0x1;
    private static final long FLAG_BINDING = 0x10;
    private static final long FLAG_256 = 0x100;
    private static final long FLAG_PASSWORD_UPDATE = 0x1000;

    public static final int MAX_RETRY_COUNT = 3;
    public static final int TIMEOUT_MS = 6000;

    private static final String KEY_AUTO_LOGIN = "auto_login";
    /**
     * Used as the report target when processTransferResponse detects a pushed-out session.
     */
    private static final String KEY_LOGOUT = "logout";
    private static final String KEY_REGISTER_BIND = "register_bind";
    private static final String KEY_PERSONAL_SETTING = "personal_setting";

    /**
     * Each requester stays null until its request method is first called; that instance is then
     * reused for the life of this manager.
     */
    private MobileVerifyRequester mobileVerifyRequester;
    private MobileBindingRequester mobileBindingRequester;
    private MobileBindingStatusRequester mobileBindingStatusRequester;
    private PasswordStatusRequester passwordStatusRequester;
    private PasswordUpdateRequester passwordUpdateRequester;
    private VerifyCodeRequester verifyCodeRequester;
    private UidBindingStatusRequester uidBindingStatusRequester;
    private MobileUserInfoRequester mobileUserInfoRequester;
    private MobileKickOutRequester kickOutRequester;

    /**
     * Bit set of pending guarded operations, starting at 0. See addFlag, hasFlag and toggleFlag.
     */
    private long flags;

    /**
     * 是否可以弹窗提示。
     */
    public static boolean canShowDialogTips() {
        // Returns false only when the stored value is exactly "true". An unset key (null), "false"
        // or any other text allows the tip.
        return !Boolean.valueOf(true).toString().equals(UserDB.readUserValue(KEY_SHOW_DIALOG_TIPS));
    }

    /**
     * 是否可以展示顶部提示条。
     */
    public static boolean canShowBannerTips() {
        // Same rule as canShowDialogTips, applied to the banner key.
        return !Boolean.valueOf(true).toString().equals(UserDB.readUserValue(KEY_SHOW_BANNER_TIPS));
    }

    /**
     * 是否可以展示小红点。
     */
    public static boolean canShowRedPoint() {
        // Same rule as canShowDialogTips, applied to the red-point key.
        return !Boolean.valueOf(true).toString().equals(UserDB.readUserValue(KEY_SHOW_RED_POINT));
    }

    /**
     * 是否已经展示过设置密码页面。
     */
    public static boolean hasShowPswSetting() {
        // The inverse reading: true only when the stored value is exactly "true", so an unset key
        // means the page has not been shown.
        return Boolean.valueOf(true).toString().equals(UserDB.readUserValue(HAS_SHOW_PSW_SETTING_KEY));
    }

    /**
     * 记录弹窗提示状态。
     *
     * @param flag 是否已提示。
     */
    public static void setShownDialogTips(boolean flag) {
        // Stores String.valueOf(flag), which is "true" or "false"; the can/has readers compare
        // that against "true". The write goes through UserDB asynchronously with a null callback.
        UserDB.writeUserValueAsync(null, KEY_SHOW_DIALOG_TIPS, String.valueOf(flag));
    }

    /**
     * 记录顶部提示条状态。
     *
     * @param flag 是否已提示。
     */
    public static void setShownBannerTips(boolean flag) {
        UserDB.writeUserValueAsync(null, KEY_SHOW_BANNER_TIPS, String.valueOf(flag));
    }

    /**
     * 记录小红点状态。
     *
     * @param flag 是否已提示。
     */
    public static void setShownRedPoint(boolean flag) {
        UserDB.writeUserValueAsync(null, KEY_SHOW_RED_POINT, String.valueOf(flag));
    }

    /**
     * 记录设置密码页面状态。
     *
     * @param flag 是否已显示。
     */
    public static void setShownPswSetting(boolean flag) {
        UserDB.writeUserValueAsync(null, HAS_SHOW_PSW_SETTING_KEY, String.valueOf(flag));
    }

    /**
     * 登录切换时清除状态。
     */
    public static boolean markCleared = false;

    /**
     * After this, all three canShow methods return true and hasShowPswSetting returns false,
     * because each mark is written as "false".
     */
    public static void clearMark() {
        setShownDialogTips(false);
        setShownBannerTips(false);
        setShownRedPoint(false);
        setShownPswSetting(false);

        markCleared = false;
    }

    /**
     * 校验被挤掉状态。
     *
     * @param wnsCode WNS 返回错误码。
     * @param code 该条互传协议的业务 Code。
     * @param msg 该条互传协议的业务提示信息。
     */
    public static void processTransferResponse(int wnsCode, int code, String msg) {
        // Does nothing while logged out, so a pushed-out response never raises the invalid-login
        // event when there is no session.
        if (!K12LoginMgr.getInstance().isLogin()) {
            return;
        }

        boolean backedIn = false;

        // Example: code 1000 or 1030 triggers this directly. Otherwise, only wnsCode 1984 together
        // with msg "1000" or "1030" does, while wnsCode 1984 with msg "busy" does not.
        if (code == MobileLoginErrorCode.ERROR_1000 || code == MobileLoginErrorCode.ERROR_1030 || (wnsCode ==
                1984 && ((MobileLoginErrorCode.ERROR_1000 + "").equals(msg) ||
                (MobileLoginErrorCode.ERROR_1030 + "").equals(msg)))
                ) {
            backedIn = true;
        }

        if (backedIn) {
            LogUtils.e(LOG_TAG, "Transfer response : " + "wnsCode : " + wnsCode + " bizCode : " + code + " bizMessage : " + msg);

            // Reported as a successful exposure under the transfer_response event, with KEY_LOGOUT
            // as target and the codes and message as detail.
            reportEvent("transfer_response", true, KEY_LOGOUT, "wnsCode : " + wnsCode + " bizCode : " + code +
                    " bizMessage : " + msg);

            LogUtils.i(LOG_TAG, "call logout for processTransferResponse");
            // The actual logout is left to whatever handles ev_Login_Invalid under login_config;
            // this method only logs, reports and fires the event.
            ConfigEventMgr.getInstance().notifyRegisterClass("login_config", "ev_Login_Invalid");
        }
    }

    /**
     * 请求验证码
     *
     * @param sendSecond 短信验证码发送类型。
     * @param listener 请求监听回调。
     */
    public void requestVerifyCode(String phonenum, int sendSecond, OnVerifyCodeListener listener) {
        if (verifyCodeRequester == null) {
            verifyCodeRequester = new VerifyCodeRequester();
        }
        // Not flag-guarded. VerifyCodeRequester drops the call without any callback when phonenum
        // is empty.
        verifyCodeRequester.request(phonenum, sendSecond, new VerifyCodeCallback(this,listener));
    }

    /**
     * 请求验证短信验证码。
     *
     * @param phoneNum 当前登录帐号的手机号。
     * @param phoneCode 接收到的验证码。
     * @param phoneAction 短信验证码发送类型。
     * @param listener 请求监听回调。
     */
    public void requestMobileVerify(String phoneNum, String phoneCode, int phoneAction, OnVerifyListener listener) {
        if (mobileVerifyRequester == null) {
            mobileVerifyRequester = new MobileVerifyRequester();
        }

        // Not flag-guarded. MobileVerifyRequester returns without calling back if phoneNum or
        // phoneCode is empty.
        mobileVerifyRequester.request(phoneNum, phoneCode, phoneAction, new VerifyCallback(this,listener));
    }

    /**
     * 帐号登录，登录成功会返回登录状态，是否绑定。
     *
     * @param phoneNum 当前登录帐号的手机号。
     * @param password 密码。
     * @param phoneCode 验证码。
     * @param phoneAction 验证码类型。
     * @param shouldEncrypt 是否需要对密码加密。是 - 明文，否 - 密文，则不用再加密。
     * @param listener 请求监听回调。
     */
    public void requestLogin(String phoneNum, String password, String phoneCode, int phoneAction,
                             boolean shouldEncrypt, OnLoginListener listener) {
        // While an earlier login holds FLAG_PHONE_LOGIN, the call is dropped without notifying the
        // listener.
        if (hasFlag(FLAG_PHONE_LOGIN)) {
            return;
        }

        // Checked before addFlag, so a rejected call leaves the guard bit clear. The failure goes
        // out as a FAIL result on ev_Login, and a toast is shown.
        if (K12LoginMgr.getInstance().isLogin()) {
            LogUtils.e(LOG_TAG, "PhoneUserLogin error : User has already login");
            LoginNotify.notify(LoginDef.ResultCode.FAIL, 0, "User has already login", "ev_Login");
            ToastUtils.showCenterToast(R.string.already_login);
            return;
        }

        addFlag(FLAG_PHONE_LOGIN);
        // With shouldEncrypt true, the plaintext password is encrypted by PwdEncryptionUtils using
        // type 1002 and the phone number. Otherwise the caller's already-encrypted value is passed
        // on as is.
        String encryptedPsw = shouldEncrypt ? PwdEncryptionUtils.encrypt(1002,
                phoneNum, password) : password;

        // The listener goes in twice: wrapped in a PhoneLoginAdapter that also holds this manager,
        // and unwrapped as the last argument.
        K12LoginMgr.getInstance().phoneLogin(phoneNum, encryptedPsw, phoneCode, phoneAction, new PhoneLoginAdapter(this,listener),
                listener);
    }

    /**
     * 发送请求。
     *
     * @param phoneNum 当前登录帐号的手机号。
     * @param phoneCode 验证码。
     * @param forceBind 强制绑定。是 - 如果手机号绑定过了也强制绑定。 否 - 如果手机号绑定了要返回绑定的帐号信息。
     * @param phoneAction 短信验证码发送类型。
     * @param listener 请求监听回调。
     */
    public void requestBinding(String phoneNum, String phoneCode, boolean forceBind, int phoneAction,
                               OnBindingListener listener) {
        // A second binding call is ignored while FLAG_BINDING is set.
        if (hasFlag(FLAG_BINDING)) {
            return;
        }

        // The bit is set before the requester is created or called, so any binding call made after
        // this point is ignored until toggleFlag(FLAG_BINDING) runs.
        addFlag(FLAG_BINDING);

        if (mobileBindingRequester == null) {
            mobileBindingRequester = new MobileBindingRequester();
        }

        // The response adapter also receives phoneNum, together with this manager and the caller's
        // listener.
        mobileBindingRequester.request(phoneNum, phoneCode, forceBind, phoneAction, new BindingResponseListener(this,
                phoneNum, listener));
    }

    /**
     * 更新密码。
     *
     * @param oldPassword 旧密码。如果不用验证旧密码就用空字符串。
     * @param newPassword 新密码。
     * @param phoneAction 短信验证码发送类型。
     * @param listener 请求监听回调。
     */
    public void requestPasswordUpdate(String phoneNum, String oldPassword, String newPassword, int phoneAction,
                                      OnPasswordUpdateListener listener) {
        // A second update call is ignored while FLAG_PASSWORD_UPDATE is set; the bit is set just
        // below, before the request is sent.
        if (hasFlag(FLAG_PASSWORD_UPDATE)) {
            return;
        }

        addFlag(FLAG_PASSWORD_UPDATE);

        if (passwordUpdateRequester == null) {
            passwordUpdateRequester = new PasswordUpdateRequester();
        }

        // oldPassword may be an empty string when the old password does not need checking, as the
        // method's own doc states.
        passwordUpdateRequester.request(phoneNum, oldPassword, newPassword, phoneAction, new PasswordUpdateResponseListener
                (this,listener));
    }

    /**
     * 检测帐号验证状态。
     *
     * @param listener 请求监听回调。
     */
    public void requestUidBindingStatus(String operateType, String openId, int origin, OnUidBindingStatusListener listener) {
        if (uidBindingStatusRequester == null) {
            uidBindingStatusRequester = new UidBindingStatusRequester();
        }

        // Not flag-guarded, so overlapping calls each send their own request through the shared
        // requester.
        uidBindingStatusRequester.request(operateType, openId, origin, new UidBindingStatusResponseListener(this,listener));
    }

    /**
     * 获取当前帐号手机号绑定状态。
     *
     * @param listener 请求监听回调。
     */
    public void requestMobileBindingStatus(OnMobileBindingStatusListener listener) {
        if (mobileBindingStatusRequester == null) {
            mobileBindingStatusRequester = new MobileBindingStatusRequester();
        }

        // Not flag-guarded. The request takes no input beyond the listener adapter.
        mobileBindingStatusRequester.request(new MobileBindingStatusResponseListener(this,listener));
    }

    /**
     * 获取帐号密码设置状态。
     *
     * @param listener 请求监听回调。
     */
    public void requestPasswordStatus(OnPasswordStatusListener listener) {
        if (passwordStatusRequester == null) {
            passwordStatusRequester = new PasswordStatusRequester();
        }

        // Not flag-guarded. The request takes no input beyond the listener adapter.
        passwordStatusRequester.request(new PasswordStatusResponseListener(this,listener));
    }

    /**
     * 获取帐号信息。
     *
     * @param listener 请求监听回调。
     */
    public void requestUserInfo(OnUserInfoListener listener) {
        if (mobileUserInfoRequester == null) {
            mobileUserInfoRequester = new MobileUserInfoRequester();
        }

        // Not flag-guarded. MobileUserInfoRequester sends an authenticated GetUserInfo request
        // with no parameters.
        mobileUserInfoRequester.request(new UserInfoResponseListener(this,listener));
    }

    /**
     * 响应监听。
     */
    public interface OnUserInfoListener {
        /**
         * 获取成功时触发。
         *
         * @param uid 用户 ID。
         * @param nickname 昵称。
         * @param headUrl 头像地址。
         */
        void onSuccess(long uid, String nickname, String headUrl);

        /**
         * 获取失败时触发。
         *
         * @param err  ret code
         */
        void onError(int err, String errMsg);
    }

    /**
     * 响应监听。
     */
    public interface OnPasswordStatusListener {
        /**
         * 设置成功时触发。
         *
         * @param hasPassword 是否有密码。
         */
        void onSuccess(boolean hasPassword);

        /**
         * 设置失败时触发。
         *
         * @param msg 提示信息。
         */
        void onError(String msg);
    }

    /**
     * 响应监听。
     */
    public interface OnMobileBindingStatusListener {
        /**
         * 设置成功时触发。
         *
         * @param isBinded 是否已绑定。
         * @param bindedAccountPhoneNum 绑定的手机号码。
         */
        void onSuccess(boolean isBinded, String bindedAccountPhoneNum);

        /**
         * 设置失败时触发。
         *
         * @param msg 提示信息。
         */
        void onError(String msg);
    }

    /**
     * 响应监听。
     */
    public interface OnUidBindingStatusListener {
        /**
         * 请求成功时触发。
         *
         * @param isUidBound 微信或 QQ 是否已被绑定。
         * @param isMobileBound  当前帐号是否已经绑定手机号。
         */
        void onSuccess(boolean isUidBound, boolean isMobileBound);

        /**
         * 请求失败时触发。
         *
         * @param msg 提示信息。
         */
        void onError(String msg);
    }

    /**
     * 响应监听。
     */
    public interface OnPasswordUpdateListener {
        /**
         * 设置成功时触发。
         */
        void onSuccess();

        /**
         * 设置失败时触发。
         */
        void onError(int code, String msg);
    }

    /**
     * 响应监听。
     */
    public interface OnBindingListener {
        /**
         * 请求成功。
         */
        void onSuccess();

        /**
         * 校验声明被绑定时触发。
         *
         * @param msg 要显示的错误提示信息。
         * @param hasOldAccount 是否有旧帐号。
         * @param oldUidType 老帐号的登录类型。
         * @param accountName 需要弹出绑定对话框时的老帐号昵称。
         * @param accountHeadUrl 需要弹出绑定对话框时的老帐号头像地址。
         */
        void onBindError(String msg, boolean hasOldAccount, int oldUidType, String accountName, String
                accountHeadUrl);

        /**
         * 请求失败。
         *
         * @param err 错误码。
         * @param msg 错误信息。
         */
        void onCodeError(int err, String msg);
    }

    public interface OnKickOutListener{
        void onSuccess(int riskID, String mainMsg, long ts);

        void onError(String msg);
    }

    public void requestCheckKickOut(String uid, MobileKickOutRequester.Type type, String macOrdeviceId,
                                    OnKickOutListener listener){

        if(kickOutRequester == null){
            kickOutRequester = new MobileKickOutRequester();
        }

        // Results reach the caller through KickOutCallback, which drops them if listener is null.
        kickOutRequester.request(uid, type, macOrdeviceId, new KickOutCallback(this, listener));

    }


    /**
     * Bitwise OR, so setting a bit that is already set changes nothing.
     */
    private void addFlag(long flag) {
        flags |= flag;
    }

    /**
     * XOR flips the bit. Example: flags 0x11 with toggleFlag(0x10) becomes 0x1, releasing binding
     * while login stays guarded. Calling it on a clear bit would set that bit and block the
     * operation.
     */
    final void toggleFlag(long flag){
        flags ^= flag;
    }

    private boolean hasFlag(long flag) {
        // Works with > 0 because every flag is a single positive bit below the sign bit. Example:
        // flags 0x1001 & 0x10 is 0, so binding is not pending.
        return (flags & flag) > 0;
    }

    /**
     * The parameters map across slots: ext1 becomes the report target and ext3 goes into the Ext1
     * field. The module is always "mobile" and the action EXPOSURE, and subModuleName names the
     * submitted event.
     */
    static void reportEvent(String subModuleName, boolean success, String ext1, String ext3) {
        Report.k12Builder().setScceed(success)
                .setModuleName("mobile")
                .setAction(Report.Action.EXPOSURE)
                .setTarget(ext1)
                .setExt1(ext3)
                .submit(subModuleName);
    }
}

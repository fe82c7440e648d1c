/*
 * Holds the logged-in account as one AccountData that callers read through getCurrentAccountData.
 * A login replaces it with a fresh object. Startup rebuilds it from the stored latest account id
 * plus per-account UserDB values, and logout swaps in an empty one. The profile, mobile and SDK
 * setters change the current object's fields at once and post the UserDB write to a sub thread, so
 * memory is updated before storage.
 */
package com.tencent.k12.kernel.login.mgr;

import android.text.TextUtils;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.kernel.login2.info.K12AccountDB;
import com.tencent.k12.kernel.login2.info.K12AccountInfo;
import com.tencent.k12.kernel.login2.info.Wns2K12Account;

/**
 * 当前登录账号的管理. 账号本身存于 K12AccountDB, 昵称、头像与手机号按登录方式存于当前账号的 UserDB,
 * 最近登录的账号 id 与名字存于全局 UserDB.
 */
public class AccountMgr {
    private static final String TAG = "AccountMgr";
    private static final String KEY_LATEST_ACCOUNT_ID = "latest_login_account_id";
    private static final String KEY_LATEST_ACCOUNT_NAME = "latest_login_account_name";

    /**
     * Being volatile, together with the second null check inside the lock, lets getInstance create
     * at most one instance across threads.
     */
    private static volatile AccountMgr instance;

    /**
     * Never null, so callers may read it without checks. Logged out, its account id is null.
     */
    private volatile AccountData currentAccountData = new AccountData();
    // QQ 快速登录的账号未设置过密码
    private boolean showDefaultPassword = false;

    public static AccountMgr getInstance() {
        if (instance == null) {
            synchronized (AccountMgr.class) {
                if (instance == null) {
                    instance = new AccountMgr();
                }
            }
        }
        return instance;
    }

    public AccountData getCurrentAccountData() {
        return currentAccountData;
    }

    /**
     * 登录成功后设置并保存当前账号
     */
    public void setCurrentAccountData(K12AccountInfo accountInfo, int loginType) {
        if (accountInfo == null) {
            LogUtils.e(TAG, "setCurrentAccountData, accountInfo is null");
            return;
        }
        // A new object is filled and then published by one assignment, so a reader never sees a
        // half-set account; fields such as faceUrl and mobileNumber start as null here.
        AccountData data = new AccountData();
        data.accountId = accountInfo.getUid();
        data.nickName = accountInfo.getNickName();
        data.loginType = loginType;
        currentAccountData = data;
        K12AccountDB.updateUserInfo(accountInfo);
        LogUtils.i(TAG, "setCurrentAccountData %s loginType %d", data.accountId, loginType);
    }

    /**
     * 启动时从本地恢复上次登录的账号
     */
    public void initCurrentAccountData() {
        // Uses the id saved by saveLatestLoginAccountId; when none is stored, the current data
        // stays the logged-out default.
        K12AccountInfo accountInfo = Wns2K12Account.getInstance().getAccount(getLatestLoginAccountId());
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.getUid())) {
            LogUtils.i(TAG, "initCurrentAccountData, no stored account");
            return;
        }
        AccountData data = new AccountData();
        data.accountId = accountInfo.getUid();
        data.nickName = accountInfo.getNickName();
        // The login type comes from LoginStatus, not from the stored account, and it picks the key
        // prefix below.
        data.loginType = LoginStatus.getLoginType();
        String uin = data.accountId;
        // Example: login type 1003 gives "qq_", so the keys read are "qq_nick_name" and
        // "qq_face_url". For a type where keyPrefix returns null, the account's own nick name is
        // kept and the face URL stays null.
        String prefix = keyPrefix(data.loginType);
        if (prefix != null) {
            String nick = UserDB.readUserValue(prefix + "nick_name", uin);
            // An empty stored nick name keeps the one from the account record.
            if (!TextUtils.isEmpty(nick)) {
                data.nickName = nick;
            }
            data.faceUrl = UserDB.readUserValue(prefix + "face_url", uin);
        }
        // These keys carry no prefix, so they are read for every login type.
        data.mobileNumber = UserDB.readUserValue("mobile_number", uin);
        data.mobileOriginLoginType = UserDB.readUserValue("mobile_login_type", uin);
        data.sdkUid = UserDB.readUserValue("user_sdk_uid", uin);
        data.sdkUidKey = UserDB.readUserValue("user_sdk_uid_key", uin);
        // Published only after every field is filled, as in setCurrentAccountData.
        currentAccountData = data;
        LogUtils.i(TAG, "initCurrentAccountData %s", uin);
    }

    /**
     * 退出登录时清空当前账号
     */
    public void resetCurrentAccountData() {
        // The fresh object has a null account id and loginType LOGIN_NONE, which makes
        // LoginMgr.autoLogin fall back to the anonymous login.
        currentAccountData = new AccountData();
    }

    /**
     * 更新昵称和头像，按当前登录方式保存
     */
    public void updateAccountInfo(String nickName, String faceUrl) {
        // Unlike setCurrentAccountData, these setters change the current object in place. An empty
        // argument keeps the value in memory, while the runnable still gets the argument as given.
        if (!TextUtils.isEmpty(nickName)) {
            currentAccountData.nickName = nickName;
        }
        if (!TextUtils.isEmpty(faceUrl)) {
            currentAccountData.faceUrl = faceUrl;
        }
        // The write runs later on a sub thread, so UserDB may still hold the old values just after
        // this returns.
        ThreadMgr.postToSubThread(new SaveNickAndFaceRunnable(this, nickName, faceUrl));
    }

    /**
     * 微信登录的头像和昵称
     */
    public void saveWXAccountExtData(String faceUrl, String nickName) {
        // There is no empty check here, so a null or empty value overwrites the one in memory;
        // note that the face URL comes first in the parameters.
        currentAccountData.nickName = nickName;
        currentAccountData.faceUrl = faceUrl;
        ThreadMgr.postToSubThread(new SaveUserProfileRunnable(this, faceUrl, nickName));
    }

    /**
     * 微信登录换到的音视频 sdk 账号, 进直播间时用
     */
    public void saveWXSdkUid(final String sdkUid, final String sdkUidKey) {
        // Memory is set first, so getCurrentAccountData sees the new values at once; the two
        // UserDB writes follow on a sub thread.
        currentAccountData.sdkUid = sdkUid;
        currentAccountData.sdkUidKey = sdkUidKey;
        ThreadMgr.postToSubThread(new Runnable() {
            @Override
            public void run() {
                UserDB.writeUserValue("user_sdk_uid", sdkUid);
                UserDB.writeUserValue("user_sdk_uid_key", sdkUidKey);
            }
        });
    }

    public void saveMobileNumberData(String mobileNumber) {
        currentAccountData.mobileNumber = mobileNumber;
        ThreadMgr.postToSubThread(new SaveMobileNumberRunnable(this, mobileNumber));
    }

    public void saveMobileAccountExtData(String originLoginType) {
        saveMobileAccountExtData(originLoginType, null, null);
    }

    /**
     * Empty values keep what is stored, in memory as in UserDB.
     */
    public void saveMobileAccountExtData(String originLoginType, String faceUrl, String nickName) {
        // With the one-argument overload, faceUrl and nickName are null, so only the origin login
        // type can change.
        if (!TextUtils.isEmpty(originLoginType)) {
            currentAccountData.mobileOriginLoginType = originLoginType;
        }
        if (!TextUtils.isEmpty(faceUrl)) {
            currentAccountData.faceUrl = faceUrl;
        }
        if (!TextUtils.isEmpty(nickName)) {
            currentAccountData.nickName = nickName;
        }
        ThreadMgr.postToSubThread(new SaveMobileUserInfoRunnable(this, originLoginType, faceUrl, nickName));
    }

    public void saveLatestLoginAccountId(String accountId) {
        // Stored in the global UserDB rather than per account, so it outlives logout and is what
        // initCurrentAccountData looks up at the next start.
        UserDB.writeGlobalValue(KEY_LATEST_ACCOUNT_ID, accountId);
    }

    public String getLatestLoginAccountId() {
        return UserDB.readGlobalValue(KEY_LATEST_ACCOUNT_ID);
    }

    public void saveLatestAccountName(String accountName) {
        UserDB.writeGlobalValue(KEY_LATEST_ACCOUNT_NAME, accountName);
    }

    public String getLatestLoginAccountName() {
        return UserDB.readGlobalValue(KEY_LATEST_ACCOUNT_NAME);
    }

    public void setShowDefaultPassword(boolean showDefaultPassword) {
        this.showDefaultPassword = showDefaultPassword;
    }

    /**
     * The key set SaveNickAndFaceRunnable writes for a login type; null for types it skips.
     */
    private static String keyPrefix(int loginType) {
        // Maps login types 0 and 1003 to "qq_", 2 to "user_", and 1002 and 20000 to "mobile_"; any
        // other type gets null.
        if (loginType == 0 || loginType == 1003) {
            return "qq_";
        } else if (loginType == 2) {
            return "user_";
        } else if (loginType == 1002 || loginType == 20000) {
            return "mobile_";
        }
        return null;
    }

    /**
     * 当前账号的数据
     */
    public static class AccountData {
        /**
         * The fields are package-private so AccountMgr can change them in place; outside the
         * package they can only be read through the getters.
         */
        String accountId;
        String nickName;
        String faceUrl;
        /**
         * This is the default for the logged-out object built by the field initializer and by
         * resetCurrentAccountData.
         */
        int loginType = LoginStatus.LoginType.LOGIN_NONE;
        String mobileNumber;
        String mobileOriginLoginType;
        String sdkUid;
        String sdkUidKey;

        public String getAccountId() {
            return accountId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public int getLoginType() {
            return loginType;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getMobileOriginLoginType() {
            return mobileOriginLoginType;
        }

        public String getSdkUid() {
            return sdkUid;
        }

        public String getSdkUidKey() {
            return sdkUidKey;
        }
    }
}

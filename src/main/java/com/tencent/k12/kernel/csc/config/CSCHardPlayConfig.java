/*
 * Decides whether hardware video decoding may be used, answering checkEnabled for the
 * IHardCodeConfigListener interface. The first check that gets past the constructor flag loads a
 * CSC switch, a set of allowed account-id tail digits and three device blacklists (OS release,
 * model, brand) from JSON arrays; later checks reuse them. checkEnabled then requires, in order,
 * the constructor flag, the switch, that none of the device's release, model or brand is
 * blacklisted, and that the last character of the current account id is a listed tail digit.
 */
package com.tencent.k12.kernel.csc.config;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.edu.eduvodsdk.Internal.IHardCodeConfigListener;
import com.tencent.k12.common.utils.DeviceInfo;
import com.tencent.k12.kernel.csc.CSCMgr;
import com.tencent.k12.kernel.login.mgr.AccountMgr;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class CSCHardPlayConfig implements IHardCodeConfigListener {
    private boolean            mediaCodecEnabled; // 仅仅是 csc 开关打开， 还需要 uin 的灰度策略必须满足
    /**
     * Filled from the uin_tail JSON array and compared against the last character of the account
     * id converted to a digit value.
     */
    private Set<Integer>       uinTailSet;
    private Set<String>        systemVersionBlacklist;
    private Set<String>        modelBlacklist;
    private Set<String>        brandBlacklist;

    private boolean            needCheckHardConfig; // 是否需要遵循灰度策略
    /**
     * Set only at the end of loadConfig. The sets are only ever added to, so with this flag set
     * CSC changes after the first load are not seen by this instance.
     */
    private boolean            loaded;

    private static final String TAG = "CSCHardPlayConfig";
    private static final String CONFIG_NAME = "k12_videohardcodec_config";
    private static final String MEDIA_CODEC_ENABLE_KEY = "android_mediaCodec_enable_enable";
    private static final String UIN_TAIL_KEY = "uin_tail";
    private static final String OS_VERSION_BLACKLIST_KEY = "android_os_system_version_blacklist";
    private static final String MODEL_BLACKLIST_KEY = "android_phone_model_blacklist";
    private static final String BRAND_BLACKLIST_KEY = "android_os_brand_blacklist";

    public CSCHardPlayConfig(boolean needCheckHardConfig) {
        loaded = false;
        uinTailSet = new HashSet<>();
        systemVersionBlacklist = new HashSet<>();
        modelBlacklist = new HashSet<>();
        brandBlacklist = new HashSet<>();

        this.needCheckHardConfig = needCheckHardConfig;
    }

    private void loadConfig() {
        if (loaded) {
            return;
        }

        // Read first but may be forced to false just below when no tail list is configured.
        mediaCodecEnabled = CSCMgr.getInstance().queryBoolean(CONFIG_NAME, MEDIA_CODEC_ENABLE_KEY);
        Log.d(TAG, "mEnableMediaCodec = " + mediaCodecEnabled);

        String enabledUINTailSetString = CSCMgr.getInstance().queryString(CONFIG_NAME, UIN_TAIL_KEY);

        // With no tail list no account could match, so the switch is turned off and checkEnabled
        // returns before any device checks.
        if (TextUtils.isEmpty(enabledUINTailSetString)) {
            mediaCodecEnabled = false;
        } else {
            JSONArray UINTailArray = null;
            try {
                // E.g. "[0,5]" gives tails {0, 5}. If the string is not a JSON array, the
                // exception is printed and the set stays empty. The switch keeps its queried
                // value, but every account then fails the tail test.
                UINTailArray = new JSONArray(enabledUINTailSetString);
                for (int i = 0; i < UINTailArray.length(); i++) {
                    int uinTail = (int) UINTailArray.get(i);
                    uinTailSet.add(uinTail);
                }
                Log.d(TAG, "enabledUINTailSet = " + Arrays.toString(uinTailSet.toArray()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Each blacklist is optional: an empty value leaves its set empty, and an empty set blocks
        // nothing.
        String systemVersionBlacklistString =
                CSCMgr.getInstance().queryString(CONFIG_NAME, OS_VERSION_BLACKLIST_KEY);

        if (!TextUtils.isEmpty(systemVersionBlacklistString)) {
            JSONArray systemVersionBlackListArray = null;
            try {
                systemVersionBlackListArray = new JSONArray(systemVersionBlacklistString);
                for (int i = 0; i < systemVersionBlackListArray.length(); i++) {
                    String systemVersion = (String) systemVersionBlackListArray.get(i);
                    systemVersionBlacklist.add(systemVersion);
                }
                Log.d(TAG, "phoneSystemVersionBlackList = " + Arrays.toString(systemVersionBlacklist.toArray()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String modelBlacklistString = CSCMgr.getInstance().queryString(CONFIG_NAME, MODEL_BLACKLIST_KEY);

        if (!TextUtils.isEmpty(modelBlacklistString)) {
            JSONArray modelBlackListArray = null;
            try {
                modelBlackListArray = new JSONArray(modelBlacklistString);
                for (int i = 0; i < modelBlackListArray.length(); i++) {
                    String modelVersion = (String) modelBlackListArray.get(i);
                    modelBlacklist.add(modelVersion);
                }
                Log.d(TAG, "android_os_modol_blacklist = " + Arrays.toString(modelBlacklist.toArray()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String brandBlackListString = CSCMgr.getInstance().queryString(CONFIG_NAME, BRAND_BLACKLIST_KEY);
        if (!TextUtils.isEmpty(brandBlackListString)) {
            try {
                JSONArray brandBlackListArray = new JSONArray(brandBlackListString);
                for (int i = 0; i < brandBlackListArray.length(); i++) {
                    String brandVersion = (String) brandBlackListArray.get(i);
                    brandBlacklist.add(brandVersion);
                }
                Log.d(TAG, "phoneBrandBlackList = " + Arrays.toString(brandBlacklist.toArray()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Reached after all four reads, including those that hit a JSONException, so a malformed
        // list is not retried on later checks.
        loaded = true;
    }

    @Override
    public boolean checkEnabled() {
        // Checked before loadConfig, so a false flag means no CSC query is ever made.
        if (!needCheckHardConfig) {
            Log.d(TAG, "CSCHardPlayConfig mIsNeedCheckHardConfig false return ");
            return false;
        }

        loadConfig();

        if (!mediaCodecEnabled) { // 没有打开硬播，不需要往后走了
            return false;
        }

        // The blacklists match by exact string equality, e.g. a release entry "9" matches "9" but
        // not "9.0".
        String versionRelease = DeviceInfo.getVersionRelease();
        String model = DeviceInfo.getModel();
        String brand = DeviceInfo.getBrand();
        if (systemVersionBlacklist.contains(versionRelease)) {
            return false;
        }

        if (modelBlacklist.contains(model)) {
            return false;
        }

        if (brandBlacklist.contains(brand)) {
            return false;
        }

        String accountId = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
        if (TextUtils.isEmpty(accountId)) {
            return false;
        }
        // Char arithmetic gives the digit value: id "123457" ends in '7', giving 7. A non-digit
        // tail such as 'a' gives 49, which no digit list contains.
        char tail = accountId.charAt(accountId.length() - 1);
        if (uinTailSet.contains(tail - '0')) {
            return true;
        }

        return false;
    }
}

/*
 * Decides whether WebRTC playback should use software decoding on this device, based on CSC config
 * "qwebrtc_decode/android_soft_decode". The config is a JSON object with optional manufacturer,
 * brand and model arrays. A case-insensitive match on any one of them turns soft decoding on. The
 * answer is cached after the first successful load, and missing config means hardware decoding.
 */
package com.tencent.k12.module.audiovideo.flowcontrol;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.utils.DeviceInfo;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.csc.CSCMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QWebRtcDecodeCscMgr extends AppMgrBase {

    private static final String TAG = "QWebRtcDecodeCscMgr";

    public static QWebRtcDecodeCscMgr getInstance() {
        return getAppCore().getAppMgr(QWebRtcDecodeCscMgr.class);
    }

    /**
     * Null means not yet decided. True or false is set only after the JSON is handled.
     */
    private Boolean useSoftDecodeCache;

    private void loadSoftDecodeConfig() {
        String aSoftDecode = CSCMgr.getInstance().queryString("qwebrtc_decode", "android_soft_decode");
        LogUtils.e(TAG,"aSoftDecode:%s",aSoftDecode);
        // Empty config leaves the cache null, so the next useSoftDecode call queries CSC again.
        if (TextUtils.isEmpty(aSoftDecode)) {
            return ;
        }

        String manufacturer = Build.MANUFACTURER;        // 制造商
        String brand = DeviceInfo.getBrand();               // 品牌
        String model = DeviceInfo.getModel();            // 型号

        try {
            JSONObject jsonObject = new JSONObject(aSoftDecode);
            JSONArray manufactureArray = jsonObject.optJSONArray("manufacturer");
            JSONArray brandArray = jsonObject.optJSONArray("brand");
            JSONArray modelArray = jsonObject.optJSONArray("model");
            LogUtils.e(TAG,"manufactureArray:%s",manufactureArray);
            LogUtils.e(TAG,"brandArray:%s",brandArray);
            LogUtils.e(TAG,"brandArray:%s",modelArray);

            boolean containManufacturer = isContainItem(manufactureArray, manufacturer);
            boolean containBrand = isContainItem(brandArray, brand);
            boolean containModel = isContainItem(modelArray, model);

            // An OR of the three lists. For example, a brand match alone enables soft decoding
            // even if the manufacturer and model are not listed.
            if (containManufacturer || containBrand || containModel){
                useSoftDecodeCache = true;
                LogUtils.e(TAG,"containManufacturer:%s containBrand:%s containModel:%s "
                        ,containManufacturer, containBrand, containModel);
            } else {
                useSoftDecodeCache = false;
            }

            return;
        } catch (JSONException e) {
            LogUtils.e(TAG,"JSONException", e);
            useSoftDecodeCache = false;
        }
    }

    /**
     * A missing array means no match, and empty entries are skipped. The comparison lowercases
     * both sides, so "HUAWEI" matches "huawei".
     */
    private boolean isContainItem(JSONArray containArray, String inItem) {
        if (containArray == null) {
            return false;
        }
        for (int i = 0; i < containArray.length(); i++) {
            String item = containArray.optString(i);
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            LogUtils.e(TAG, "isContainItem false item:%s inItem:%s", item, inItem);
            if (TextUtils.equals(item.toLowerCase(), inItem.toLowerCase())) {
                LogUtils.e(TAG, "isContainItem true item:%s inItem:%s", item, inItem);
                return true;
            }
        }
        return false;
    }

    public boolean useSoftDecode() {
        // Loads lazily on first use. After a definitive load it just returns the cached value.
        if (useSoftDecodeCache == null) {
            loadSoftDecodeConfig();
        }
        // 未配置时不使用软解
        return Boolean.TRUE.equals(useSoftDecodeCache);
    }


    @Override
    protected void onTerminate() {

    }

}

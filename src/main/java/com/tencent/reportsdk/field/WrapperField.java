/*
 * Flattens the shared CommonField values and one Field into a single record for reporting. The
 * no-arg constructor copies the static CommonField values. The two-arg constructor adds the
 * per-instance CommonField values and Field's uin, network type, timestamp and seq ID. It marks
 * the record UN_REPORT and serializes the event into a JSON string in mContent. String getters
 * turn null into "" (uin into "0"), and equality looks only at the device, app, user and network
 * fields.
 */
package com.tencent.reportsdk.field;

import android.text.TextUtils;

import com.tencent.reportsdk.log.OEDReportLog;
import com.tencent.reportsdk.utils.ObjectsUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于上报的日志字段
 */
public final class WrapperField {
    private static final String TAG = "WrapperField";

    private long mAppID;
    private int mPlatform;
    private String mModel;
    private String mDeviceID;
    private String mOS;
    private String mVer;
    private String mDeviceInfo;
    private String mUin;
    private String mNetworkType;
    private long mMsgTimestamp;
    private String mSeqID;
    private int mTag;
    private String mContent;

    /**
     * Reading the device ID here can trigger GUID lookup or generation, with file access, on the
     * first call in the process.
     */
    public WrapperField() {
        this.mAppID = CommonField.getAppID();
        this.mPlatform = CommonField.getPlatform();
        this.mModel = CommonField.getModel();
        this.mDeviceID = CommonField.getDeviceID();
    }

    public WrapperField(CommonField commonField, Field mField) {
        // Runs the no-arg constructor first so the static CommonField values are filled before the
        // per-event ones.
        this();
        this.mOS = commonField.getOs();
        this.mVer = commonField.getVer();
        this.mDeviceInfo = commonField.getDeviceInfo();

        this.mUin = mField.getUin();
        this.mNetworkType = mField.getNetType();
        this.mMsgTimestamp = mField.getMsgTimestamp();

        // Copied from the same Field that convert2JsonStr reads, so this matches the seq_id inside
        // mContent.
        this.mSeqID = mField.getSeqID();

        // New records start as UN_REPORT (0); DELAY_REPORT (1) is the only other defined tag.
        this.mTag = WrapperField.ReportTag.UN_REPORT;
        this.mContent = convert2JsonStr(mField);
    }

    public long getAppID() {
        return mAppID;
    }

    public void setAppID(long appID) {
        this.mAppID = appID;
    }

    public int getPlatform() {
        return mPlatform;
    }

    public void setPlatform(int platform) {
        this.mPlatform = platform;
    }

    public String getModel() {
        return optString(mModel);
    }

    public void setModel(String model) {
        this.mModel = model;
    }

    public String getDeviceID() {
        return optString(mDeviceID);
    }

    public void setDeviceID(String deviceID) {
        this.mDeviceID = deviceID;
    }

    public String getOS() {
        return optString(mOS);
    }

    public void setOS(String OS) {
        this.mOS = OS;
    }

    public String getVer() {
        return optString(mVer);
    }

    public void setVer(String ver) {
        this.mVer = ver;
    }

    public String getDeviceInfo() {
        return optString(mDeviceInfo);
    }

    public void setDeviceInfo(String deviceInfo) {
        this.mDeviceInfo = deviceInfo;
    }

    public String getUin() {
        // Unlike the other string getters, a null uin reads as "0" rather than "".
        return optString(mUin, "0");
    }

    public void setUin(String uin) {
        this.mUin = uin;
    }

    public String getNetworkType() {
        return optString(mNetworkType);
    }

    public void setNetworkType(String networkType) {
        this.mNetworkType = networkType;
    }

    public long getMsgTimestamp() {
        return mMsgTimestamp;
    }

    public void setMsgTimestamp(long msgTimestamp) {
        this.mMsgTimestamp = msgTimestamp;
    }

    public String getSeqID() {
        return optString(mSeqID);
    }

    public void setSeqID(String seqID) {
        this.mSeqID = seqID;
    }

    public int getTag() {
        return mTag;
    }

    public void setTag(int tag) {
        this.mTag = tag;
    }

    public String getContent() {
        return optString(mContent);
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    /**
     * 将 {@link Field} 对象转成Json字符串
     *
     * @param field field
     * @return 由{@link Field} 对象解析成的Json字符
     */
    private String convert2JsonStr(Field field) {
        try {
            // A null Field yields the empty object "{}"; a JSONException, e.g. from a NaN or
            // infinite double extra, is logged and gives "" as the content.
            JSONObject message = new JSONObject();
            if (field == null) {
                return String.valueOf(message);
            }
            // Header keys are written first, so an extra whose key is "module", "log_flag",
            // "msg_timestamp" or "seq_id" overwrites that header value.
            message.put("msg_timestamp", field.getMsgTimestamp());
            message.put("log_flag", field.getLogFlag());
            message.put("module", field.getModule());
            message.put("seq_id", field.getSeqID());

            LinkedHashMap<String, ExtField> extFieldMap = field.getExtFieldMap();
            if (extFieldMap == null) {
                return String.valueOf(message);
            }
            for (String key : extFieldMap.keySet()) {
                // Null or empty keys and null ExtField entries are skipped rather than failing the
                // whole conversion.
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                ExtField<?> extField = extFieldMap.get(key);
                if (extField == null) {
                    continue;
                }
                message.put(key, extField.getField());
            }
            return String.valueOf(message);
        } catch (JSONException e) {
            OEDReportLog.e(TAG, e.getMessage());
            return "";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        WrapperField data = (WrapperField) o;
        // Timestamp, seq ID, tag and content are left out, so two events from the same user,
        // device and network compare equal.
        return this.mAppID == data.mAppID
                && this.mPlatform == data.mPlatform
                && ObjectsUtil.equals(this.mModel, data.mModel)
                && ObjectsUtil.equals(this.mDeviceID, data.mDeviceID)
                && ObjectsUtil.equals(this.mOS, data.mOS)
                && ObjectsUtil.equals(this.mVer, data.mVer)
                && ObjectsUtil.equals(this.mDeviceInfo, data.mDeviceInfo)
                && ObjectsUtil.equals(this.mUin, data.mUin)
                && ObjectsUtil.equals(this.mNetworkType, data.mNetworkType);
    }

    @Override
    public int hashCode() {
        // Uses the same nine fields as equals, keeping equal objects at equal hash codes.
        return ObjectsUtil.hashCode(
                this.mAppID,
                this.mPlatform,
                this.mModel,
                this.mDeviceID,
                this.mOS,
                this.mVer,
                this.mDeviceInfo,
                this.mUin,
                this.mNetworkType
        );
    }

    private String optString(String str) {
        return optString(str, null);
    }

    /**
     * Null becomes the given default, or "" when that default is also null; non-null strings,
     * including empty ones, pass through unchanged.
     */
    private String optString(String str, String defaultVal) {
        if (str == null) {
            return defaultVal == null ? "" : defaultVal;
        }
        return str;
    }

    /**
     * SOURCE retention means the annotation is dropped at compile time; the tag is stored as a
     * plain int.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.METHOD, ElementType.LOCAL_VARIABLE, ElementType.FIELD, ElementType.PARAMETER})
    public @interface ReportTag {
        int UN_REPORT = 0;
        int DELAY_REPORT = 1;
    }

}

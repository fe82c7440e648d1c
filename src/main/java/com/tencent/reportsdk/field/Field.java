/*
 * Describes one report event. Builder takes the required uin, module and log flag and has
 * FieldUtil check them. It stamps the network state and current time, then collects typed extra
 * key/value pairs. build() passes all of these to Field, which adds a sequence ID from
 * GUIDManager. WrapperField later reads these values to make its JSON content.
 */
package com.tencent.reportsdk.field;

import androidx.annotation.NonNull;

import com.tencent.reportsdk.guid.GUIDManager;
import com.tencent.reportsdk.utils.FieldUtil;
import com.tencent.reportsdk.utils.net.NetworkState;

import java.util.LinkedHashMap;

public final class Field {
    private String mUin;
    private String mNetType;
    private long mMsgTimestamp;
    private String mLogFlag;
    private String mModule;
    private String mSeqID;
    /**
     * LinkedHashMap keeps iteration in put order, which is the order WrapperField walks the
     * extras.
     */
    private LinkedHashMap<String, ExtField> mExtFieldMap;

    @SuppressWarnings("unchecked")
    private Field(Builder builder) {
        this.mUin = builder.mUin;
        this.mNetType = builder.mNetType;
        this.mMsgTimestamp = builder.mMsgTimestamp;
        this.mLogFlag = builder.mLogFlag;
        this.mModule = builder.mModule;
        // The Builder's map is assigned by reference, not copied, so a put on the Builder after
        // build() also shows up in this Field.
        this.mExtFieldMap = builder.mExtFieldMap;

        // The sequence ID is taken at build time and GUIDManager bumps a counter on each call, so
        // two Fields built from one Builder get different seq IDs but share its timestamp and
        // extras map.
        this.mSeqID = GUIDManager.getSeqID();
    }

    public String getUin() {
        return mUin;
    }

    public void setUin(String uin) {
        this.mUin = uin;
    }

    public String getNetType() {
        return mNetType;
    }

    public void setNetType(String netType) {
        this.mNetType = netType;
    }

    public long getMsgTimestamp() {
        return mMsgTimestamp;
    }

    public void setMsgTimestamp(long msgTimestamp) {
        this.mMsgTimestamp = msgTimestamp;
    }

    public String getLogFlag() {
        return mLogFlag;
    }

    public void setLogFlag(String logFlag) {
        this.mLogFlag = logFlag;
    }

    public String getModule() {
        return mModule;
    }

    public void setModule(String module) {
        this.mModule = module;
    }

    public String getSeqID() {
        return mSeqID;
    }

    public void setSeqID(String seqID) {
        this.mSeqID = seqID;
    }

    public LinkedHashMap<String, ExtField> getExtFieldMap() {
        return mExtFieldMap;
    }

    public void setExtFieldMap(LinkedHashMap<String, ExtField> extFieldMap) {
        this.mExtFieldMap = extFieldMap;
    }

    public static class RequireField {
        @NonNull
        public String uin;
        @NonNull
        public String module;
        @NonNull
        public String logFlag;
    }

    public static class Builder {
        private String mUin;
        private String mNetType;
        private long mMsgTimestamp;
        private String mLogFlag;
        private String mModule;
        private LinkedHashMap<String, ExtField> mExtFieldMap;

        public Builder(RequireField requireField) {
            checkRequireField(requireField);
            this.mUin = requireField.uin;
            this.mModule = requireField.module;
            this.mLogFlag = requireField.logFlag;
            // Network type and timestamp are captured when the Builder is created, not when
            // build() is called.
            this.mNetType = NetworkState.getNetworkState();
            this.mMsgTimestamp = System.currentTimeMillis();
            this.mExtFieldMap = new LinkedHashMap<>();
        }

        /**
         * Each put overload wraps the value in an ExtField of its boxed type; reusing a key
         * replaces the old entry whatever its type, e.g. put("a", 1) then put("a", "x") leaves
         * "x".
         */
        public Builder put(String key, int value) {
            ExtField<Integer> extField = new ExtField<>(value);
            mExtFieldMap.put(key, extField);
            return this;
        }

        public Builder put(String key, String value) {
            ExtField<String> extField = new ExtField<>(value);
            mExtFieldMap.put(key, extField);
            return this;
        }

        public Builder put(String key, long value) {
            ExtField<Long> extField = new ExtField<>(value);
            mExtFieldMap.put(key, extField);
            return this;
        }

        public Builder put(String key, double value) {
            ExtField<Double> extField = new ExtField<>(value);
            mExtFieldMap.put(key, extField);
            return this;
        }

        public Builder put(String key, boolean value) {
            ExtField<Boolean> extField = new ExtField<>(value);
            mExtFieldMap.put(key, extField);
            return this;
        }

        public Field build() {
            return new Field(this);
        }

        private void checkRequireField(Object model) {
            FieldUtil.checkAllFieldInit(model);
        }
    }

    /**
     * Empty and unused: javac once made it as the access tag for Builder's call of the private
     * constructor.
     */
    static class ConstructorAccessTag {
    }
}

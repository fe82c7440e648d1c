/*
 * Holds one report's fields and turns them into a flat string map for upload. A Builder collects
 * the values, filling the current time, version code, channel and account uin by default. build()
 * copies them into a new ReportExtraInfo that keeps a reference to that builder. Most setters on
 * the built object also write the value back into the builder, so getBuilder().build() yields a
 * copy carrying those edits. paramsToMap() emits a fixed key set and then merges the custom data
 * map over it.
 */
package com.tencent.edu.framework.data;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.utils.StringUtil;
import com.tencent.edu.framework.utils.VersionUtils;
import com.tencent.edu.utils.EduLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报数据
 */
@SuppressWarnings("unused")
public class ReportExtraInfo {

    /**
     * The builder this object was built from. Other objects built from the same builder share it,
     * so write-backs from one object's setters show up in the builder the others return.
     */
    private Builder builder;

    // 必须属性start
    private static final String OPER_NAME = "edu";
    private static final String DEFAULT_EVENT_CODE = "pageview";
    // 必须属性end

    // 固定属性
    private static final String PRODUCT_ID = "00000Z7TLT0O5ZXE";
    private static final String PHONE_TYPE = "android";

    /**
     * operName and productId keep their constant values; getOperName and getProduceId return the
     * constants directly.
     */
    private String operName = OPER_NAME;        // 项目信息或者功能点去查询
    private String eventCode = DEFAULT_EVENT_CODE;       // 用于区分pageview等
    private String eventTime;                   // long long 类型（可定义为字符串）
    private String productId = PRODUCT_ID; // 产品ID
    private String appVersion;                  // 用于区分版本
    private String phoneType = PHONE_TYPE;
    private String pageName;                    // 项目信息或者功能点去查询
    private String refer;                       // 项目信息或者功能点去查询
    private String page;                        // 项目信息或者功能点去查询
    private String module;                      // 项目信息或者功能点去查询
    private String position;                    // 项目信息或者功能点去查询
    private String urlPage;                     // 项目信息或者功能点去查询
    private String urlModule;                   // 项目信息或者功能点去查询
    private String urlPosition;                 // 项目信息或者功能点去查询
    private String auin;                        // 项目信息或者功能点去查询
    private String a23;                         // 当作渠道号
    private String sourceType;                  // 来源类型
    private String sourceFrom;                  // user  推广员
    /**
     * Defaults to the account manager's uin read in Builder.init(); stays null if that lookup was
     * not reached or threw.
     */
    private String uin;
    private String a3;
    private TestId testId;                      // 扩展属性
    /**
     * May be null, in which case paramsToMap adds no custom entries.
     */
    private Map<String, String> customDatas;    // 自定义数据


    /**
     * Values are copied at build time, so later builder changes do not reach this object. The
     * exception is customDatas: the same map object is held, so entries put into it later show in
     * both.
     */
    private ReportExtraInfo(Builder builder) {
        this.builder = builder;

        this.eventCode = builder.eventCode;
        this.eventTime = builder.eventTime;
        this.appVersion = builder.appVersion;
        this.pageName = builder.pageName;
        this.refer = builder.refer;
        this.page = builder.page;
        this.module = builder.module;
        this.position = builder.position;
        this.urlPage = builder.urlPage;
        this.urlModule = builder.urlModule;
        this.urlPosition = builder.urlPosition;
        this.auin = builder.auin;
        this.a23 = builder.a23;
        this.sourceFrom = builder.sourceFrom;
        this.sourceType = builder.sourceType;
        this.uin = builder.uin;
        this.a3 = builder.a3;
        this.testId = builder.testId;
        this.customDatas = builder.customDatas;
    }


    /**
     * Returns the shared builder that the setters below write into; calling build() on it derives
     * a new report from this one's values.
     */
    public Builder getBuilder() {
        return builder;
    }

    public String getEventCode() {
        return eventCode;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getProductId() {
        return productId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPageName() {
        return pageName;
    }

    public String getRefer() {
        return refer;
    }

    public String getPage() {
        return page;
    }

    public String getModule() {
        return module;
    }

    public String getPosition() {
        return position;
    }

    public String getUrlPage() {
        return urlPage;
    }

    public String getUrlModule() {
        return urlModule;
    }

    public String getUrlPosition() {
        return urlPosition;
    }

    public String getAuin() {
        return auin;
    }

    public String getA23() {
        return a23;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public String getUin() {
        return uin;
    }

    public String getA3() {
        return a3;
    }


    public TestId getTestId() {
        return testId;
    }

    public Map<String, String> getCustomDatas() {
        return customDatas;
    }

    /**
     * Like most setters that follow, this also stores the value in the builder, so a later
     * getBuilder().build() produces an object with the new value.
     */
    public void setCustomDatas(Map<String, String> customDatas) {
        this.customDatas = customDatas;
        this.builder.setCustomDatas(this.customDatas);
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
        this.builder.setPageName(this.pageName);
    }


    public void setUrlPage(String urlPage) {
        this.urlPage = urlPage;
        this.builder.setUrlPage(this.urlPage);
    }

    public void setUrlModule(String urlModule) {
        this.urlModule = urlModule;
        this.builder.setUrlModule(this.urlModule);
    }

    public void setModule(String module) {
        this.module = module;
        this.builder.setModule(this.module);
    }

    public void setPosition(String position) {
        this.position = position;
        this.builder.setPosition(this.position);
    }

    public void setUin(String uin) {
        this.uin = uin;
        this.builder.setUin(uin);
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
        this.builder.setEventCode(eventCode);
    }

    public void setUrlPosition(String urlPosition) {
        this.urlPosition = urlPosition;
        this.builder.setUrlPosition(urlPosition);
    }

    public void setPage(String page) {
        this.page = page;
        this.builder.setPage(page);
    }

    public void setRefer(String refer) {
        this.refer = refer;
        this.builder.setRefer(refer);
    }

    public void setTestId(TestId testId) {
        this.testId = testId;
        this.builder.setTestId(testId);
    }

    /**
     * Only this object's field changes; the builder keeps its previous sourceType, and
     * setSourceFrom below behaves the same way.
     */
    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    private void noOp() {
    }

    public String getOperName() {
        return OPER_NAME;
    }

    public String getPhoneType() {
        return PHONE_TYPE;
    }

    /**
     * Returns the PRODUCT_ID constant that paramsToMap sends as product_id.
     */
    public String getProduceId() {
        return PRODUCT_ID;
    }

    /**
     * 转换为上报参数
     *
     * @return
     */
    public Map<String, String> paramsToMap() {
        // A new map is built on every call, so callers may modify the result without affecting
        // this object or its custom data map.
        Map<String, String> mapValue = new HashMap<>();
        mapValue.put("opername", StringUtil.getStringNotNull(getOperName()));
        // eventcode is put as is; every other value passes through StringUtil.getStringNotNull.
        mapValue.put("eventcode", getEventCode());
        mapValue.put("product_id", StringUtil.getStringNotNull(getProduceId()));
        mapValue.put("app_version", StringUtil.getStringNotNull(getAppVersion()));
        mapValue.put("phonetype", StringUtil.getStringNotNull(getPhoneType()));

        mapValue.put("page_name", StringUtil.getStringNotNull(getPageName()));
        mapValue.put("refer", StringUtil.getStringNotNull(getRefer()));
        mapValue.put("page", StringUtil.getStringNotNull(getPage()));
        mapValue.put("module", StringUtil.getStringNotNull(getModule()));
        mapValue.put("position", StringUtil.getStringNotNull(getPosition()));
        mapValue.put("url_page", StringUtil.getStringNotNull(getUrlPage()));
        mapValue.put("url_module", StringUtil.getStringNotNull(getUrlModule()));
        mapValue.put("url_position", StringUtil.getStringNotNull(getUrlPosition()));
        mapValue.put("a23", StringUtil.getStringNotNull(getA23()));
        mapValue.put("sourcetype", StringUtil.getStringNotNull(getSourceType()));
        mapValue.put("sourcefrom", StringUtil.getStringNotNull(getSourceFrom()));
        mapValue.put("a3", StringUtil.getStringNotNull(getA3()));
        mapValue.put("uin", StringUtil.getStringNotNull(getUin()));
        // A null TestId becomes an empty string; otherwise its toString() is sent.
        String testIdStr = StringUtil.getStringNotNull(getTestId() == null ? "" : getTestId().toString());
        mapValue.put("test_id", testIdStr);

        if (getCustomDatas() != null) {
            // Custom entries go in last and replace any standard key they share, e.g. a custom
            // page of "home" overrides the page field.
            mapValue.putAll(getCustomDatas());
        }

        return mapValue;
    }

    @Override
    @NonNull
    public String toString() {
        // Rebuilds the map on each call, so the text reflects the current field values.
        return paramsToMap().toString();
    }

    /**
     * Collects report values. Each setter returns this for chaining, and build() may be called
     * repeatedly, each time giving a separate snapshot apart from the shared custom data map.
     */
    public static class Builder {
        /**
         * Passed to the version and channel lookups in init().
         */
        private Context context;            // 上下文 :用于获取版本号、
        private String eventCode;       // 用于区分pageview等
        private String eventTime;       // long long 类型（可定义为字符串）
        private String appVersion;      // 用于区分版本
        private String pageName;        // 项目信息或者功能点去查询
        private String refer;           // 项目信息或者功能点去查询
        private String page;            // 项目信息或者功能点去查询
        private String module;          // 项目信息或者功能点去查询
        private String position;        // 项目信息或者功能点去查询
        private String urlPage;         // 项目信息或者功能点去查询
        private String urlModule;       // 项目信息或者功能点去查询
        private String urlPosition;     // 项目信息或者功能点去查询
        private String auin;            // 项目信息或者功能点去查询
        private String a23;             // 当作渠道号
        private String sourceType;      // 来源类型
        private String sourceFrom;      // user  推广员
        private String uin;
        private String a3;
        private TestId testId;          // 扩展属性
        private Map<String, String> customDatas; // 自定义数据

        /**
         * Every String field except uin and a3 starts empty, eventCode starts as pageview, and
         * testId and customDatas start null. init() then overwrites some of these.
         */
        public Builder(Context context) {
            this.eventCode = DEFAULT_EVENT_CODE;
            this.eventTime = "";
            this.appVersion = "";
            this.pageName = "";
            this.refer = "";
            this.page = "";
            this.module = "";
            this.position = "";
            this.urlPage = "";
            this.urlModule = "";
            this.urlPosition = "";
            this.auin = "";
            this.a23 = "";
            this.sourceType = "";
            this.sourceFrom = "";

            this.context = context;
            init();
        }

        /**
         * Fills the timestamp as epoch milliseconds in decimal, the app version code, the channel
         * id from the context, and the framework account's uin.
         */
        private void init() {
            try {
                this.eventTime = String.valueOf(System.currentTimeMillis());
                this.appVersion = String.valueOf(VersionUtils.getVersionCode(context));
                this.a23 = VersionUtils.getChannelIdFromIni(context);
                this.uin = EduFramework.getAccountManager().getUin();

            } catch (Exception e) {
                // An exception stops the remaining assignments. If reading the channel id throws,
                // eventTime and appVersion keep their new values, while a23 stays empty and uin
                // stays null.
                EduLog.dumpStack(e);
            }
        }

        public Builder setEventCode(String eventCode) {
            this.eventCode = eventCode;
            return this;
        }

        public Builder setEventTime(String eventTime) {
            this.eventTime = eventTime;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setPageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public Builder setRefer(String refer) {
            this.refer = refer;
            return this;
        }

        public Builder setPage(String page) {
            this.page = page;
            return this;
        }

        public Builder setModule(String module) {
            this.module = module;
            return this;
        }

        public Builder setPosition(String position) {
            this.position = position;
            return this;
        }

        public Builder setUrlPage(String urlPage) {
            this.urlPage = urlPage;
            return this;
        }

        public Builder setUrlModule(String urlModule) {
            this.urlModule = urlModule;
            return this;
        }

        public Builder setUrlPosition(String urlPosition) {
            this.urlPosition = urlPosition;
            return this;
        }

        public Builder setAuin(String auin) {
            this.auin = auin;
            return this;
        }

        public Builder setA23(String a23) {
            this.a23 = a23;
            return this;
        }

        public Builder setSourceType(String sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder setSourceFrom(String sourceFrom) {
            this.sourceFrom = sourceFrom;
            return this;
        }

        public Builder setUin(String uin) {
            this.uin = uin;
            return this;
        }

        public Builder setA3(String a3) {
            this.a3 = a3;
            return this;
        }

        public Builder setTestId(TestId testId) {
            this.testId = testId;
            return this;
        }

        public Builder setCustomDatas(Map<String, String> customDatas) {
            this.customDatas = customDatas;
            return this;
        }

        public Map<String, String> getCustomDatas() {
            return this.customDatas;
        }

        /**
         * Each call creates a new object from the current values and links it back to this
         * builder.
         */
        public ReportExtraInfo build() {
            return new ReportExtraInfo(this);
        }

    }

    public static class SourceType {
        public static String NONE = "";

        /**
         * 推送来源
         */
        public static String APP_PUSH = "apppush";
        /**
         * deep link 来源
         */
        public static String APP_LINK = "applink";

    }
}

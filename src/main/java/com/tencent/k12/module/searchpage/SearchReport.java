/*
 * Builds key/value parameter maps for search-page analytics events and sends them through
 * Report.reportCustomData under the event id "click", "pageview", "expose" or "search". Callers
 * get a builder from a static factory, call init(page) before any setter, chain setters, and
 * finish with report(). The four builder subclasses differ only in that event id. init fills the
 * common fields (timestamp, fixed platform strings, app version, device id) that every event
 * carries.
 */
package com.tencent.k12.module.searchpage;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SearchReport {

    /**
     * Each factory returns a fresh builder whose params is still null, so init must run before any
     * setter stores a value.
     */
    public static ClickReportBuilder ClickBuilder() {
        return new ClickReportBuilder();
    }

    public static PageviewReportBuilder PageviewBuilder() {
        return new PageviewReportBuilder();
    }

    public static ExposeReportBuilder ExposeBuilder() {
        return new ExposeReportBuilder();
    }

    public static SearchReportBuilder SearchBuilder() {
        return new SearchReportBuilder();
    }

    /**
     * Every builder's report ends here with its event id and map; the other three arguments are
     * the same for all search events.
     */
    public static void reportCustomData(String event_id, Map<String, String> map) {
        Report.reportCustomData(event_id, true, -1L, map, true);
    }

    public abstract static class BaseReportBuilder {

        /**
         * One formatter is shared by every builder instance; its pattern gives second precision in
         * the default time zone, with no zone suffix.
         */
        private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        /**
         * Stays null until init runs; while it is null each setter stores nothing and returns null
         * instead of this, so a chain started without init throws a NullPointerException at its
         * next call.
         */
        protected Map<String, String> params = null;

        public abstract void report();

        
        /**
         * Replaces params with a new map on every call, so values set before a second init are
         * lost; page goes in last, and any later setter for the same key overwrites what init
         * stored.
         */
        public BaseReportBuilder init(String page) {
            params = new HashMap<>();
            setEventTime(dateFormat.format(new Date()));
            setPlatform("android");
            setTerminal("app");
            setEnv("app");
            setAppVersion(SettingUtil.getAppVersion(AppRunTime.getInstance().getApplication()));
            setDeviceIdA3(MiscUtils.getDeviceId());
            setDeviceIdA2(MiscUtils.getDeviceId());

            setPage(page);
            return this;
        }

        public BaseReportBuilder setPage(String value) {
            // put returns the previous value, which is ignored since both branches yield this, so
            // setting a key twice keeps only the latest value.
            return params == null ? null : params.put("page", value) == null ? this : this;
        }

        public BaseReportBuilder setModule(String value) {
            return params == null ? null : params.put("module", value) == null ? this : this;
        }

        public BaseReportBuilder setPosition(String value) {
            return params == null ? null : params.put("position", value) == null ? this : this;
        }

        public BaseReportBuilder setReferPage(String value) {
            return params == null ? null : params.put("refer_page", value) == null ? this : this;
        }

        public BaseReportBuilder setReferModule(String value) {
            return params == null ? null : params.put("refer_module", value) == null ? this : this;
        }

        public BaseReportBuilder setReferPosition(String value) {
            return params == null ? null : params.put("refer_position", value) == null ? this : this;
        }

        public BaseReportBuilder setExt(String value) {
            return params == null ? null : params.put("ext", value) == null ? this : this;
        }

        public BaseReportBuilder setSearchContent(String value) {
            return params == null ? null : params.put("search_content", value) == null ? this : this;
        }

        public BaseReportBuilder setCourseId(String value) {
            return params == null ? null : params.put("course_id", value) == null ? this : this;
        }

        public BaseReportBuilder setTeacherId(String value) {
            return params == null ? null : params.put("teacher_id", value) == null ? this : this;

        }

        public BaseReportBuilder setEventTime(String value) {
            return params == null ? null : params.put("event_time", value) == null ? this : this;

        }

        public BaseReportBuilder setPlatform(String value) {
            return params == null ? null : params.put("platform", value) == null ? this : this;

        }

        public BaseReportBuilder setTerminal(String value) {
            return params == null ? null : params.put("terminal", value) == null ? this : this;

        }

        public BaseReportBuilder setEnv(String value) {
            return params == null ? null : params.put("env", value) == null ? this : this;

        }

        /**
         * Package-private because init fills these keys; a3 and a2 receive the same device id.
         */
        BaseReportBuilder setAppVersion(String value) {
            return params == null ? null : params.put("app_version", value) == null ? this : this;

        }

        BaseReportBuilder setDeviceIdA3(String value) {
            return params == null ? null : params.put("a3", value) == null ? this : this;

        }

        BaseReportBuilder setDeviceIdA2(String value) {
            return params == null ? null : params.put("a2", value) == null ? this : this;

        }


    }

    
    public static class ClickReportBuilder extends BaseReportBuilder {

        @Override
        public void report() {
            // Sends whatever params holds, which is null if init was never called.
            SearchReport.reportCustomData("click", params);
        }
    }

    
    public static class PageviewReportBuilder extends BaseReportBuilder {

        @Override
        public void report() {
            SearchReport.reportCustomData("pageview", params);
        }
    }

    
    public static class ExposeReportBuilder extends BaseReportBuilder {

        @Override
        public void report() {
            SearchReport.reportCustomData("expose", params);
        }
    }

    
    public static class SearchReportBuilder extends BaseReportBuilder {

        @Override
        public void report() {
            SearchReport.reportCustomData("search", params);
        }
    }
}

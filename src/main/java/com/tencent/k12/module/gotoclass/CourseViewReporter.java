/*
 * Collects analytics parameters for the course page and sends them as custom report events. Each
 * of the three builders holds a string map that init creates and fills with the common fields. The
 * chainable setters, addparam and addParam then add or overwrite keys, and report() passes the map
 * to reportCustomData with action "pageview", "click" or "expose". init must come first: until
 * then the map is null and every setter returns null instead of the builder.
 */
package com.tencent.k12.module.gotoclass;

import com.tencent.k12.kernel.report.Report;

import java.util.HashMap;
import java.util.Map;

//=======================================
// course模块相关的统计类
//=======================================
public class CourseViewReporter {
        // 使用builder模式生成单独需要的reportbuilder
        public static PageViewReportBuilder PageViewBuilder() {
                // Each call returns a fresh builder with no map, so init is the required next call
                // in a chain.
                return new PageViewReportBuilder();
        }

        public static class PageViewReportBuilder {
                /**
                 * Null until init creates it; keys are report field names, and a later put for the
                 * same key overwrites the earlier value.
                 */
                private Map<String, String> paramMap = null;
                /**
                 * Forwarded as the second argument to Report.reportCustomData when report() runs.
                 */
                private boolean reportNow;

                /**
                 * A new map is made on every call, so calling init again discards all params set
                 * before it; terminal, env and page are always present afterwards, even when the
                 * values passed are null.
                 */
                public PageViewReportBuilder init(String terminal, String env, String page, boolean reportNow) {
                        // The map must be assigned before the setter calls below, because each
                        // setter skips the put and returns null while the map is null.
                        paramMap = new HashMap<String, String>();
                        setTerminal(terminal);
                        setEnv(env);
                        setPage(page);
                        this.reportNow = reportNow;
                        return this;
                }

                /**
                 * Adds one arbitrary key; a key equal to a common field such as "page" replaces
                 * the value init set.
                 */
                public PageViewReportBuilder addparam(String key, String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                // HashMap accepts a null key and null values, so neither is
                                // rejected here.
                                paramMap.put(key, value);
                                return this;
                        }
                }

                /**
                 * Copies every entry of params into the map, overwriting matching keys; a null
                 * params makes putAll throw NullPointerException.
                 */
                public PageViewReportBuilder addParam(HashMap<String, String> params) {
                        if (this.paramMap == null) {
                                return null;
                        } else {
                                this.paramMap.putAll(params);
                                return this;
                        }
                }

                /**
                 * Stored under "terminal"; like every setter, it returns null before init, so a
                 * chain started without init fails at its next call.
                 */
                public PageViewReportBuilder setTerminal(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("terminal", value);
                                return this;
                        }
                }

                public PageViewReportBuilder setEnv(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("env", value);
                                return this;
                        }
                }

                public PageViewReportBuilder setPage(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                // "page" is one of the fields init sets, so calling setPage
                                // afterwards replaces it.
                                paramMap.put("page", value);
                                return this;
                        }
                }

                /**
                 * init never sets from_source or any refer field; they appear in the report only
                 * if set explicitly.
                 */
                public PageViewReportBuilder setFromSoruce(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("from_source", value);
                                return this;
                        }
                }

                public PageViewReportBuilder setReferPage(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("refer_page", value);
                                return this;
                        }
                }

                public PageViewReportBuilder setReferModule(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("refer_module", value);
                                return this;
                        }
                }

                public PageViewReportBuilder setReferPosition(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("refer_position", value);
                                return this;
                        }
                }

                /**
                 * Returns the builder's own map, not a copy, so changes made through it are sent
                 * by report(); before init it returns null.
                 */
                public Map getParamMap() {
                        if (paramMap == null) {
                                return null;
                        } else {
                                return paramMap;
                        }
                }

                /**
                 * Sends action "pageview" with the current map; if init was never called, the map
                 * passed is null.
                 */
                public void report() {
                        reportCustomData("pageview", reportNow, paramMap);
                }
        }

        /**
         * Fresh builder per call; a typical chain is ClickBuilder().init(...).report().
         */
        public static ClickReportBuilder ClickBuilder() {
                return new ClickReportBuilder();
        }

        /**
         * Same scheme as the page view builder, but init also fills "module" and "position". For
         * example init("app", "app", "onclass_home", "my_course", "select_subject", true) yields
         * {terminal=app, env=app, page=onclass_home, module=my_course, position=select_subject},
         * sent as "click" with reportNow true.
         */
        public static class ClickReportBuilder {
                private Map<String, String> paramMap = null;
                private boolean reportNow;

                /**
                 * Fills five common fields through the setters, which only store values because
                 * the map is assigned on the line before them.
                 */
                public ClickReportBuilder init(String terminal, String env, String page, String module,
                                               String position, boolean reportNow) {
                        paramMap = new HashMap<String, String>();
                        setTerminal(terminal);
                        setEnv(env);
                        setPage(page);
                        setModule(module);
                        setPosition(position);
                        this.reportNow = reportNow;
                        return this;
                }

                /**
                 * Same overwrite rule as the page view builder: a custom key may replace a field
                 * that init set.
                 */
                public ClickReportBuilder addparam(String key, String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put(key, value);
                                return this;
                        }
                }

                public ClickReportBuilder addParam(HashMap<String, String> params) {
                        if (this.paramMap == null) {
                                return null;
                        } else {
                                // Entries from params override both init fields and earlier
                                // addparam values with the same key.
                                this.paramMap.putAll(params);
                                return this;
                        }
                }

                public ClickReportBuilder setTerminal(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("terminal", value);
                                return this;
                        }
                }

                public ClickReportBuilder setEnv(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("env", value);
                                return this;
                        }
                }

                public ClickReportBuilder setPage(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("page", value);
                                return this;
                        }
                }

                /**
                 * "module" is set by init, so calling this afterwards replaces the value given
                 * there.
                 */
                public ClickReportBuilder setModule(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("module", value);
                                return this;
                        }
                }

                public ClickReportBuilder setPosition(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("position", value);
                                return this;
                        }
                }

                public ClickReportBuilder setFromSoruce(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("from_source", value);
                                return this;
                        }
                }

                public ClickReportBuilder setReferPage(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("refer_page", value);
                                return this;
                        }
                }

                public ClickReportBuilder setReferModule(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("refer_module", value);
                                return this;
                        }
                }

                public ClickReportBuilder setReferPosition(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("refer_position", value);
                                return this;
                        }
                }

                /**
                 * Live map, not a copy; null before init.
                 */
                public Map getParamMap() {
                        if (paramMap == null) {
                                return null;
                        } else {
                                return paramMap;
                        }
                }

                public void report() {
                        // Sends action "click"; the map and reportNow come from the last init and
                        // later setters.
                        reportCustomData("click", reportNow, paramMap);
                }
        }

        /**
         * Fresh exposure builder per call; init must follow before any setter.
         */
        public static ExposeReportBuilder ExposeBuilder() {
                return new ExposeReportBuilder();
        }

        /**
         * init fills terminal, env, page and module but not position; "position" is present only
         * if setPosition is called.
         */
        public static class ExposeReportBuilder {
                private Map<String, String> paramMap = null;
                private boolean reportNow;

                public ExposeReportBuilder init(String terminal, String env, String page, String module,
                                                boolean reportNow) {
                        // Recreating the map here drops any params from an earlier init on the
                        // same builder.
                        paramMap = new HashMap<String, String>();
                        setTerminal(terminal);
                        setEnv(env);
                        setPage(page);
                        setModule(module);
                        this.reportNow = reportNow;
                        return this;
                }

                public ExposeReportBuilder addparam(String key, String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put(key, value);
                                return this;
                        }
                }

                public ExposeReportBuilder addParam(HashMap<String, String> params) {
                        if (this.paramMap == null) {
                                return null;
                        } else {
                                this.paramMap.putAll(params);
                                return this;
                        }
                }

                public ExposeReportBuilder setTerminal(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("terminal", value);
                                return this;
                        }
                }

                public ExposeReportBuilder setEnv(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("env", value);
                                return this;
                        }
                }

                public ExposeReportBuilder setPage(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("page", value);
                                return this;
                        }
                }

                public ExposeReportBuilder setModule(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("module", value);
                                return this;
                        }
                }

                /**
                 * The only way to add "position" to an exposure event, since init does not set it.
                 */
                public ExposeReportBuilder setPosition(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("position", value);
                                return this;
                        }
                }

                public ExposeReportBuilder setFromSoruce(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("from_source", value);
                                return this;
                        }
                }

                public ExposeReportBuilder setReferPage(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("refer_page", value);
                                return this;
                        }
                }

                public ExposeReportBuilder setReferModule(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("refer_module", value);
                                return this;
                        }
                }

                public ExposeReportBuilder setReferPosition(String value) {
                        if (paramMap == null) {
                                return null;
                        } else {
                                paramMap.put("refer_position", value);
                                return this;
                        }
                }

                /**
                 * Returns the same map that report() sends; null before init.
                 */
                public Map getParamMap() {
                        if (paramMap == null) {
                                return null;
                        } else {
                                return paramMap;
                        }
                }

                public void report() {
                        // Sends action "expose" with the current map.
                        reportCustomData("expose", reportNow, paramMap);
                }
        }

        /**
         * Shared sink for all three builders; only the action, reportNow and map vary, while -1L
         * and true are the same for every event.
         */
        public static void reportCustomData(String actionId, boolean reportNow, @SuppressWarnings("rawtypes") Map reportData) {
                Report.reportCustomData(actionId, reportNow, -1L, reportData, true);
        }

        static final String TAG = "CourseViewReporter";
}

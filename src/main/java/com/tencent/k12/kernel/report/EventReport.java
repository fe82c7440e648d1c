/*
 * Builds and sends three kinds of analytics events, pageview, click and expose, each through its
 * own fluent builder whose report call hands a string map of fields to reportCustomData. That
 * method adds the terminal and env fields and passes everything on to Report.reportCustomData.
 * Each builder keeps its map null until init is called, and every setter checks for that and
 * returns null instead of the builder, so init has to come first in a chain, and a second init
 * starts a fresh map.
 */
package com.tencent.k12.kernel.report;

import java.util.HashMap;
import java.util.Map;

public class EventReport {
    final static String TAG = "EventReport";

    public static EventReport.PageViewReportBuilder PageViewBuilder() {
        return new EventReport.PageViewReportBuilder();
    }

    public static EventReport.ClickReportBuilder ClickBuilder() {
        return new EventReport.ClickReportBuilder();
    }

    public static EventReport.ExposeReportBuilder ExposeBuilder() {
        return new EventReport.ExposeReportBuilder();
    }

    /**
     * Accepts a null map by substituting an empty HashMap; a non-null map is written to directly,
     * so after a builder reports, its own map also holds terminal and env.
     */
    public static void reportCustomData(String eventId, boolean isImmediate, Map params) {

        Map revisedParamMap;
        if (params == null) {
            revisedParamMap = new HashMap();
        } else {
            revisedParamMap = params;
        }

        // These puts come after the caller's fields, so any terminal or env value the caller set
        // is replaced with app.
        revisedParamMap.put("terminal", "app");
        revisedParamMap.put("env", "app");

        Report.reportCustomData(eventId, isImmediate, -1L, revisedParamMap, true);

    }

    /**
     * Collects fields for a pageview event; init(pageName, immediate) must run before any setter,
     * and page is the only field it fills.
     */
    public static class PageViewReportBuilder {
        private boolean immediate;
        /**
         * Null until init; every method below except report treats null as not initialized.
         */
        private Map<String, String> params = null;

        /**
         * Replaces any existing map, so fields set before a repeated init are dropped, then stores
         * the page and the immediate flag that report uses.
         */
        public PageViewReportBuilder init(String pageName, boolean immediate) {
            params = new HashMap<>();
            setPage(pageName);
            this.immediate = immediate;
            return this;
        }

        /**
         * Adds or overwrites one arbitrary key; for example addparam("page", "x") replaces the
         * page that init stored.
         */
        public PageViewReportBuilder addparam(String key, String value) {
            if (params == null) {
                return null;
            }
            params.put(key, value);
            return this;
        }

        /**
         * Copies every entry of extra, overwriting keys already present; a null extra makes putAll
         * throw NullPointerException.
         */
        public PageViewReportBuilder addParam(HashMap<String, String> extra) {
            if (params == null) {
                return null;
            }
            params.putAll(extra);
            return this;
        }

        public PageViewReportBuilder setPage(String page) {
            if (params == null) {
                return null;
            }
            params.put("page", page);
            return this;
        }

        /**
         * Each of these setters writes one fixed key, so calling one twice keeps only the last
         * value.
         */
        public PageViewReportBuilder setFromSoruce(String from_source) {
            if (params == null) {
                return null;
            }
            params.put("from_source", from_source);
            return this;
        }

        public PageViewReportBuilder setReferPage(String refer_page) {
            if (params == null) {
                return null;
            }
            params.put("refer_page", refer_page);
            return this;
        }

        public PageViewReportBuilder setReferModule(String refer_module) {
            if (params == null) {
                return null;
            }
            params.put("refer_module", refer_module);
            return this;
        }

        public PageViewReportBuilder setReferPosition(String refer_position) {
            if (params == null) {
                return null;
            }
            params.put("refer_position", refer_position);
            return this;
        }

        /**
         * Returns the live map rather than a copy, so changes made through it show up in the next
         * report; null before init.
         */
        public Map getParamMap() {
            if (params == null) {
                return null;
            }
            return params;
        }

        /**
         * Reports as event pageview; without init the map is null, so only the terminal and env
         * fields are sent.
         */
        public void report() {
            EventReport.reportCustomData("pageview", immediate, params);
        }
    }

    /**
     * Same pattern as the pageview builder, but init fills page, module and position, and report
     * uses event id click.
     */
    public static class ClickReportBuilder {
        private boolean immediate;
        private Map<String, String> params = null;

        /**
         * The setters run after the new map is assigned, so their null checks pass; the builder
         * each one returns is ignored here.
         */
        public ClickReportBuilder init(String page, String module, String position, boolean immediate) {
            params = new HashMap<>();
            setPage(page);
            setModule(module);
            setPosition(position);
            this.immediate = immediate;
            return this;
        }

        public ClickReportBuilder addparam(String key, String value) {
            if (params == null) {
                return null;
            }
            params.put(key, value);
            return this;
        }

        public ClickReportBuilder addParam(HashMap<String, String> extra) {
            if (params == null) {
                return null;
            }
            params.putAll(extra);
            return this;
        }

        public ClickReportBuilder setPage(String page) {
            if (params == null) {
                return null;
            }
            params.put("page", page);
            return this;
        }

        public ClickReportBuilder setModule(String module) {
            if (params == null) {
                return null;
            }
            params.put("module", module);
            return this;
        }

        public ClickReportBuilder setPosition(String position) {
            if (params == null) {
                return null;
            }
            params.put("position", position);
            return this;
        }

        public ClickReportBuilder setFromSoruce(String from_source) {
            if (params == null) {
                return null;
            }
            params.put("from_source", from_source);
            return this;
        }

        public ClickReportBuilder setReferPage(String refer_page) {
            if (params == null) {
                return null;
            }
            params.put("refer_page", refer_page);
            return this;
        }

        public ClickReportBuilder setReferModule(String refer_module) {
            if (params == null) {
                return null;
            }
            params.put("refer_module", refer_module);
            return this;
        }

        public ClickReportBuilder setReferPosition(String refer_position) {
            if (params == null) {
                return null;
            }
            params.put("refer_position", refer_position);
            return this;
        }


        public Map getParamMap() {
            if (params == null) {
                return null;
            }
            return params;
        }

        /**
         * Sends as event click with whatever map exists, null included.
         */
        public void report() {
            EventReport.reportCustomData("click", immediate, params);
        }
    }


    /**
     * Expose events: init fills page and module only, so a position has to be added separately
     * with setPosition.
     */
    public static class ExposeReportBuilder {
        private boolean immediate;
        private Map<String, String> params = null;

        public ExposeReportBuilder init(String page, String module, boolean immediate) {
            params = new HashMap<>();
            setPage(page);
            setModule(module);
            this.immediate = immediate;
            return this;
        }

        public ExposeReportBuilder addparam(String key, String value) {
            if (params == null) {
                return null;
            }
            params.put(key, value);
            return this;
        }

        public ExposeReportBuilder addParam(HashMap<String, String> extra) {
            if (params == null) {
                return null;
            }
            params.putAll(extra);
            return this;
        }

        public ExposeReportBuilder setPage(String page) {
            if (params == null) {
                return null;
            }
            params.put("page", page);
            return this;
        }

        public ExposeReportBuilder setModule(String module) {
            if (params == null) {
                return null;
            }
            params.put("module", module);
            return this;
        }

        /**
         * Not filled by init for this builder, unlike the click builder.
         */
        public ExposeReportBuilder setPosition(String position) {
            if (params == null) {
                return null;
            }
            params.put("position", position);
            return this;
        }

        public ExposeReportBuilder setFromSoruce(String from_source) {
            if (params == null) {
                return null;
            }
            params.put("from_source", from_source);
            return this;
        }

        public ExposeReportBuilder setReferPage(String refer_page) {
            if (params == null) {
                return null;
            }
            params.put("refer_page", refer_page);
            return this;
        }

        public ExposeReportBuilder setReferModule(String refer_module) {
            if (params == null) {
                return null;
            }
            params.put("refer_module", refer_module);
            return this;
        }

        public ExposeReportBuilder setReferPosition(String refer_position) {
            if (params == null) {
                return null;
            }
            params.put("refer_position", refer_position);
            return this;
        }


        public Map getParamMap() {
            if (params == null) {
                return null;
            }
            return params;
        }

        /**
         * Sends as event expose; reporting twice resends the same map, which by then already holds
         * terminal and env.
         */
        public void report() {
            EventReport.reportCustomData("expose", immediate, params);
        }
    }

}

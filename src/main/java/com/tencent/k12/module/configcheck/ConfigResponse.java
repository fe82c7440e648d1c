/*
 * Holds the outcome of one config query: a status code, an error text and, on success, a list of
 * ConfigResult entries. ConfigResponseCallback fills it from the HTTP reply and uses negative
 * codes for local failures. toString renders it as JSON-shaped text for logs or callers.
 */
package com.tencent.k12.module.configcheck;

import java.io.Serializable;
import java.util.List;

/**
 * 拉取response的结构定义
 */
public class ConfigResponse {

    private static final long serialVersionUID = 3L;
    /**
     * 错误码，0正常，其它值表示请求有错
     */
    private int code;

    /**
     * 错误信息，当错误码不是0的时候表示错误信息
     */
    private String errMsg;

    /**
     * 配置信息
     */
    private List<ConfigResult> results;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public List<ConfigResult> getResults() {
        return results;
    }

    public void setResults(List<ConfigResult> results) {
        this.results = results;
    }

    @Override
    public String toString() {
        String str = null;
        // A non-zero code prints only the code and errMsg, even if results were set.
        if (this.code != 0) {
            str = String.format("{\"code\":%d, \"errMsg\":\"%s\"}", this.code, this.errMsg);
        } else {
            // Null and empty result lists both print result as "{}".
            if (this.results == null || this.results.size() == 0) {
                str = String.format("{\"code\":%d, \"result\":\"{}\"}", this.code);
            } else if (this.results.size() == 1) {
                //有且只有一个配置项
                str = String.format("{\"code\":%d, \"result\":\"%s\"}", this.code, this.results.get(0).toString());
            } else {
                // Example with two entries A and B: the loop builds "[A,B,", and removing the last
                // comma gives "[A,B]". The list text then goes inside quotes, as in the
                // single-entry case.
                StringBuilder resultstr = new StringBuilder("[");
                for (ConfigResult r : this.results) {
                    resultstr.append(r.toString());
                    resultstr.append(",");
                }
                resultstr.deleteCharAt(resultstr.lastIndexOf(","));
                resultstr.append("]");

                str = String.format("{\"code\":%d, \"result\":\"%s\"}", this.code, resultstr);
            }
        }

        return str;
    }

    /**
     * 配置信息的定义
     */
    public static class ConfigResult implements Serializable {
        /**
         * The fields rType, biz, version and data must match the keys of each result item, because
         * ConfigResponseCallback maps items to this class by field name with Gson.
         */
        private static final long serialVersionUID = 4L;

        /**
         * 返回类型
         */
        private int rType;

        /**
         * 客户端的需求类型
         */
        private int biz;

        /**
         *    服务端生成的新配置版本号
         */
        private int version;

        /**
         * 配置结果
         */
        private String data;

        public  int getRType() {
            return rType;
        }

        public void setRType(int rType) {
            this.rType = rType;
        }

        public int getBiz() {
            return biz;
        }

        public void setBiz(int biz) {
            this.biz = biz;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getData() {
            return this.data;
        }

        public void setData(String data) {
            this.data = data;
        }


        @Override
        public String toString() {
            return String.format("{\"rType\":%d, \"biz\":%d, \"version\":%d, \"data\":\"%s\"}",
                    this.rType, this.biz, this.version, this.data);
        }
    }
}

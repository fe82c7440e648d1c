/*
 * Holds the settings of one HTTP client as public mutable fields, with DEFAULT as one shared
 * instance that keeps the initial values. equals and hashCode cover the same fields, so equal
 * configs can act as one map key for a shared client. proxy is compared with equals, but logger
 * only by reference.
 */
package com.tencent.edu.http;

import java.net.Proxy;

/**
 * Settings of one HTTP client; clients are shared between equal configs. Timeouts are in seconds.
 */
public class HttpConfigs {
    public static final HttpConfigs DEFAULT = new HttpConfigs();

    /**
     * Receives the lines of the HTTP log.
     */
    public interface Logger {
        void log(String message);
    }

    public long connectTimeout = 10;
    public long writeTimeout = 10;
    public long readTimeout = 10;
    public boolean followRedirects = true;
    public Proxy proxy;
    public Logger logger;
    /** 0 none, 1 basic, 2 headers, 3 body */
    public int logLevel;
    public boolean retryEnabled;
    public int maxRetryCount;
    /** the request fetches a file */
    public boolean isDownload;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HttpConfigs)) {
            return false;
        }
        HttpConfigs that = (HttpConfigs) o;
        // logger uses ==, so two configs with equal values but separately created Logger objects,
        // such as two lambdas, are unequal and will not share a client.
        return connectTimeout == that.connectTimeout && writeTimeout == that.writeTimeout
                && readTimeout == that.readTimeout && followRedirects == that.followRedirects
                && logLevel == that.logLevel && retryEnabled == that.retryEnabled
                && maxRetryCount == that.maxRetryCount && isDownload == that.isDownload
                && (proxy == null ? that.proxy == null : proxy.equals(that.proxy))
                && logger == that.logger;
    }

    @Override
    public int hashCode() {
        // Timeouts are folded in as longs and then cast to int: with 10/10/10, (10*31+10) is 320,
        // 320*31 is 9920, and adding readTimeout gives 9930 before the other fields are mixed in.
        int result = (int) (connectTimeout * 31 + writeTimeout) * 31 + (int) readTimeout;
        result = result * 31 + (followRedirects ? 1 : 0);
        result = result * 31 + (proxy == null ? 0 : proxy.hashCode());
        result = result * 31 + (logger == null ? 0 : logger.hashCode());
        result = result * 31 + logLevel;
        result = result * 31 + (retryEnabled ? 1 : 0);
        result = result * 31 + maxRetryCount;
        return result * 31 + (isDownload ? 1 : 0);
    }

    @Override
    public String toString() {
        // followRedirects and logger are left out, and the timeouts print as connect/write/read.
        return "HttpConfigs{timeout=" + connectTimeout + "/" + writeTimeout + "/" + readTimeout
                + ", proxy=" + proxy + ", logLevel=" + logLevel + ", retry=" + retryEnabled + ":" + maxRetryCount
                + ", download=" + isDownload + "}";
    }
}

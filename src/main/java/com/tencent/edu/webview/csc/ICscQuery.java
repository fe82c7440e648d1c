package com.tencent.edu.webview.csc;

/**
 * Reads the app's server-side config (CSC) for the web layer.
 */
public interface ICscQuery {
    String queryString(String cfgName, String defaultVal);
}

/*
 * Forwards the web layer's string config lookups straight to the CSCMgr singleton, passing the tag
 * and the default unchanged.
 */
package com.tencent.k12.module.webapi;

import com.tencent.edu.webview.csc.ICscQuery;
import com.tencent.k12.kernel.csc.CSCMgr;

/**
 * web 使用 CSC 功能的支持类，只支持 queryString 操作。
 */
class CscQueryAdapter implements ICscQuery {
    final WebOpenUrlActivity activity;

    CscQueryAdapter(WebOpenUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public String queryString(String tag, String defaultResult) {
        return CSCMgr.getInstance().queryString(tag, defaultResult);
    }
}

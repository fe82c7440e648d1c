/*
 * Answers EduWebView's config lookups by forwarding the name and default value straight to the
 * CSCMgr singleton.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.DefaultTask;

import com.tencent.edu.webview.csc.ICscQuery;
import com.tencent.k12.kernel.csc.CSCMgr;

class RNCscQuery implements ICscQuery {
    final StartupInitRNandWebView owner;

    RNCscQuery(StartupInitRNandWebView owner) {
        this.owner = owner;
    }

    @Override
    public String queryString(String cfgName, String defaultVal) {
        // Whatever CSCMgr returns for an unknown name is passed back unchanged.
        return CSCMgr.getInstance().queryString(cfgName, defaultVal);
    }
}

/*
 * Process-wide holder for the protocol layer, report sink, context and config query, which
 * internal classes reach through get(). The getters only return the stored reference, which stays
 * null until its setter runs; HandUpRoleParamMgr, for one, checks the config for null. getSelfUin
 * and isLogin return constants.
 */
package com.tencent.edulivesdk.internal;

import android.content.Context;

import com.tencent.edulivesdk.adapt.IEduLiveReport;
import com.tencent.edulivesdk.adapt.IQueryConfigInfo;

public class InternalApplication {

    private IWnsProtocol wns;
    private IEduLiveReport report;
    private Context context;
    private IQueryConfigInfo cscConfig;

    public static InternalApplication get() {
        return InternalApplicationHolder.INSTANCE;
    }

    public void setReport(IEduLiveReport report) {
        this.report = report;
    }

    public void setCSC(IQueryConfigInfo cscConfig) {
        this.cscConfig = cscConfig;
    }

    public IQueryConfigInfo getCSCImpl() {
        return cscConfig;
    }

    public IEduLiveReport getReport() {
        return report;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setWns(IWnsProtocol wns) {
        this.wns = wns;
    }

    public IWnsProtocol getWns() {
        return this.wns;
    }

    public String getSelfUin() {
        return "";
    }

    public boolean isLogin() {
        return true;
    }
    private static class InternalApplicationHolder {

        private static InternalApplication INSTANCE = new InternalApplication();
    }
}

/*
 * Fetches the user's express card list from the server and passes the result to a caller's
 * callback. getInstance returns the single manager registered in the app core. fetchLogisticsList
 * builds the request, and FetchLogisticsListCallback, which is given both this manager and the
 * caller's callback, receives the response.
 */
package com.tencent.k12.module.personalcenter.logistics;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbLogistics.PbLogistics;

import java.util.ArrayList;

public class LogisticsMgr extends AppMgrBase {

    private static final String TAG = "LogisticsMgr";
    /**
     * Returns the instance registered in the app core for this class; it does not create a new
     * one.
     */
    public static LogisticsMgr getInstance()
    {
        return getAppCore().getAppMgr(LogisticsMgr.class);
    }

    public void fetchLogisticsList(int needHistory, int pageSize, final IFetchLogisticsListCallBack callback)
    {
        PbLogistics.ExpressCardListReq req = new PbLogistics.ExpressCardListReq();
        req.needHistory.set(needHistory);
        req.pageSize.set(pageSize);
        WnsProxyPBMsgHelper<PbLogistics.ExpressCardListReq, PbLogistics.ExpressCardListRsq> helper = new WnsProxyPBMsgHelper<>();
        // Sends the GetExpressList command as an authenticated message, with 0 as the third
        // argument. It passes the response class so the helper can parse the reply into
        // ExpressCardListRsq.
        helper.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "GetExpressList", 0L, req,
                PbLogistics.ExpressCardListRsq.class, new FetchLogisticsListCallback(this, callback));
    }

    @Override
    protected void onTerminate()
    {

    }

    /**
     * Result contract: success gets a count and the card list; failure gets no details.
     */
    public interface IFetchLogisticsListCallBack
    {
        void onFetchLogisticsListSuccess(int actualCount, ArrayList<PbLogistics.ExpressCardInfo> arrayList);

        void onFetchLogisticsListFailed();
    }
}

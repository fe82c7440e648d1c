/*
 * Bridges HttpTransferMgr's response callback to the request handler that created this listener.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import com.tencent.k12.kernel.httptransfer.HttpTransferMgr;
import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;

import java.util.HashMap;

class HttpTransferResponseListener implements HttpTransferMgr.IHttpTransferCallback{
    final NativeMethodInvokeHelper.TransferHttpRequestHandler helper;
    final IReactAndWebPluginBase.CallBack callBack;

    HttpTransferResponseListener(NativeMethodInvokeHelper.TransferHttpRequestHandler helper, IReactAndWebPluginBase.CallBack callBack) {
        this.helper = helper;
        this.callBack = callBack;
    }

    @Override
    public void returnHttpRsp(int result, String message, int statusCode, HashMap<String, String> hashMap, String content) {
        // All five response values pass through unchanged, and the callBack captured at
        // construction is added, so replyHttpResult can answer the caller of this particular
        // request.
        helper.replyHttpResult(result,message,statusCode,hashMap,content,callBack);
    }
}

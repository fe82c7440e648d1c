/*
 * Turns the outcome of a CheckUp's HTTP request into a single text result for a ResultCallback:
 * success forwards the response body, while failure forwards a fixed JSON text with r set to -2.
 */
package com.tencent.edu.webview.offline;

import com.tencent.edu.utils.EduLog;
import com.tencent.edu.webview.util.HttpUtil;

class ServerUpdateResponseCallback implements HttpUtil.OpenUrlCallback<String>
{
    final HtmlCheckUpdate.CheckUp checkUp;
    final HttpUtil.ResultCallback callback;
    ServerUpdateResponseCallback(HtmlCheckUpdate.CheckUp checkUp, HttpUtil.ResultCallback back)
    {
        this.checkUp = checkUp;
        this.callback = back;
    }
    @Override
    public void onSuccess(String result)
    {
        EduLog.i(HtmlCheckUpdate.logTag, "update from server result=" + result);
        callback.get(result);
    }

    @Override
    public void onFailure(Exception e)
    {
        EduLog.i(HtmlCheckUpdate.logTag, "update from server IOException:" + e.getMessage());
        // The exception itself is only logged; its message does not reach the callback.
        callback.get("{'r': -2}");
    }
}

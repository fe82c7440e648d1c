/*
 * Logs the raw update-info text returned for a CheckUp's server request and passes it to that
 * CheckUp's parseUpdateResponse, which does all interpretation.
 */
package com.tencent.edu.webview.offline;

import android.util.Log;

import com.tencent.edu.webview.util.HttpUtil;

class ServerUpdateCallback implements HttpUtil.ResultCallback<String>
{
    final HtmlCheckUpdate.CheckUp checkUp;
    ServerUpdateCallback(HtmlCheckUpdate.CheckUp checkUp)
    {
        this.checkUp = checkUp;
    }

    public void get(String result)
    {
        Log.i("offlinePkgTest", "getUpdateInfoFromServer:" + result);
        checkUp.parseUpdateResponse(result);
    }
}

/*
 * Runs a URL translation on its own thread: run creates a HtmlCheckUpdate.TransUrl from the stored
 * context, url and callback, logs the url and calls doTransUrl; the callback is handed to TransUrl
 * and not called here.
 */
package com.tencent.edu.webview.offline;

import android.content.Context;

import com.tencent.edu.utils.EduLog;

final class TransUrlThread extends Thread
{
    final Context context;
    final String url;
    final HtmlCheckUpdate.TransUrl.AsyncCallBack callBack;
    TransUrlThread(Context context, String url, HtmlCheckUpdate.TransUrl.AsyncCallBack callBack)
    {
        this.context = context;
        this.url = url;
        this.callBack = callBack;
    }
    @Override
    public void run()
    {
        HtmlCheckUpdate.TransUrl tu = new HtmlCheckUpdate.TransUrl(context, url, callBack);
        EduLog.i(HtmlCheckUpdate.logTag, "transToLocalUrl.Thread.run, url:" + url);
        tu.doTransUrl();
    }
}

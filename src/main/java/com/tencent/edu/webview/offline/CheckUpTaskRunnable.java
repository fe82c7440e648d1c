/*
 * Carries the five arguments of an update check so it can run later on another thread; each run
 * constructs a new HtmlCheckUpdate.CheckUp from them and calls doCheckUp, so repeated runs repeat
 * the whole check.
 */
package com.tencent.edu.webview.offline;

import android.content.Context;

final class CheckUpTaskRunnable implements Runnable
{
    final Context context;
    final String url;
    final String bid;
    final HtmlCheckUpdate.CheckUp.LoadedBack loadedBack;
    final boolean forceUpdate;

    CheckUpTaskRunnable(Context context, String url, String bid, HtmlCheckUpdate.CheckUp.LoadedBack loadedBack, boolean forceUpdate)
    {
        this.context = context;
        this.url = url;
        this.bid = bid;
        this.loadedBack = loadedBack;
        this.forceUpdate = forceUpdate;
    }
    @Override
    public void run()
    {
        HtmlCheckUpdate.CheckUp cu = new HtmlCheckUpdate.CheckUp(this.context, this.url, this.bid, this.loadedBack, this.forceUpdate);
        cu.doCheckUp();
    }
}

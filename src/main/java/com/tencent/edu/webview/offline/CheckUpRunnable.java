/*
 * Defers an offline-package update check to whatever thread runs it: the constructor only captures
 * the arguments, and run builds a fresh HtmlCheckUpdate.CheckUp from them and calls doCheckUp, so
 * no check state is shared between runs.
 */
package com.tencent.edu.webview.offline;

import android.content.Context;

final class CheckUpRunnable implements Runnable
{
    final Context context;
    final String url;
    final String bid;
    final HtmlCheckUpdate.CheckUp.LoadedBack loadedBack;
    final boolean forceUpdate;

    CheckUpRunnable(Context context, String url, String bid, HtmlCheckUpdate.CheckUp.LoadedBack loadedBack, boolean forceUpdate)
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

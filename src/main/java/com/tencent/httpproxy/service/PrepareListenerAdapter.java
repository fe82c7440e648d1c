/*
 * Forwards prepare notifications for a given playId from the play manager to a remote
 * PrepareCallback. Any Throwable is printed and swallowed, so remote failures never reach the play
 * manager.
 */
package com.tencent.httpproxy.service;

import com.tencent.httpproxy.aidl.PrepareCallback;
import com.tencent.httpproxy.apiinner.PrepareListener;

class PrepareListenerAdapter
        implements PrepareListener
{
    final PrepareCallback callback;
    final PlayServiceBinder outer;

    PrepareListenerAdapter(PlayServiceBinder outerBinder, PrepareCallback callback) {
        outer = outerBinder;
        this.callback = callback;
    }

    @Override
    public void onPrepare(int playId)
    {
        try
        {
            callback.onPrepare(playId);
            return;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
}

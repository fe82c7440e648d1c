/*
 * Opens the reminder's lesson URL after a delay. It reads listener.info.url when it runs, so the
 * URL rewritten in DialogConfirmListener is the one used.
 */
package com.tencent.k12.module.push.pushcontroller;

import com.tencent.k12.common.misc.LocalUri;

class OpenPageDelayTask implements Runnable
{
    final DialogConfirmListener listener;

    OpenPageDelayTask(DialogConfirmListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        LocalUri.openPage(listener.info.url);
    }
}

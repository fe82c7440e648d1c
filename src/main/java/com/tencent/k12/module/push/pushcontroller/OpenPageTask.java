/*
 * Opens a fixed URL through LocalUri when run; NotificationClickReceiver posts it with a 1000 ms
 * delay while the home page is not yet created.
 */
package com.tencent.k12.module.push.pushcontroller;

import com.tencent.k12.common.misc.LocalUri;

class OpenPageTask implements Runnable
{
    final NotificationClickReceiver receiver;
    final String url;

    OpenPageTask(NotificationClickReceiver receiver, String url)
    {
        this.receiver = receiver;
        this.url = url;
    }

    @Override
    public void run()
    {
        LocalUri.openPage(url);
    }
}

/*
 * Runnable that, when run, hands the payload string given at construction to EventMgr as the
 * "ev_garde_update" event; being a Runnable, it can be posted to run on a chosen thread.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import com.tencent.k12.common.event.EventMgr;

 class GardeUpdateNotifier implements Runnable {
    final PersonalCenterPlugin plugin;
    final String payload;

    GardeUpdateNotifier(PersonalCenterPlugin plugin, String payload) {
        this.plugin = plugin;
        this.payload = payload;
    }

    @Override
    public void run() {
        EventMgr.getInstance().notify("ev_garde_update", payload);
    }
}

/*
 * Logs the dual-SIM SDK's initialization progress: the device GUID once init finishes, and the
 * adapter and single-SIM flags when the adapter fetch ends.
 */
package com.tencent.k12.module.kingcard;

import com.tencent.k12.common.utils.LogUtils;

import dualsim.common.DualSimManager;
import dualsim.common.InitCallback;

final class KingCardInitCallback implements InitCallback {
    @Override
    public void onInitFinished() {
        LogUtils.i("KingCardMgr", "getGuid-onfinished.guid:" + DualSimManager.getSinglgInstance().getGuid());
    }

    @Override
    public void onAdapterFetchFinished(boolean isSuc) {
        // isSuc is only logged; nothing here acts differently when the fetch fails.
        String adapter = DualSimManager.getSinglgInstance().isAdapter() ? "true" : "false";
        String isSingle = "" + DualSimManager.getSinglgInstance().isSingle();
        LogUtils.i("KingCardMgr", "isAdapter-onfinished.adapter:" + adapter + ", isSuc:" + isSuc + ",isSingle:" + isSingle);
    }
}

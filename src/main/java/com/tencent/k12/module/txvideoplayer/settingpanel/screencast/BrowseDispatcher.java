/*
 * Receives device-search results from ARMMirrorScreen on whatever thread the library uses and
 * reposts each batch to the UI thread as a BrowseRunnable. That runnable converts the devices and
 * hands them to the ScreenCast.BrowseCallback given at construction.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

import com.tencent.edu.arm.armmirrorlib.armlelink.ARMMirrorScreen;
import com.tencent.edu.arm.armmirrorlib.armlelink.RenderDevice;
import com.tencent.k12.common.core.ThreadMgr;

import java.util.List;

class BrowseDispatcher implements ARMMirrorScreen.BrowseCallback {
    final ScreenCast owner;
    final ScreenCast.BrowseCallback caller;

    BrowseDispatcher(ScreenCast owner, ScreenCast.BrowseCallback caller) {
        this.owner = owner;
        this.caller = caller;
    }

    /**
     * 搜索到设备时回调，转到 UI 线程处理
     *
     * @param operate 操作类型
     * @param list    设备列表
     */
    @Override
    public void onBrowse(int operate, List<RenderDevice> list) {
        ThreadMgr.postToUIThread(new BrowseRunnable(this, operate, list));
    }
}

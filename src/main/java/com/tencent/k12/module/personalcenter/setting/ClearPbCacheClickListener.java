/*
 * Empties the PB cache held by the list data cache manager singleton when clicked, then shows a
 * success toast without checking any result from the clear call.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheMgr;

class ClearPbCacheClickListener implements View.OnClickListener {
    final DeveloperSettingsActivity activity;
    ClearPbCacheClickListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ListDataCacheMgr.getInstance().clearPBCache();
        MiscUtils.showToast("清除协议缓存成功");
    }
}

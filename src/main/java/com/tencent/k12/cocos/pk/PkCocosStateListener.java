/*
 * Ends the PK video cut-off whenever the Cocos view closes; opening it does nothing here.
 */
package com.tencent.k12.cocos.pk;

import com.tencent.k12.cocos.CocosEntrance;
import com.tencent.k12.common.utils.LogUtils;

final class PkCocosStateListener implements CocosEntrance.CocosStateListener {
    @Override
    public void onCocosOpen() {

    }

    @Override
    public void onCocosClose() {
        LogUtils.d("PKVideoDataMgr", "onCocosClose, endCutOffVideoStream");
        PKVideoDataMgr.endCutOffVideoStream();
    }
}

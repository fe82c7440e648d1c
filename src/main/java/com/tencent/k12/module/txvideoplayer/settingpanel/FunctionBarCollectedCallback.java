/*
 * Receives the fetched follow state for the teacher and stores it in the function bar's isFollowed
 * field. The bar then redraws its follow state from that stored field.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel;

import com.tencent.k12.module.teachercollection.TeacherCollectionDataMgr;

class FunctionBarCollectedCallback implements TeacherCollectionDataMgr.IIsTeacherCollectedCallback {

    final VideoFunctionBarView barView;

    FunctionBarCollectedCallback(VideoFunctionBarView barView) {
        this.barView = barView;
    }

    @Override
    public void onFetched(boolean followed) {
        barView.isFollowed = followed;
        barView.updateFollowState(barView.isFollowed);
    }
}

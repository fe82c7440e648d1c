/*
 * Applies fetched single-lesson info to the sign-up and note state, and leaves everything
 * unchanged on any error code other than SUCCESS. If sign-up is still available, it shows the
 * sign-up state, hides the add-note button and disables notes. A lesson with uint32_is_signed
 * equal to 1 then enables notes, so that check wins when both conditions hold.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.pblessoninfo.PbLessonInfo;

class SingleLessonFetchCallback implements CourseLessonMgr.ISingleLessonCallback {
    final TXVideoPlayerLiveActivity activity;

    SingleLessonFetchCallback(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbLessonInfo.LessonInfo info, int clientRequestId) {
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            // 可回看可补报，直接提示去报名
            if (activity.isSignUpAvailable(info)) {
                if (activity.controlPanelExtView != null) {
                    activity.controlPanelExtView.setSignUpState(true);
                }
                activity.vodNoteControl.hideAddNoteBtn();
                // 控制笔记显示
                activity.isNoteEnabled = false;
            }
            if (info.uint32_is_signed.get() == 1) {
                activity.isNoteEnabled = true;
            }
        }
    }
}

/*
 * Handles the result of a follow or unfollow request that FollowTeacherClickListener sent. On
 * success it flips the bar's shared isFollowed flag, syncs the toggle through updateFollowState
 * and shows a success toast for the new state. On failure it leaves the state alone and shows a
 * failure toast for the action that was attempted.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel;

import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.module.teachercollection.TeacherCollectionDataMgr;

class FollowTeacherCallback implements TeacherCollectionDataMgr.ICollectTeacherCallback {

    final FollowTeacherClickListener clickListener;

    FollowTeacherCallback(FollowTeacherClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onComplete(boolean isSuccessful) {
        if (isSuccessful) {
            // The request asked for the opposite of the current state, so success means flipping
            // the local flag rather than reading a value from the callback.
            clickListener.barView.isFollowed = !clickListener.barView.isFollowed;
            clickListener.barView.updateFollowState(clickListener.barView.isFollowed);
            if (clickListener.barView.isFollowed) {
                ToastUtils.showCenterToast("关注老师成功");
            } else {
                ToastUtils.showCenterToast("取消关注成功");
            }
        } else {
            // isFollowed still holds its pre-request value here, so true means an unfollow was
            // attempted and failed.
            if (clickListener.barView.isFollowed) {
                ToastUtils.showCenterToast("取消关注失败");
            }else{
                ToastUtils.showCenterToast("关注老师失败");
            }
        }
    }
}

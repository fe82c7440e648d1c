/*
 * Takes a Boolean event payload and shows or hides the add-teacher view on the presenter's
 * function bar, reporting an exposure when a hidden view is about to be shown. A null payload,
 * function bar or view ends the call early, and any exception is logged instead of propagating.
 */
package com.tencent.k12.module.audiovideo.wechatclassroom;

import android.view.View;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class RecommendDisplayObserver extends EventObserver {
    final AddWechatPresent presenter;
    RecommendDisplayObserver(AddWechatPresent present, EventObserverHost host) {
        super(host);
        this.presenter = present;
    }

    @Override
    public void onEvent(String msg, Object object) {
        try {
            if (object == null || presenter.functionBar==null) {
                return;
            }
            // An unboxing cast: a payload that is not a Boolean throws ClassCastException, which
            // the catch below logs.
            boolean show = (boolean) object;

            if (presenter.functionBar.getmAddTeacherWechat() == null) {
                return;
            }

            // Reports only on a GONE-to-shown change, so repeated true events while the view is
            // visible add no report; an INVISIBLE view does not count as hidden here.
            if (show && View.GONE == presenter.functionBar.getmAddTeacherWechat().getVisibility()) {
                LiveVodViewReport.PlayerIndex.addWechat("expose", "add_assistant_midclass", "",
                        AddWechatTeacherInfo.getInstance().getCid(),
                        AddWechatTeacherInfo.getInstance().getLesson_id(),
                        AddWechatTeacherInfo.getInstance().getTeacher_uin()+"");
            }

            presenter.functionBar.isShowAddTeacherWechatView(show);
        } catch (Exception e) {
            LogUtils.e("AddWechatPresent", "开关+ 辅导老师 失败");
        }
    }
}

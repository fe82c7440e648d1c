/*
 * Receives the friendship info reply, caches its first teacher entry in AddWechatTeacherInfo and
 * turns the friendship status into EventMgr events for the presenter. Status 0 shows the card and
 * sends the cached info. Status 1 cancels the info update, hides the card trigger and fires the
 * friend-state event. Any other status, an empty list or an error only sends ev_set_add_wechat
 * with false. Entries after the first are ignored.
 */
package com.tencent.k12.module.audiovideo.wechatclassroom;

import android.text.TextUtils;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbcoursebeforeaddwechatpull.pbcoursebeforeaddwechatpull;

class TeacherInfoCallback implements Callback<pbcoursebeforeaddwechatpull.GetTeacherFrendshipInfoRsp> {
	final AddWechatCenter center;
	final int teacherIndex;

	TeacherInfoCallback(AddWechatCenter center, int teacherIndex) {
		this.center = center;
		this.teacherIndex = teacherIndex;
	}

	@Override
	public void onSucc(pbcoursebeforeaddwechatpull.GetTeacherFrendshipInfoRsp rsp) {
		try {
			LogUtils.i("AddWechatCenter", "get TeacherWechatInfo success");
			if (rsp.teache_infos.get().size() == 0) {
				EventMgr.getInstance().notify("ev_set_add_wechat", false);
				LogUtils.i("AddWechatCenter", "teacherInfo is empty");
				return;
			}
			LogUtils.i("AddWechatCenter", "courseId:" + rsp.teache_infos.get(0).cid.get() + " teacherUin:" + rsp.teache_infos.get(0).teacher_uin.get() + " friendShip:" + rsp.teache_infos.get().get(0).frendship_status.get() + " teacherName:" + rsp.teache_infos.get().get(0).teacher_name.get() + " avatar:" + rsp.teache_infos.get().get(0).teacher_icon.get());
			if (!TextUtils.isEmpty(rsp.teache_infos.get().get(0).teacher_name.get())) {
				// With an empty name the flag is not set, so AddWechatPresent.isFriend ignores
				// this teacher.
				AddWechatTeacherInfo.getInstance().setHasFlag(true);
			}
			AddWechatTeacherInfo.getInstance().transfrom(rsp.teache_infos.get().get(0));
			if (rsp.teache_infos.get().get(0).frendship_status.get() == 0) {
				EventMgr.getInstance().notify("ev_set_add_wechat", true);
				// 更新老师信息
				EventMgr.getInstance().notify("ev_hind_or_update_teacher_wechatInfo", AddWechatTeacherInfo.getInstance());
				// Records the teacher, keyed by cached uin, as not yet a friend.
				AddWechatCenter.friendshipMap.put(AddWechatTeacherInfo.getInstance().getTeacher_uin(),false);
			} else if (AddWechatTeacherInfo.getInstance().getFriendship_status() == 1) {
				// 取消更新老师信息
				EventMgr.getInstance().notify("ev_hind_or_update_teacher_wechatInfo", null);
				EventMgr.getInstance().notify("ev_set_add_wechat", false);
				// 更新添加好友按钮状态
				EventMgr.getInstance().notify("ev_update_add_wechatState", null);
				AddWechatCenter.friendshipMap.put(AddWechatTeacherInfo.getInstance().getTeacher_uin(),true);
			} else {
				EventMgr.getInstance().notify("ev_set_add_wechat", false);
				LogUtils.i("AddWechatCenter", "friendship =2 did not need to show anyInfor");
			}

		} catch (Exception e) {
			LogUtils.e("AddWechatCenter", e.toString());
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		// 错误的情况下什么都不出现
		EventMgr.getInstance().notify("ev_set_add_wechat", false);
		// teacherIndex here holds the course id that fetchTeacherWechatInfo passed in.
		LogUtils.e("AddWechatCenter", "cid" + teacherIndex + " errorMsg:" + errorMsg + " errorCode:" + errorCode);
	}
}

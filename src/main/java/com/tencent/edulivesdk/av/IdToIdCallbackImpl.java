/*
 * Adapts an IM SDK user lookup to the AV channel's IdToIdCallback. Errors are logged and passed on
 * unchanged. On success the user list becomes two parallel arrays, so index i in both arrays
 * describes the same user.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.channel.AVAppChannel;
import com.tencent.edu.utils.EduLog;
import com.tencent.imsdk.TIMUser;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

/**
 * Hands the users the IM SDK resolved from tiny ids to the AV channel, as parallel arrays.
 */
class IdToIdCallbackImpl implements TIMValueCallBack<List<TIMUser>> {
	final AVAppChannel.IdToIdCallback callback;

	IdToIdCallbackImpl(AVAppChannel.IdToIdCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onError(int errCode, String errMsg) {
		EduLog.e("EduLive.IdToIdCallback", "tinyIdToUserId:errCode:" + errCode + ",msg:" + errMsg);
		this.callback.onError(errCode, errMsg);
	}

	@Override
	public void onSuccess(List<TIMUser> users) {
		// Both arrays take the list's size, so an empty list gives two empty arrays and onSuccess
		// is still called.
		int size = users.size();
		String[] uids = new String[size];
		long[] tinyIds = new long[size];
		for (int i = 0; i < size; ++i) {
			// Example: users [A, B] give uids [A.identifier, B.identifier] and tinyIds [A.tinyId,
			// B.tinyId], kept in list order.
			uids[i] = users.get(i).getIdentifier();
			tinyIds[i] = users.get(i).getTinyId();
		}
		this.callback.onSuccess(uids, tinyIds);
	}
}

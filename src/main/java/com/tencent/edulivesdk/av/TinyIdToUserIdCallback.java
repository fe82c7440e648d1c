/*
 * Converts an IM SDK tiny-id lookup result into the AV app channel's id callback. Errors are
 * logged and passed through. On success the user list is split into parallel identifier and tiny
 * id arrays, and each pair is cached in TinyidCacheService before the whole result is forwarded.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.channel.AVAppChannel;
import com.tencent.edu.utils.EduLog;
import com.tencent.imsdk.TIMUser;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

class TinyIdToUserIdCallback implements TIMValueCallBack<List<TIMUser>> {
	final CloudAVContext.CustomAppChannel userIdResolver;
	final AVAppChannel.IdToIdCallback callback;
	final TinyidCacheService service;

	TinyIdToUserIdCallback(CloudAVContext.CustomAppChannel userIdResolver, AVAppChannel.IdToIdCallback callback, TinyidCacheService service) {
		this.userIdResolver = userIdResolver;
		this.callback = callback;
		this.service = service;
	}

	@Override
	public void onError(int errCode, String errMsg) {
		EduLog.e("EduLive.CloudAVContext", "sdk.tinyIdToUserId:errCode:" + errCode + ",msg:" + errMsg);
		this.callback.onError(errCode, errMsg);
	}

	@Override
	public void onSuccess(List<TIMUser> users) {
		int size = users.size();
		String[] uids = new String[size];
		long[] tinyIds = new long[size];

		// Index i in uids and tinyIds refers to the same user. An empty list yields two empty
		// arrays, and onSuccess is still called.
		for (int i = 0; i < size; ++i) {
			uids[i] = users.get(i).getIdentifier();
			tinyIds[i] = users.get(i).getTinyId();
			this.service.put(uids[i], tinyIds[i]);
			EduLog.w("EduLive.CloudAVContext", "sdk.tinyIdToUserId:uid:" + uids[i] + ",tinyId:" + tinyIds[i]);
		}

		this.callback.onSuccess(uids, tinyIds);
	}
}

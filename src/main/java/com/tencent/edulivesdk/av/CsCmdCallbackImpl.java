package com.tencent.edulivesdk.av;

import com.tencent.av.channel.AVAppChannel;
import com.tencent.edu.utils.EduLog;
import com.tencent.imsdk.TIMValueCallBack;

/**
 * Hands the answer of an AV app command sent over IM back to the AV channel.
 */
class CsCmdCallbackImpl implements TIMValueCallBack<byte[]> {
	final AVAppChannel.CsCmdCallback callback;

	CsCmdCallbackImpl(AVAppChannel.CsCmdCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onError(int errCode, String errMsg) {
		EduLog.e("EduLive.CsCmdCallback", "requestMultiVideoApp:errCode:" + errCode + ",msg:" + errMsg);
		this.callback.onError(errCode, errMsg);
	}

	@Override
	public void onSuccess(byte[] data) {
		this.callback.onSuccess(data);
	}
}

/*
 * Adapts IAVContext init results to the caller's IEduLiveInitCallback. onComplete and onError each
 * log under the live-room tag and forward unchanged, and onError passes module, code and message
 * through.
 */
package com.tencent.edulivesdk.av;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;

class ContextInitCallback implements IAVContext.IAVContextInitCallback {
	final IEduLive.IEduLiveInitCallback callback;
	final OpenSDKLiveImpl impl;

	ContextInitCallback(OpenSDKLiveImpl impl, IEduLive.IEduLiveInitCallback callback) {
		this.impl = impl;
		this.callback = callback;
	}

	@Override
	public void onComplete() {
		EduLog.w("EduLive.LiveRoomWrap", "initEduAVContext--onComplete--");
		// The init callback must be non-null, because it is called without a check.
		this.callback.onComplete();
	}

	@Override
	public void onError(ErrorModule module, int code, String message) {
		EduLog.e("EduLive.LiveRoomWrap", "initEduAVContext--onError:" + module + " code:" + code + " message:" + message);
		this.callback.onError(module, code, message);
	}
}

/*
 * Handles the result of starting the AV context. It records the outcome in the owning
 * AbstractAVContext's state before notifying the init callback, so the state is already set when
 * the callback runs.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVCallback;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.internal.EduContextState;

class ContextStartCallback implements AVCallback {
	final AbstractAVContext context;
	final IAVContext.IAVContextInitCallback callback;

	ContextStartCallback(AbstractAVContext context, IAVContext.IAVContextInitCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onComplete(int errCode, String errMsg) {
		EduLog.w("EduLive.AbstractAVContext", "mAVContext.start--onComplete:" + errCode + " error:" + errMsg);
		// Only an exact zero triggers onContextCreated with the stored avContext.
		if (errCode == 0) {
			this.context.onContextCreated(this.context.avContext);
		}

		// Code 1003 counts as started but skips onContextCreated. For example, 1003 sets
		// ContextStarted and calls onComplete, while 5 sets ContextStartFailed and reports
		// StartAVContext with that code.
		if (errCode != 0 && errCode != 1003) {
			this.context.state = EduContextState.ContextStartFailed;
			this.callback.onError(ErrorModule.StartAVContext, errCode, errMsg);
		} else {
			this.context.state = EduContextState.ContextStarted;
			this.callback.onComplete();
		}

	}
}

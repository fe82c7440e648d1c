/*
 * Handles the reply to a resent offline request: it deletes the request's cached "offline_request"
 * entry, keyed by its token, on success, or on an error once the try count is 2.
 */
package com.tencent.edu.protocol.impl;

import com.tencent.edu.framework.settings.CacheManager;
import com.tencent.edu.protocol.ICSRequestListener;

class OfflineRequestListener implements ICSRequestListener<Object> {
	final OfflineRequest request;

	OfflineRequestListener(OfflineRequest request) {
		this.request = request;
	}

	@Override
	public void onReceived(int header, String msg, Object data) {
		// 成功应答了，认为这个离线信息发送成功了，删除
		CacheManager.getInstance().remove("offline_request", request.getToken());
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		// Errors at any other try count leave the entry cached, so the next OfflineRequestSender
		// run sends it again.
		if (request.getTry() == 2) {
			CacheManager.getInstance().remove("offline_request", request.getToken());
		}
	}
}

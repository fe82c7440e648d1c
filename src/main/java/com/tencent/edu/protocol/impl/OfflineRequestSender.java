/*
 * Resends cached offline requests for the signed-in account. It reads every "offline_request"
 * cache entry and rebuilds each as an OfflineRequest. Entries whose uin matches the current
 * account go to ProtocolManager.execute with a listener that removes the cache entry afterwards.
 */
package com.tencent.edu.protocol.impl;

import android.text.TextUtils;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.settings.CacheData;
import com.tencent.edu.framework.settings.CacheManager;

import java.util.List;

class OfflineRequestSender implements Runnable {
	final ProtocolManager manager;

	OfflineRequestSender(ProtocolManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		String curUin = EduFramework.getAccountManager().getUin();
		List<CacheData> list = CacheManager.getInstance().get("offline_request", null, null);
		for(CacheData data : list) {
			OfflineRequest req = new OfflineRequest(data);
			if (!TextUtils.equals(req.getUin(), curUin)) {
				// 给别人的离线请求，要保留
				continue;
			}
			OfflineCSRequest csReq = new OfflineCSRequest(req.getAuthority(), req);
			// Each request gets its own listener, so a reply deletes only that entry's token and
			// not the whole cache key.
			manager.execute(csReq, new OfflineRequestListener(req), null);
		}
	}
}

/*
 * Wraps a stored OfflineRequest as a BaseCSRequest so it can be sent again, taking its protocol
 * and payload bytes from that request.
 */
package com.tencent.edu.protocol.impl;

class OfflineCSRequest extends BaseCSRequest<Object> {
	final OfflineRequest request;

	OfflineCSRequest(String authority, OfflineRequest request) {
		super(authority);
		this.request = request;
	}

	@Override
	public String getProtocol() {
		return request.getProtocol();
	}

	@Override
	public byte[] getByteData() {
		return request.getData();
	}
}

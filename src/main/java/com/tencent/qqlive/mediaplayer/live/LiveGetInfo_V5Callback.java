/*
 * Forwards service results to the outer LiveGetInfo_V5's liveLis, logging success first. It
 * silently drops the result when no listener is set.
 */
package com.tencent.qqlive.mediaplayer.live;

import pi.Log;

class LiveGetInfo_V5Callback extends LiveServiceCallback{
	final LiveGetInfo_V5 outer;
	
	LiveGetInfo_V5Callback(final LiveGetInfo_V5 out) {
		this.outer = out;
	}
	public void onSuccess(int what, LiveProgInfo responseEntity) {
		Log.printTag(LiveGetInfo_V5.FILENAME,0,40,LiveGetInfo_V5.Tag,"[live]onSuccess()");
		if(outer.liveLis!=null)
			outer.liveLis.onGetLiveInfoSucceed(responseEntity);
	}
	public void onFailure(int what, LiveProgInfo responseEntity) {
		if (outer.liveLis!=null)
			outer.liveLis.onGetLiveInfoFailed(responseEntity);
	}
}

/*
 * Wraps a successful VideoInfo lookup as an IGetvinfoResult: the success flag, error code and
 * fragment count are fixed, clip XML is null, and the other getters read straight from the wrapped
 * VideoInfo.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import com.tencent.httpproxy.api.IGetvinfoResult;

public class GetvinfoResult implements IGetvinfoResult {

	VideoInfo mVInfo;
	public GetvinfoResult(VideoInfo info){
		mVInfo = info;
	}
	
	@Override
	public int getDownloadType() {
		return mVInfo.getDownloadType();
	}
	@Override	
	public boolean isSuccess() {
		return true;
	}

	@Override
	public int getErrorCode() {
		return 0;
	}
	@Override
	public int getFragmentCount() {
		return 0;
	}
	@Override
	public String getClipMp4Xml() {
		return null;
	}

    @Override
    public long getFileSize() {
        return mVInfo.getFileSize();
    }
    
	@Override
	public int getProgType() {
	    return mVInfo.getType();
	}
	@Override
	public int getPaych() {
	    return mVInfo.getPayCh();
	}
	@Override
	public int getDuration() {
	    // The cast narrows the VideoInfo duration to an int.
	    return (int)mVInfo.getDuration();
	}
	@Override
	public int getVideoFormat() {
	    return mVInfo.getVideoType();
	}
	@Override
	public String getXml() {
	    return mVInfo.getXml();
	}
	@Override
	public String getCDNID() {
	    // The CDN ID is turned into its decimal string form.
	    return String.valueOf(mVInfo.getFirstCdnId());
	}

	@Override
	public String getPlayURL() {
		return mVInfo.getPlayUrl();
	}

}

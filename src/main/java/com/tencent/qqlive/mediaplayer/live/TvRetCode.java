/*
 * Holds the program id, return code and error text that LiveGetInfo_V1.parserTvStationInfo fills
 * in. It also maps a return code to a message through errMap.
 */
package com.tencent.qqlive.mediaplayer.live;

public class TvRetCode {
	private String errInfo;
	private int retCode;
	private int isFiveCity;
	private String progId;
	public int getRetCode() {
		return retCode;
	}
	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
	public int getIsFiveCity() {
		return isFiveCity;
	}
	public void setIsFiveCity(int isFiveCity) {
		this.isFiveCity = isFiveCity;
	}
	public String getProgId() {
		return progId;
	}
	public void setProgId(String progId) {
		this.progId = progId;
	}
	
	public String getErrInfo() {
		return errInfo;
	}
	public void setErrInfo(String errInfo) {
		this.errInfo = errInfo;
	}

	/**
	 * Indexed directly by return code 0 to 12; codes 5 and 12 share the same text.
	 */
	public static String []errMap={
		"支持flash播放",        //0		
		"该频道暂时没有可播放的视频流", //1
		"非无地用户限制用flash观看特殊节目", //2
		"服务器带宽超过50%以上非无地用户限制用flash观看", //3
		"服务器达人数上限，不能用flash播放", //4
		"无版权",//5
		"当前节目无信号",//6
		"当前节目信号未开始",//7
		"当前节目信号已结束",//8
		"当前节目在线人数太多",//9
	    "指定地区强制使用flash",//10
		"指定地区强制使用p2p",//11
		"无版权",//12
	};
	public static String getRetInfo(int nCode){		
		 // Codes outside the table, e.g. -1 or 13, give an empty string instead of throwing.
		 if (nCode<0 || nCode>=errMap.length)
			 return "";
		return errMap[nCode];
	}
	
	
	/**
	 * These codes index errMap entries 5, 6 and 7.
	 */
	public static final int LIVE_CGI_NO_RIGHT = 5;
	public static final int LIVE_CGI_NO_SIGNAL = 6;
	public static final int LIVE_CGI_SIGNAL_NOT_START = 7;
}

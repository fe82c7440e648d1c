/*
 * Mutable record of one push message's fields, which OEDPushReport.addRecord passes to its native
 * report call.
 */
package com.tencent.oedpushreport;

import android.util.Log;

public class OEDPushRecord
{
	public String msgId;
	public String channel;
	public String platform;
	public String cmd;
	public long   timestamp;
	
	public OEDPushRecord()
	{
	}
	
	public void log()
	{
		// Each field goes to its own info line under one tag; null strings print as "null".
		Log.i("OEDPushRecord pushreport", "msgId:" + msgId);
		Log.i("OEDPushRecord pushreport", "channel:" + channel);
		Log.i("OEDPushRecord pushreport", "platform:" + platform);
		Log.i("OEDPushRecord pushreport", "cmd:" + cmd);
		Log.i("OEDPushRecord pushreport", "timestamp:" + timestamp);
	}
}

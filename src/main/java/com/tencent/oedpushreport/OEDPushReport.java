/*
 * Lazily created singleton around a native push-report library. The first getInstance call loads
 * the library and may set a proxy from DebugConfig. It then starts the native side with the
 * current account id, or "10000" when there is none, and an mmap file in the storage directory.
 * addRecord forwards records only after that start succeeded and otherwise returns -1. Login and
 * logout events keep the native uid in step with the account.
 */
package com.tencent.oedpushreport;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LoginObserver;
import com.tencent.k12.kernel.login.observer.LogoutObserver;

import java.io.PrintWriter;
import java.io.StringWriter;

public class OEDPushReport
{
	private static final String TAG = "OEDPushReport";
	private static OEDPushReport instance = null;
	
	private boolean libraryLoaded = false;
	private boolean initialized = false;
	private EventObserverHost observerHost;
	private OEDPushReport()
	{
		observerHost = new EventObserverHost();
		loadNativeLibrary();
		
		// If the library failed to load, the native start and both login/logout observers are
		// skipped, and initialized stays false.
		if (!libraryLoaded)
			return;
		
		String filepath = FileUtils.getStorageDirectory() + "/pushreport.mmap";
		
		// When DebugConfig.j equals 1, DebugConfig.k is handed to the native proxy setter before
		// the start call.
		if(KernelConfig.DebugConfig.j == 1){
			Log.i(TAG , "set proxy:" + KernelConfig.DebugConfig.k);
			jfPushReportSetProxy(KernelConfig.DebugConfig.k);
		}
		
		String accountID = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
        if (TextUtils.isEmpty(accountID))
            accountID = "10000";
        int ret = jfPushReportInit("k12", accountID, filepath);
        Log.i(TAG, "jfPushReportInit:" + ret);
        // Any non-zero start result leaves initialized false, so every later addRecord returns -1.
        if (ret == 0)
        	initialized = true;

		// Only a SUCCESS login with a non-empty account id updates the uid; logout always resets
		// it to the same "10000" used as the startup fallback.
		EventMgr.getInstance().addEventObserver("ev_Login", new LoginObserver(observerHost){
        	@Override
        	public void onLoginCompleted(LoginDef.ResultCode resultCode, LoginDef.LoginParam loginParam){
        		if(resultCode == LoginDef.ResultCode.SUCCESS){
        			String accountID = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
        	        if (!TextUtils.isEmpty(accountID))
        	            jfPushReportUpdateUid(accountID);
        		}
        	}
        });

		EventMgr.getInstance().addEventObserver("ev_Loginout", new LogoutObserver(observerHost){
        	@Override
        	public void onLogoutCompleted(LoginDef.ResultCode resultCode, LoginDef.LoginParam loginParam){
        		jfPushReportUpdateUid("10000");
        	}
        });
	}

	public static OEDPushReport getInstance()
	{
		// Checked again under the class lock so that only one thread constructs the instance.
		if (instance == null)
		{
			synchronized (OEDPushReport.class)
			{
				if (instance == null)
				{
					instance = new OEDPushReport();
				}
			}
		}
		return instance;
	}
	
	public int setUid(String uid){
		return jfPushReportUpdateUid(uid);
	}

	/**
	 * Re-applies the current DebugConfig state: j equal to 1 sends k, any other value sends an
	 * empty string, and the native return code is passed through.
	 */
	public int reloadProxy(){
		int ret = -1;
		if(KernelConfig.DebugConfig.j == 1){
    		Log.i(TAG , "set proxy:" + KernelConfig.DebugConfig.k);
    		ret = jfPushReportSetProxy(KernelConfig.DebugConfig.k);
    	}else{
    		Log.i(TAG , "clear proxy:" + KernelConfig.DebugConfig.k);
    		ret = jfPushReportSetProxy("");
    	}

		return ret;
	}

	public int addRecord(OEDPushRecord record)
	{
		if (!initialized)
			return -1;
		
		// Throwable is caught so that a native failure is logged with its stack trace and returned
		// as -1 rather than thrown to the caller.
		try
		{
			return jfPushReportAdd(record);
		}
		catch (Throwable e)
		{
			Log.i("OEPushReportLog", buildErrorMessage("report push failed", e));
		}
		return -1;
	}
	
	private void loadNativeLibrary()
	{
		// Catching Throwable also covers the Error raised when the library cannot be found, so
		// construction goes on with libraryLoaded still false.
		try
		{
			System.loadLibrary("OEDPushReport");
			libraryLoaded = true;
		}
		catch (Throwable e)
		{
			Log.i("OEPushReportLog", buildErrorMessage("load so failed", e));
		}
	}
	
	private native int jfPushReportInit(String appName, String uid, String filePath); 
	private native int jfPushReportUpdateUid(String uid);
	private native int jfPushReportAdd(Object object);
	private native int jfPushReportSetProxy(String proxy);
	private native String jfPushReportGetProxy();
	private native int jfPushReportSetSendInterval(int seconds);
	private native int jfPushReportGetSendInterval();

	private static String buildErrorMessage(String message, Throwable e)
	{
		return message + "\n" + getStackTraceText(e);
	}

	private static String getStackTraceText(Throwable e)
	{
		// A null throwable gives an empty trace, so buildErrorMessage returns just the message and
		// a newline.
		if (e == null)
			return "";

		StringWriter stringWriter = new StringWriter();
		PrintWriter errorWriter = new PrintWriter(stringWriter);
		e.printStackTrace(errorWriter);
		return stringWriter.toString();
	}
}

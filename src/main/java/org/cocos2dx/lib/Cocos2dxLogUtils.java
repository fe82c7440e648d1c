/*
 * Routes log messages to a logger installed at runtime when one is set, otherwise to Android's
 * Log. Each call reads the shared static logger, so a change takes effect for later calls.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLogUtils
{
	public static final String COCOS_LOG = "CocosChannel";

	/**
	 * Null selects the android.util.Log fallback; passing null to setCocosLogger restores it.
	 */
	private static CocosLogger sLogger;

	public static void i(String tag, String msg)
	{
		if (sLogger == null)
			Log.i(tag, msg);
		else
			sLogger.i(tag, msg);
	}

	public static void v(String tag, String msg)
	{
		if (sLogger == null)
			Log.v(tag, msg);
		else
			sLogger.v(tag, msg);
	}

	public static void d(String tag, String msg)
	{
		if (sLogger == null)
			Log.d(tag, msg);
		else
			sLogger.d(tag, msg);
	}

	public static void w(String tag, String msg)
	{
		if (sLogger == null)
			Log.w(tag, msg);
		else
			sLogger.w(tag, msg);
	}

	public static void e(String tag, String msg)
	{
		if (sLogger == null)
			Log.e(tag, msg);
		else
			sLogger.e(tag, msg);
	}

	public static void setCocosLogger(CocosLogger logger)
	{
		sLogger = logger;
	}

	public static CocosLogger getCocosLog()
	{
		return sLogger;
	}

	/**
	 * Sends under the fixed CocosChannel tag; a priority outside the five levels, such as
	 * Log.ASSERT, matches no case and is dropped. Example: Log.WARN with no logger set goes to
	 * Log.w.
	 */
	public static void log(int priority, String log)
	{
		if (sLogger != null)
		{
			switch (priority)
			{
				case Log.VERBOSE:
					sLogger.v(COCOS_LOG, log);
					break;
				case Log.DEBUG:
					sLogger.d(COCOS_LOG, log);
					break;
				case Log.INFO:
					sLogger.i(COCOS_LOG, log);
					break;
				case Log.WARN:
					sLogger.w(COCOS_LOG, log);
					break;
				case Log.ERROR:
					sLogger.e(COCOS_LOG, log);
					break;
			}
		} else
		{
			switch (priority)
			{
				case Log.VERBOSE:
					Log.v(COCOS_LOG, log);
					break;
				case Log.DEBUG:
					Log.d(COCOS_LOG, log);
					break;
				case Log.INFO:
					Log.i(COCOS_LOG, log);
					break;
				case Log.WARN:
					Log.w(COCOS_LOG, log);
					break;
				case Log.ERROR:
					Log.e(COCOS_LOG, log);
					break;
			}
		}
	}

	/**
	 * Once installed, it receives every call, with the caller's tag passed as prefix.
	 */
	public interface CocosLogger
	{
		void i(String prefix, String msg);

		void v(String prefix, String msg);

		void d(String prefix, String msg);

		void w(String prefix, String msg);

		void e(String prefix, String msg);
	}
}

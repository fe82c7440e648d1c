/*
 * Routes log calls at four levels to a pluggable ILogPrinter or, when none is set, to
 * android.util.Log, returning whatever that target returns. The printer is one static field shared
 * by the whole process, so setLogPrinter changes the destination of every later call. The varargs
 * overloads format the message first and then use the plain-message overloads.
 */
package com.tencent.edu.utils;

import android.annotation.SuppressLint;
import android.util.Log;

/**
 * log类，设置了ILogPrinter时由它输出，否则用android.util.Log
 */
public class EduLog {
	public static boolean isEnabled;

	private static ILogPrinter logPrinter;
	public static void setLogPrinter(ILogPrinter logPrinter) {
		EduLog.logPrinter = logPrinter;
	}

	public static int d(String tag, String msg) {
		if(logPrinter != null){
			return logPrinter.d(tag, identity(msg));
		}
		return Log.d(tag, identity(msg));
	}

	public static int d(String tag, String msg, Throwable tr) {
		if(logPrinter != null){
			return logPrinter.d(tag, identity(msg), tr);
		}
		return Log.d(tag, identity(msg), tr);
	}

	public static int i(String tag, String msg) {
		if(logPrinter != null){
			return logPrinter.i(tag, identity(msg));
		}
		return Log.i(tag, identity(msg));
	}

	public static int i(String tag, String msg, Throwable tr) {
		if(logPrinter != null){
			return logPrinter.i(tag, identity(msg), tr);
		}
		return Log.i(tag, identity(msg), tr);
	}

	public static int w(String tag, String msg) {
		if(logPrinter != null){
			return logPrinter.w(tag, identity(msg));
		}
		return Log.w(tag, identity(msg));
	}

	public static int w(String tag, String msg, Throwable tr) {
		if(logPrinter != null){
			return logPrinter.w(tag, identity(msg), tr);
		}
		return Log.w(tag, identity(msg), tr);
	}

	public static int e(String tag, String msg) {
		if(logPrinter != null){
			return logPrinter.e(tag, identity(msg));
		}
		return Log.e(tag, identity(msg));
	}

	public static int e(String tag, String msg, Throwable tr) {
		if(logPrinter != null){
			return logPrinter.e(tag, identity(msg), tr);
		}
		return Log.e(tag, identity(msg), tr);
	}

	/**
	 * A call like e(tag, "x %s", throwable) binds to the Throwable overload, because Java prefers
	 * non-varargs methods, so its message is not formatted.
	 */
	public static int d(String tag, String format, Object ... args) {
		return d(tag, formatMessage(format, args));
	}

	public static int i(String tag, String format, Object ... args) {
		return i(tag, formatMessage(format, args));
	}

	public static int w(String tag, String format, Object ... args) {
		return w(tag, formatMessage(format, args));
	}

	public static int e(String tag, String format, Object ... args) {
		return e(tag, formatMessage(format, args));
	}

	public static void dumpStack(Throwable tr) {
		for(StackTraceElement element : tr.getStackTrace()){
			String name = element.getClassName() + "." + element.getMethodName() + "()";
			// Each frame becomes one error line under tag dumpStack, e.g.
			// "-------java.lang.Thread.run()"; file names and line numbers are left out.
			EduLog.e("dumpStack", "-------" + name);
		}
	}

	private static String formatMessage(String format, Object...args) {
		try{
			// A bad pattern or argument, such as %d with a String, makes the logged text the
			// exception's message instead of throwing.
			return String.format(format, args);
		}catch (Exception ge){
			return String.valueOf(ge.getMessage());
		}
	}

	@SuppressLint("DefaultLocale")
	private static String identity(String msg) {
		return msg;
	}
}

/*
 * Static guards that throw when a precondition fails and otherwise return their argument. This
 * lets a check sit inside an assignment or a call.
 */
package com.tencent.edu.utils;

import android.os.Looper;
import android.text.TextUtils;

import junit.framework.AssertionFailedError;

/**
 * assert的帮助类
 */
public class AssertUtils {

	/**
	 * assert对象是否为null
	 */
	public static  <T> T assertNonNull(T obj) {
		if(obj == null) {
			throw new NullPointerException();
		}
		return obj;
	}

	/**
	 * assert对象是否为null
	 * @param message 失败时的提示
	 */
	public static  <T> T assertNonNull(T obj, String message) {
		if(obj == null) {
			throw new NullPointerException(message);
		}
		return obj;
	}

	/**
	 * assert string 是否为空，（长度为0）
	 */
	public static String assertStringNonEmpty(String param) {
		// TextUtils.isEmpty is true for null and for "", so both throw NullPointerException, while
		// " " passes.
		if (TextUtils.isEmpty(param)) {
			throw new NullPointerException();
		}
		return param;
	}

	/**
	 * assert string 是否为空，（长度为0）
	 * @param message 失败时的提示
	 */
	public static String assertStringNonEmpty(String param , String message) {
		if (TextUtils.isEmpty(param)) {
			throw new NullPointerException(message);
		}
		return param;
	}

	/**
	 * assert 是否在主线程中
	 */
	public static void assertOnUiThread() {
		// A thread without a Looper gets null from myLooper, so it fails this check as well.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("Must be called from main thread");
		}
	}

	/**
	 * assert 条件为真
	 */
	public static void _assert(boolean assertion, String message) {
		if (!assertion) {
			// AssertionFailedError is an Error, so catch (Exception) blocks don't stop it.
			throw new AssertionFailedError(message);
		}
	}
}

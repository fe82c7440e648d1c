/*
 * Gives each thread its own FastTimeFormat, created on that thread's first get().
 */
package com.tencent.tinylogsdk.util;

final class TimeFormatThreadLocal extends ThreadLocal {
	@Override
	protected Object initialValue() {
		return createTimeFormat();
	}

	protected FastTimeFormat createTimeFormat() {
		return new FastTimeFormat();
	}
}

/*
 * Accepts log files whose name carries the optional prefix and suffix, and whose middle part is a
 * millisecond timestamp that is not negative and not later than now.
 */
package com.tencent.tinylogsdk.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;

final class LogNameFilter implements FileFilter {

	final String suffix;
	final String prefix;

	LogNameFilter(String suffix, String prefix) {
		this.suffix = suffix;
		this.prefix = prefix;
	}
	@Override
	public boolean accept(File file) {
		String name = file.getName();
		if (!TextUtils.isEmpty(suffix) && !name.endsWith(suffix)) {
			return false;
		}
		if (!TextUtils.isEmpty(prefix) && !name.startsWith(prefix)) {
			return false;
		}
		// The prefix is removed by its length, and the name is cut at the first occurrence of the
		// suffix. For example, "log123.log" with prefix "log" and suffix ".log" gives "123".
		if (Tools.isTimeStamp(Tools.getLogFileName(name, prefix, suffix))) {
			return true;
		}
		return false;
	}
}

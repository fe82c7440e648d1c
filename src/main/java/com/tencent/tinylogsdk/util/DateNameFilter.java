/*
 * Accepts files whose names are real calendar dates in yyyyMMdd form, as checked by Tools.isDate.
 */
package com.tencent.tinylogsdk.util;

import java.io.File;
import java.io.FileFilter;

final class DateNameFilter implements FileFilter {
	@Override
	public boolean accept(File file) {
		return Tools.isDate(file.getName());
	}
}

/*
 * Accepts only directories whose name contains the keyword. A plain file is rejected even when its
 * name matches.
 */
package com.tencent.tinylogsdk.util;

import java.io.File;
import java.io.FileFilter;

final class NameContainsFilter implements FileFilter {
	final String keyword;

	NameContainsFilter(String name) {
		this.keyword = name;
	}

	@Override
	public boolean accept(File file) {
		if (file.isDirectory()) {
			if (file.getName().contains(keyword)) {
				return true;
			}
		}
		return false;
	}
}

/*
 * A file filter that accepts directories and rejects plain files and every other kind of entry.
 */
package com.tencent.tinylogsdk.util;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		return false;
	}
}

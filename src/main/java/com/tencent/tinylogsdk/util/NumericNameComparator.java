/*
 * Sorts files in ascending order by their names read as integers. A name that is not a number
 * makes parseInt throw.
 */
package com.tencent.tinylogsdk.util;

import java.io.File;
import java.util.Comparator;

final class NumericNameComparator implements Comparator<File> {
	@Override
	public int compare(File a, File b) {
		return Integer.parseInt(a.getName()) - Integer.parseInt(b.getName());
	}
}

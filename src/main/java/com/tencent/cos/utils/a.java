/*
 * Accepts only files whose name ends in "." plus the RecordLog's a value plus ".log" and for which
 * RecordLog.getIndexFromFile returns an index other than -1.
 */
package com.tencent.cos.utils;

import java.io.File;
import java.io.FileFilter;

class a implements FileFilter {
    final RecordLog a;

    a(final RecordLog recordLog) {
        super();
        this.a = recordLog;
    }

    @Override
    public boolean accept(final File file) {
        final boolean endsWith = file.getName().endsWith("." + this.a.a + ".log");
        boolean accepted = false;
        if (!endsWith) {
            return false;
        }
        if (this.a.getIndexFromFile(file) != -1) {
            accepted = true;
        }
        return accepted;
    }
}

/*
 * Orders files ascending by the index RecordLog.getIndexFromFile returns, so files with index -1
 * come first.
 */
package com.tencent.cos.utils;

import java.io.File;
import java.util.Comparator;

class c implements Comparator<File> {
    final RecordLog a;

    c(final RecordLog recordLog) {
        super();
        this.a = recordLog;
    }

    @Override
    public int compare(File lhs, File rhs) {
        return this.a.getIndexFromFile(lhs) - this.a.getIndexFromFile(rhs);
    }
}

/*
 * Sorts log files by the timestamp Tools parses from their names between the given prefix and
 * suffix.
 */
package com.tencent.tinylogsdk.util;

import java.io.File;
import java.util.Comparator;

/**
 * Orders log files "<prefix><timestamp><suffix>" by their timestamp, oldest first.
 */
final class LogTimeStampComparator implements Comparator<File> {
    final String prefix;
    final String suffix;

    LogTimeStampComparator(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public int compare(File o1, File o2) {
        // Long.compare avoids the overflow that subtracting timestamps could cause; equal
        // timestamps compare as 0.
        return Long.compare(Tools.getLogFileTimeStamp(o1.getName(), prefix, suffix),
                Tools.getLogFileTimeStamp(o2.getName(), prefix, suffix));
    }
}

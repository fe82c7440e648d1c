/*
 * Counts only per-core directories: matches() needs the whole name, so cpu0 and cpu12 pass while
 * cpufreq and cpuidle fail.
 */
package com.tencent.k12.common.utils;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * 只接受 /sys/devices/system/cpu/ 下的 cpu0、cpu1…… 目录，用于统计CPU核数
 */
final class CpuDirFilter implements FileFilter {
    private static final Pattern CPU_DIR = Pattern.compile("cpu[0-9]+");

    @Override
    public boolean accept(File pathname) {
        return CPU_DIR.matcher(pathname.getName()).matches();
    }
}

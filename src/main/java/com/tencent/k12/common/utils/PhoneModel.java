/*
 * Reads device hardware figures from ActivityManager and from Linux text files under /proc and
 * /sys: total and available RAM, the highest CPU clock, the core count and the hardware name.
 * getCPUMaxFreqKHz uses getNumberOfCPUCores as its loop bound. Both it and the pre-API-16 branch
 * of getTotalMemory fall back to readIntValueForKey, which finds a line starting with a key and
 * lets parseIntAt pull out the first run of digits after it. All methods are static and share no
 * mutable state. Read failures end in 0 for the numeric methods, and getHardWare falls back to
 * Build.HARDWARE.
 */
package com.tencent.k12.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.tencent.edu.okhttp.util.IOUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PhoneModel {
    /**
     * Used only as the last resort in getNumberOfCPUCores, to count the matching entries under
     * /sys/devices/system/cpu.
     */
    private static final FileFilter cpuDirFilter = new CpuDirFilter();

    private static final int ZERO = 0;

    // 获取手机内存
    public static long getTotalMemory(Context context) {
        // From API 16, MemoryInfo.totalMem gives the size in bytes directly; older systems go
        // through /proc/meminfo instead.
        if (Build.VERSION.SDK_INT >= 16) {
            ActivityManager.MemoryInfo localMemoryInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(localMemoryInfo);
            return localMemoryInfo.totalMem;
        }

        long initial_memory = ZERO;
        FileInputStream localFileInputStream = null;
        try {
            localFileInputStream = new FileInputStream("/proc/meminfo");
            // MemTotal is in kB, so it is scaled by 1024L; the long literal makes the product long
            // and avoids int overflow, e.g. 2048000 kB becomes 2,097,152,000 bytes. Any exception
            // leaves the result at 0.
            int i = readIntValueForKey("MemTotal", localFileInputStream);
            initial_memory = i * 1024L;
        } catch (Exception e) {

        } finally {
            IOUtil.close(localFileInputStream);
        }
        return initial_memory;
    }

    // 获取cpu最高频率
    public static int getCPUMaxFreqKHz() {
        int max_freq = ZERO;
        try {
            // getNumberOfCPUCores is evaluated again on every pass, so the core files are re-read
            // each iteration; cores without a readable max-frequency file are skipped.
            for (int i = ZERO; i < getNumberOfCPUCores(); i++) {
                String filename = "/sys/devices/system/cpu/" + "cpu" + i + "/cpufreq/cpuinfo_max_freq";
                File cpuInfoMaxFreqFile;
                cpuInfoMaxFreqFile = new File(filename);
                if (cpuInfoMaxFreqFile.exists() && cpuInfoMaxFreqFile.canRead()) {
                    // Only one read of up to 128 bytes is made, and the leading digits are parsed,
                    // e.g. "1804800\n" gives 1804800 kHz. Content that does not start with a digit
                    // throws NumberFormatException, which is swallowed, so that core is ignored.
                    byte[] buffer = new byte[128];
                    FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile);
                    try {
                        stream.read(buffer);
                        int endIndex = ZERO;
                        // Trim the first number out of the byte buffer.
                        while (Character.isDigit(buffer[endIndex]) && endIndex < buffer.length) endIndex++;
                        String str = new String(buffer, ZERO, endIndex);
                        Integer freqBound = Integer.parseInt(str);
                        if (freqBound > max_freq) {
                            max_freq = freqBound;
                        }
                    } catch (NumberFormatException e) {
                    } finally {
                        stream.close();
                    }
                }
            }
            
            // Fall back to /proc/cpuinfo in the event that that cpu_info_max_freq
            // files aren't found.
            if (max_freq == ZERO) {
                FileInputStream stream = new FileInputStream("/proc/cpuinfo");
                try {
                    // The cpuinfo value is read as whole MHz because parseIntAt stops at the first
                    // non-digit, e.g. "cpu MHz : 1800.000" gives 1800, which becomes 1,800,000
                    // kHz.
                    int freqBound = PhoneModel.readIntValueForKey("cpu MHz", stream);
                    // Convert from MHz to KHz
                    freqBound = freqBound * 1000;
                    if (freqBound > max_freq) max_freq = freqBound;
                } finally {
                    stream.close();
                }
            }
        } catch (IOException e) {
            // Any IOException, including one from a per-core file, discards frequencies already
            // found and returns 0.
            max_freq = ZERO;
        }
        return max_freq;
    }

    // Gets the number of cores available in this device, across all processors.
    // Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
    // @return The number of cores, or 0 if failed to get result
    public static int getNumberOfCPUCores() {
        int cores = ZERO;
        try {
            // Get directory containing CPU info
            cores = getCpuCountFromFile("/sys/devices/system/cpu/possible");
            if (cores == ZERO) {
                cores = getCpuCountFromFile("/sys/devices/system/cpu/present");
            }

            if (cores == ZERO) {
                File dir = new File("/sys/devices/system/cpu/");
                // Filter to only list the devices we care about
                File[] files = dir.listFiles(cpuDirFilter);
                // listFiles returns null when the directory cannot be listed; the resulting
                // NullPointerException is caught below and the method returns 0.
                cores = files.length;
            }
            return cores;
        } catch (SecurityException e) {
            // Fail safe.
        } catch (NullPointerException e) {
            // Fail safe.
        }
        return cores;
    }

    /**
     * Only the first line of the file is parsed. A missing file or any read error gives 0, so the
     * caller moves on to its next source.
     */
    private static int getCpuCountFromFile(String path) {
        InputStream is = null;
        int count = ZERO;
        try {
            is = new FileInputStream(path);
            BufferedReader rdr = new BufferedReader(new InputStreamReader(is));
            String l = rdr.readLine();
            rdr.close();
            count = parseCpuRange(l);
        } catch (IOException ex) {
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ex) {
            }
        }
        return count;
    }

    /**
     * Only a full "0-N" range is accepted, giving N+1 cores, e.g. "0-7" gives 8. A lone "0" or a
     * list such as "0-3,5" fails the whole-string match and gives 0.
     */
    private static int parseCpuRange(String cpuRange) {
        if (cpuRange != null && cpuRange.matches("0-[\\d]+$")) {
            int count = Integer.parseInt(cpuRange.substring(2));
            return count + 1;
        }
        return ZERO;
    }

    /**
     * Helper function to extract an integer for a given key in a given file,
     * which formatted in the "key", "value" convention, separated by newlines.
     *
     * @param key the key
     * @param textStream the file
     * @return an integer
     */
    private static int readIntValueForKey(String key, FileInputStream textStream) {
        // A single read of at most 1024 bytes is made, so the key must appear within that first
        // chunk. The search stops at the first line that begins with the key. The method returns 0
        // when the key is not found, when the read fails, or when the number cannot be parsed.
        byte[] buffer = new byte[1024];
        int value = ZERO;
        int i;
        try {
            int len = textStream.read(buffer);
            outerloop: for (i = ZERO; i < len; i++) {
                // A line start is either the very first byte or the byte after a newline. Stepping
                // i past the '\n' makes the key comparison begin at the line's first character.
                if (buffer[i] == '\n' || i == ZERO) {
                    if (buffer[i] == '\n') {
                        i++;
                    }
                    for (int j = i; j < len; j++) {
                        if (buffer[j] != key.charAt(j - i)) {
                            continue outerloop;
                        }
                        // Once the last key character matches, j points at it, and parseIntAt
                        // scans onward from there for the value.
                        if (j - i == key.length() - 1) {
                            value = parseIntAt(buffer, j);
                            break outerloop;
                        }
                    }
                }
            }
        } catch (IOException ex) {
        } catch (NumberFormatException e) {
        }
        return value;
    }

    // Parses the first integer found from {@code offset} up to either the end
    // of the array or a new line character.
    private static int parseIntAt(byte[] buffer, int offset) {
        // The scan stops at a newline, so a line with no digits yields 0 rather than a number from
        // the following line.
        while (offset < buffer.length && buffer[offset] != '\n') {
            if (Character.isDigit(buffer[offset])) {
                int end = offset + 1;
                while (end < buffer.length && Character.isDigit(buffer[end])) {
                    end++;
                }
                // The constructor with a zero high byte maps each byte straight to a char, which
                // is enough for ASCII digits.
                return Integer.parseInt(new String(buffer, ZERO, offset, end - offset));
            }
            offset++;
        }
        return ZERO;
    }

    // 获取当前可用内存
    public static long getAvailMemory(Context context) {
        // availMem is returned in bytes, as reported by the system at the moment of the call.
        ActivityManager systemService = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo localMemoryInfo = new ActivityManager.MemoryInfo();
        systemService.getMemoryInfo(localMemoryInfo);
        return localMemoryInfo.availMem;
    }

    // 获取hardware
    public static String getHardWare() {
        FileReader fr;
        try {
            // The whole of /proc/cpuinfo is read, but only its last line is kept and checked.
            fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String text = "";
            String str;
            
            while ((str = br.readLine()) != null) {
                text = str;
            }
            if (text.contains("Hardware")) {
                // The line is split at the first colon followed by whitespace, so "Hardware : abc"
                // gives "abc". In every other case the method returns Build.HARDWARE.
                String[] array = text.split(":\\s+", 2);
                return array[1];
            }
            
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Build.HARDWARE;
    }

    public static boolean isLowMemory(Context context, float memoryLimit) {
        long totalMemory = getTotalMemory(context);
        // Bytes are converted to whole MB, truncating, e.g. 3,000,000,000 bytes gives 2861, which
        // is low against a limit of 3072. If getTotalMemory returned 0, any positive limit reports
        // low memory.
        long commitedMemory = totalMemory / 1048576L;
        LogUtils.k("isLowMemory", "ramMB %s measureMB %s", commitedMemory, memoryLimit);
        return commitedMemory < memoryLimit;
    }
}

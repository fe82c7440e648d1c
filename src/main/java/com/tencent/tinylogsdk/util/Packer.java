/*
 * Produces log archives by turning a time window into begin and end millisecond timestamps and
 * handing them to JniInterface.pack or packAll, then wrapping the returned path as a File. A
 * window can be given as explicit timestamps, as a number of hours back from now, or as a start
 * date string running to now. An optional targetFile supplies the archive path; without one, the
 * native side receives no archive name. A null or empty path from the native side becomes a null
 * File.
 */
package com.tencent.tinylogsdk.util;

import android.text.TextUtils;

import java.io.File;
import java.util.List;

public class Packer {

    private static final String ZIP_NAME = "tinylog.zip";

    /**
     * Returns null for a null or empty path, including the null that JniInterface.pack gives when
     * target is empty.
     */
    private static File toFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            return new File(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //生成文件
    public static File pack(String process, long begin, long end, String target) {
        return toFile(JniInterface.pack(process, begin, end, target, null));
    }

    public static File pack(String process, long begin, long end, String target, File targetFile) {
        String zipFileName = null;
        if (targetFile != null) {
            zipFileName = targetFile.getAbsolutePath();
        }
        return toFile(JniInterface.pack(process, begin, end, target, zipFileName));
    }

    //参数为时间长度
    public static File pack(String process, int hour, String target) {
        // Hour-based windows end at the current time; the start comes from
        // Tools.getPreHourTimeStamp with that end as the reference.
        long end = System.currentTimeMillis();
        long begin = Tools.getPreHourTimeStamp(hour, end);
        return toFile(JniInterface.pack(process, begin, end, target, null));
    }

    public static File pack(String process, int hour, String target, File targetFile) {
        long end = System.currentTimeMillis();
        long begin = Tools.getPreHourTimeStamp(hour, end);
        String zipFileName = null;
        if (targetFile != null) {
            zipFileName = targetFile.getAbsolutePath();
        }
        return toFile(JniInterface.pack(process, begin, end, target, zipFileName));
    }

    //参数为起始日期
    public static File pack(String process, String begin, String target) {
        // Date-based windows start at the timestamp Tools.getDateTimeStamp gives for begin and end
        // at the current time.
        long now = System.currentTimeMillis();
        long dateTime = Tools.getDateTimeStamp(begin);
        return toFile(JniInterface.pack(process, dateTime, now, target, null));
    }

    public static File pack(String process, String begin, String target, File targetFile) {
        String zipFileName = null;
        if (targetFile != null) {
            zipFileName = targetFile.getAbsolutePath();
        }
        long now = System.currentTimeMillis();
        long dateTime = Tools.getDateTimeStamp(begin);
        return toFile(JniInterface.pack(process, dateTime, now, target, zipFileName));
    }

    /**
     * Delegates with a null targetFile, so the native variant without an archive name is used; the
     * other packAll overloads without a file do the same.
     */
    public static File packAll(String process, String begin, String target) {
        return packAll(process, begin, target, null);
    }

    public static File packAll(String process, String begin, String target, File targetFile) {
        long now = System.currentTimeMillis();
        long dateTime = Tools.getDateTimeStamp(begin);
        String zipFileName = null;
        if (targetFile != null) {
            zipFileName = targetFile.getAbsolutePath();
        }
        return toFile(JniInterface.packAll(process, dateTime, now, target, zipFileName));
    }

    public static File packAll(String process, long begin, long end, String target) {
        return packAll(process, begin, end, target, null);
    }

    public static File packAll(String process, long begin, long end, String target, File targetFile) {
        String zipFileName = null;
        if (targetFile != null) {
            zipFileName = targetFile.getAbsolutePath();
        }
        return toFile(JniInterface.packAll(process, begin, end, target, zipFileName));
    }

    public static File packAll(String process, int hour, String target) {
        return packAll(process, hour, target, null);
    }

    public static File packAll(String process, int hour, String target, File targetFile) {
        long end = System.currentTimeMillis();
        long begin = Tools.getPreHourTimeStamp(hour, end);
        String zipFileName = null;
        if (targetFile != null) {
            zipFileName = targetFile.getAbsolutePath();
        }
        return toFile(JniInterface.packAll(process, begin, end, target, zipFileName));
    }

    /**
     * Deletes each existing file in the list whose absolute path differs from targetFile's. If
     * targetFile is null or does not exist, no path is excluded and every existing file is
     * deleted; null entries are skipped.
     */
    private static void deleteOtherFiles(List<File> files, File targetFile) {
        String exclude = "";
        if (null != targetFile && targetFile.exists()) {
            exclude = targetFile.getAbsolutePath();
        }
        for (File file : files) {
            if (null != file && file.exists() && !TextUtils.equals(exclude, file.getAbsolutePath())) {
                file.delete();
            }
        }
    }

    /**
     * Names the archive after the process: the result of Tools.repleaceProcessSymbol followed by
     * "-tinylog.zip".
     */
    public static String getTinyZip(String process) {
        return Tools.repleaceProcessSymbol(process) + "-" + ZIP_NAME;
    }
}

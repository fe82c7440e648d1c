/*
 * Static file helpers for the log module. They load the log-path configuration from an app asset
 * into a shared LogPathModel, build time-stamped log names and copy streams into a text report
 * with a header per file. They also check whether external storage is writable and has space.
 * readFromJsonFile should run before getLogPathModule is read, or callers get the default model
 * created at class load.
 */
package com.tencent.k12.module.log;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件的相关操作
 */
public class FileUtils {

    private static final String logTag = "FileUtils";

    /**
     * Shared state replaced by readFromJsonFile and returned by getLogPathModule; starts as a
     * default instance.
     */
    private static LogPathModel logPathModel = new LogPathModel();//日志路径相关

    private static final String logPathFileName = "log_path.json";//日志路径配置文件


    /**
     * 读取配置文件
     */
    public static void readFromJsonFile(Context context) {

        InputStream inputStream = null;
        BufferedReader br = null;
        try {
            // Lines are joined without separators, which keeps the JSON valid because line breaks
            // inside JSON are only whitespace.
            StringBuilder strBuilder = new StringBuilder();
            inputStream = context.getResources().getAssets().open(logPathFileName);
            br = new BufferedReader(new InputStreamReader(inputStream));
            String s;
            while ((s = br.readLine()) != null) {
                strBuilder.append(s);
            }
            Gson gson = new Gson();
            logPathModel = gson.fromJson(strBuilder.toString(), LogPathModel.class);
        } catch (IOException e) {
            Log.e(logTag, "readJsonFile Error:" + e);
            // On a read failure the previous model is kept, and a default one is created only if
            // none exists yet.
            if (logPathModel == null) {
                logPathModel = new LogPathModel();
            }

        } finally {
            // Reader is closed before the raw stream; one close failure skips the later close and
            // is only printed.
            try {
                if (br != null) {
                    br.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 把时间转换为字符串
     */
    public static String dateToString(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        Date date = new Date();
        return "log_" + sdf.format(date);
    }

    /**
     * 将输入流转换为字符串，追加到builder
     */
    public static void getStringStream(InputStream inputStream, StringBuilder builder, String fileName) {
        try {
            ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outSteam.write(buffer, 0, len);
            }
            outSteam.close();
            inputStream.close();
            byte[] data = outSteam.toByteArray();
            builder.append("\r\n\r\n");
            builder.append("************************************************************************************");
            builder.append("\r\n");
            builder.append("文件名称：" + fileName);
            builder.append("\r\n");
            builder.append("************************************************************************************");
            builder.append("\r\n\r\n");
            builder.append(new String(data, "utf-8"));

        } catch (IOException e) {
            Log.e(logTag, "Transform stream to string fail:" + e);
        }
    }

    /**
     * 检查日志sdcard是否可用
     */
    public static boolean isExternalStorageAvailable(Context context) {
        boolean hasPermission = checkPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && hasPermission) {
            long sds;
            try {
                StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
                // The cast to long comes before the multiply so large cards do not overflow int.
                // For example, 4096-byte blocks times 1,000,000 free blocks is about 4.1e9, more
                // than int can hold. With 4096 times 2 blocks the result is 8192, which passes;
                // with 4096 times 1 it is 4096, which fails.
                sds = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
                if (sds >= 8 * 1024) {
                    return true;
                }
                return false;
            } catch (IllegalArgumentException e) {
                Log.e(logTag, "calculate memory fail:" + e);
                return false;
            }
        }
        // Also reached when storage is not mounted, even with permission held.
        Log.e(logTag, "No permisson!");
        return false;
    }

    /**
     * 检查权限
     */
    public static boolean checkPermission(Context context, String permission) {
        // Passes when either the calling process or this app holds the permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }


    public static LogPathModel getLogPathModule() {
        return logPathModel;
    }

}

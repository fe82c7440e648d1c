/*
 * Checks a downloaded file against an expected MD5 by hashing it in 8 KB chunks and comparing the
 * lowercase hex text without regard to case. Any failure while hashing yields null, and checkMD5
 * turns that into false.
 */
package com.tencent.k12.module.appupdate;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * @brief 校验下载的安装包：文件 MD5（十六进制，不区分大小写）须与服务端给出的一致
 */
class FileMd5Checker {

    static boolean checkMD5(String md5, File file) {
        String fileMd5 = getFileMD5(file);
        // A null expected md5 also gives false, because equalsIgnoreCase returns false for null.
        return fileMd5 != null && fileMd5.equalsIgnoreCase(md5);
    }

    static String getFileMD5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff makes negative bytes positive so each prints as two hex
                // digits; byte -1 becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

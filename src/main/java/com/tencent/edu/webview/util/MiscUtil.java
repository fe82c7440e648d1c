package com.tencent.edu.webview.util;

import com.tencent.edu.utils.digest.DigestSignUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MiscUtil {

    /**
     * Deletes the folder with everything in it; true when nothing is left.
     */
    public static boolean deleteDirectory(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        deleteRecursively(dir);
        return !dir.exists();
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * Reads the stream to its end; the caller closes it.
     */
    public static byte[] inputStream2Byte(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    /**
     * SHA1withRSA signature check with a Base64 X.509 public key.
     */
    public static boolean verify(String publicKey, byte[] data, byte[] sign) {
        return DigestSignUtil.verify(publicKey, data, sign);
    }

    /**
     * The stream's text as UTF-8; null when it can't be read. The caller closes the stream.
     */
    public static String inputStream2String(InputStream in) {
        try {
            return new String(inputStream2Byte(in), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The file's text; null when there is no file (HtmlCheckUpdate.getConfig hands in null then). */
    public static String readFile(InputStream in) {
        return in == null ? null : inputStream2String(in);
    }

    /**
     * Lower-case hex SHA-1 of the file, null when it can't be read.
     */
    public static String getFileSHA1(String path) {
        return DigestSignUtil.getFileSHA1(path);
    }
}

/*
 * Static helpers that overwrite a file with a string and read a file back as text. Through
 * isFileExists, a file counts as present only when it both exists and is non-empty.
 */
package com.tencent.reportsdk.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {


    public static void saveFile(String filePath, String content) {

        if (content == null) {
            return;
        }

        File file = new File(filePath);

        // Only a non-empty file is deleted; an empty one is left in place and truncated when
        // opened for writing.
        if (isFileExists(file)) {
            file.delete();
        }

        try {
            file.createNewFile();
        } catch (IOException e) {
            return;
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // getBytes uses the platform default charset; write errors are swallowed, so a partly
            // written file may remain.
            fos.write(content.getBytes());
            fos.flush();
        } catch (IOException e) {

        } finally {
            IOUtil.close(fos);
        }

    }

    public static boolean isFileExists(String filePath) {
        return isFileExists(new File(filePath));
    }

    public static boolean isFileExists(File file) {
        boolean flag = false;
        if (file.exists() && file.length() > 0) {
            flag = true;
        }
        return flag;
    }

    public static String getFileContent(File file) {
        try {
            // A missing or unreadable file yields an empty string, the same as an empty file.
            return getFileContent(new FileInputStream(file));
        } catch (IOException e) {
        }
        return "";
    }

    private static String getFileContent(InputStream is) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line, including the last, ends in \r\n whatever its original separator, so
                // "a\nb" reads back as "a\r\nb\r\n".
                sb.append(line);
                sb.append("\r\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(reader);
        }
        return sb.toString();
    }
}
